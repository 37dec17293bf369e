/*
 * Contract for messages that build their own JSON object body.
 */
package c.c.c.a.challenge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message that is sent as a JSON body.
 */
public interface JsonPayload {
    JSONObject toJson() throws JSONException;
}
