// Stand-in for the 3-D Secure SDK's continue callback: the outcome of a challenge.
package app.auth.mobile.receiver;

import android.content.Context;

import app.auth.mobile.model.ValidateResponse;

public interface ValidateReceiver {
    void onValidated(Context context, ValidateResponse validateResponse, String serverJwt);
}
