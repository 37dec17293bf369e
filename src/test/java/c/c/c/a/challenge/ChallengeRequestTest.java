/*
 * Checks that ChallengeRequest builds a CReq JSON from a parsed CRes and the user's input, and
 * that wipeAll clears its secrets. Transaction ids come from the response, entered data goes into
 * challengeDataEntry, and an empty input sends challengeNoEntry Y. Wiping may run on the AsyncTask
 * serial executor, so the test queues a latch after it and waits before checking.
 */
package c.c.c.a.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import app.permission.SdkConstants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeRequestTest {

    private static ChallengeRequest request(ChallengeInput input) throws Exception {
        return new ChallengeRequest(new ChallengeConfig("{\"messageType\":\"CRes\",\"messageVersion\":\"2.2.0\","
                + "\"threeDSServerTransID\":\"server\",\"acsTransID\":\"acs\",\"sdkTransID\":\"sdk\",\"acsUiType\":\"01\"}"), input);
    }

    @Test
    public void buildsTheRequestAndWipesItsSecrets() throws Exception {
        ChallengeInput input = new ChallengeInput();
        input.verify = "1234".toCharArray();
        ChallengeRequest verify = request(input);
        // The counter is written as three digits, so 12 becomes "012".
        verify.setSdkCounterStoA(12);
        JSONObject creq = verify.buildChallengeJson();
        assertEquals("CReq", creq.getString("messageType"));
        assertEquals("server", creq.getString("threeDSServerTransID"));
        assertEquals("1234", creq.getString("challengeDataEntry"));
        assertEquals("012", creq.getString("sdkCounterStoA"));
        ChallengeRequest noEntry = request(new ChallengeInput());
        assertEquals("Y", noEntry.buildChallengeJson().getString("challengeNoEntry"));

        verify.wipeAll();
        noEntry.wipeAll();
        CountDownLatch wiped = new CountDownLatch(1);
        AsyncTask.execute(wiped::countDown);
        assertTrue(wiped.await(5, TimeUnit.SECONDS));
        // Wiping zeroes the caller's own verify array and the request's transaction id chars. The
        // shared CHAR_Y constant stays "Y", so a later request still sends challengeNoEntry Y.
        assertEquals("0000", new String(input.verify));
        assertEquals("000", new String(verify.getSdkTransId()));
        assertEquals("Y", new String(SdkConstants.CHAR_Y));
        assertEquals("Y", request(new ChallengeInput()).buildChallengeJson().getString("challengeNoEntry"));
    }
}
