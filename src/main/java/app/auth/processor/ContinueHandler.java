/*
 * Decides from a parsed challenge payload whether to launch the challenge screen or fail the
 * continue call. handlePayload reads the transaction status and the challenge completion
 * indicator, and either launches the challenge activity inherited from ChallengeLauncher or
 * reports an error through sendError. sendError cancels the timer held on CcaProcessor and passes
 * a failed ValidateResponse to the receiver.
 */
package app.auth.processor;

import android.app.Activity;

import c.c.c.a.challenge.ChallengeConfig;
import cardinal.challenge.launch.ChallengeLauncher;
import app.permission.EventLogger;
import sdk.threeds.shared.customization.UiCustomization;
import app.auth.mobile.model.ActionCode;
import app.auth.mobile.model.ValidateResponse;
import app.auth.mobile.receiver.ValidateReceiver;

public class ContinueHandler extends ChallengeLauncher {

    public static final String logTag = "b";
    public static final EventLogger logger = EventLogger.getInstance();

    //<editor-fold desc="=== Public Members ===">
    public static void handlePayload(ChallengeConfig challengeConfig, Activity activity, UiCustomization uiCustomization, ValidateReceiver validateReceiver) {

        // A status of Y or N, in any case, is refused with code 10611, and the completion
        // indicator is not checked.
        if (challengeConfig.getTransactionStatus().equalsIgnoreCase("Y") ||
                challengeConfig.getTransactionStatus().equalsIgnoreCase("N")) {
            sendError(validateReceiver, 10611, "Cardinal Continue Payload Error", activity);

        } else if (challengeConfig.getChallengeCompletionIndicator().equalsIgnoreCase("N")) {
            launchChallengeActivity(activity, challengeConfig, uiCustomization);
        } else {
            sendError(validateReceiver, 10612, "Cardinal Continue Payload Error. " + challengeConfig.getTransactionStatus(), activity);

        }
    }

    public static void sendError(ValidateReceiver validateReceiver, int errorNo, String errorDescription, Activity activity) {
        logger.logDebug(logTag, errorNo + " - " + errorDescription);
        // The shared timer is cancelled but the field keeps its reference.
        if (CcaProcessor.timer != null) {
            CcaProcessor.timer.cancel();
        }
        // With a null receiver the error is only logged.
        if (validateReceiver != null) {
            ValidateResponse validateResponse = new ValidateResponse(false, ActionCode.ERROR, errorNo, errorDescription);
            validateReceiver.onValidated(activity.getApplicationContext(), validateResponse, "");
        }
    }

    //</editor-fold>
}
