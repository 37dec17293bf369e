/*
 * Drives the CcaProcessor singleton under Robolectric through setup, BIN processing, challenge
 * continuation and reset, recording every callback value in one shared results list in arrival
 * order. Init callbacks add the session id or an error number. Validate callbacks add the action
 * code on success and the error number otherwise. Each test starts from a reset, freshly
 * configured instance, and TransactionManager.approve decides whether a submitted challenge
 * succeeds. Many answers arrive through the main looper, so tests pump it until results grow or
 * time runs out.
 */
package app.auth.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.auth.core.sdk.device.TransactionManager;
import app.auth.mobile.model.ActionCode;
import app.auth.mobile.model.ConfigurationParameters;
import app.auth.mobile.model.ValidateResponse;
import app.auth.mobile.receiver.InitReceiver;
import app.auth.mobile.receiver.ValidateReceiver;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CcaProcessorTest {
    private final List<Object> results = new ArrayList<>();
    private final InitReceiver init = new InitReceiver() {
        public void onSetupCompleted(String consumerSessionId) {
            results.add(consumerSessionId);
        }

        public void onValidated(ValidateResponse response, String serverJwt) {
            results.add(response.errorNumber);
        }
    };
    /**
     * A zero error number means the outcome is in actionCode; any other number is recorded itself,
     * so one list holds both kinds.
     */
    private final ValidateReceiver validate = (context, response, serverJwt) ->
            results.add(response.errorNumber == 0 ? response.actionCode : response.errorNumber);
    private CcaProcessor processor;
    private Activity activity;

    @Before
    public void setUp() {
        // Resetting before getInstance drops any session or warnings left by another test, so
        // configure acts on a fresh instance.
        CcaProcessor.getInstance().reset();
        processor = CcaProcessor.getInstance();
        processor.configure(RuntimeEnvironment.getApplication(), new ConfigurationParameters(), false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With approve false, a submitted challenge is declined until a test sets it to true.
        TransactionManager.approve = false;
    }

    private static String base64(String text, Base64.Encoder encoder) {
        return encoder.encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a three-part token whose middle part is URL-safe, unpadded Base64 of claims carrying
     * the given id as jti; the other two parts are fixed.
     */
    private static String jwt(String id) {
        return "e30." + base64("{\"jti\":\"" + id + "\",\"OrgUnitId\":\"org\"}", Base64.getUrlEncoder().withoutPadding()) + ".c2ln";
    }

    /**
     * Builds a standard-Base64 CRes with fresh random transaction ids, acsUiType 01 and the given
     * transStatus and challengeCompletionInd.
     */
    private static String payload(String transStatus, String completion) {
        return base64("{\"messageType\":\"CRes\",\"messageVersion\":\"2.2.0\",\"threeDSServerTransID\":\"" + UUID.randomUUID()
                + "\",\"acsTransID\":\"" + UUID.randomUUID() + "\",\"sdkTransID\":\"" + UUID.randomUUID()
                + "\",\"acsUiType\":\"01\",\"transStatus\":\"" + transStatus + "\",\"challengeCompletionInd\":\"" + completion + "\"}",
                Base64.getEncoder());
    }

    /**
     * Pumps the main looper in 10 ms steps, at most 500 times (about 5 s), until a callback adds a
     * result; on timeout it returns quietly and leaves the assertions to fail.
     */
    private void init(String id) throws InterruptedException {
        int before = results.size();
        processor.initWithJwt(jwt(id), init);
        for (int i = 0; i < 500 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Takes the next intent the activity started, checks that it targets the native challenge
     * screen, and builds that screen so its views can be clicked.
     */
    private ChallengeNativeView launchedChallenge() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeNativeView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChallengeNativeView.class, intent).setup().get();
    }

    @Test
    public void initProcessBinWarningsVersionAndReset() throws Exception {
        init("session-1");
        processor.processBin("411111", () -> results.add("bin"));
        assertEquals(Arrays.asList("session-1", "bin"), results);
        assertEquals("2.2.1-2", processor.getVersion());
        assertTrue(processor.getWarnings().isEmpty());

        // An emulator-like fingerprint makes a freshly configured instance report SW03 as its
        // first warning.
        ShadowBuild.setFingerprint("generic/sdk_phone/emulator");
        processor.reset();
        processor = CcaProcessor.getInstance();
        processor.configure(RuntimeEnvironment.getApplication(), new ConfigurationParameters(), false);
        assertEquals("SW03", processor.getWarnings().get(0).getCode());

        processor.reset();
        // After reset, the instance is not configured, so initializing it reports 10201 instead of
        // a session id.
        CcaProcessor.getInstance().initWithJwt(jwt("session-2"), init);
        assertEquals(10201, results.get(2));
    }

    @Test
    public void aSecondInitReportsItsOwnSession() throws Exception {
        // The first init is not awaited; only the second session's id reaches the receiver, so the
        // superseded setup never reports.
        processor.initWithJwt(jwt("first"), init);
        init("second");
        assertEquals(Arrays.asList("second"), results);
    }

    @Test
    public void eachChallengeReachesTheReceiverOnce() throws Exception {
        init("session");
        // First challenge: approve is still false, so entering 1234 and submitting yields FAILURE.
        processor.continueTransaction("txn", payload("C", "N"), activity, validate);
        ChallengeNativeView unpaid = launchedChallenge();
        ((EditText) unpaid.findViewById(android.R.id.edit)).setText("1234");
        unpaid.findViewById(android.R.id.button1).performClick();

        TransactionManager.approve = true;
        // Second challenge is approved and submitted without entry, yielding SUCCESS.
        processor.continueTransaction("txn", payload("C", "N"), activity, validate);
        launchedChallenge().findViewById(android.R.id.button1).performClick();

        // Third challenge is left unanswered; advancing the looper six minutes passes its timeout
        // and yields TIMEOUT. Each challenge adds exactly one result, and the first screen ends
        // finishing.
        processor.continueTransaction("txn", payload("C", "N"), activity, validate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(Arrays.asList("session", ActionCode.FAILURE, ActionCode.SUCCESS, ActionCode.TIMEOUT), results);
        assertTrue(unpaid.isFinishing());
    }

    @Test
    public void wrongOrderAndBadInputReportTheirCodes() throws Exception {
        String good = payload("C", "N");
        // Expected codes in order: continuing before any init gives 10601, an empty token gives
        // 10202, then the session id, an empty transaction id 10603, an empty payload 10604, "A"
        // 10605, Base64 of an empty object 10606, a null activity 10618, and completion Y with
        // status Y 10611.
        processor.continueTransaction("txn", good, activity, validate);
        processor.initWithJwt("", init);
        init("session");
        processor.continueTransaction("", good, activity, validate);
        processor.continueTransaction("txn", "", activity, validate);
        processor.continueTransaction("txn", "A", activity, validate);
        processor.continueTransaction("txn", base64("{}", Base64.getEncoder()), activity, validate);
        processor.continueTransaction("txn", good, null, validate);
        processor.continueTransaction("txn", payload("Y", "Y"), activity, validate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(Arrays.asList(10601, 10202, "session", 10603, 10604, 10605, 10606, 10618, 10611), results);
    }
}
