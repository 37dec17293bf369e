/*
 * Routes a challenge result. A final status posts a success event on the shared message bus, a
 * pending challenge starts a screen, and anything else posts an error. Two static fields carry
 * state between calls. appContext holds the context of the last launch, and sendFinishBroadcast
 * needs it. Once finishRequested is set, handleChallengeRequest ignores every later request; no
 * method here clears it.
 */
package cardinal.challenge.launch;

import android.content.Context;
import android.content.Intent;

import sdk.threeds.core.results.ErrorMessage;
import sdk.threeds.core.results.SuccessEvent;
import sdk.threeds.core.base.session.RequestTracker;
import sdk.threeds.core.events.MessageBus;
import c.c.c.a.challenge.ChallengeConfig;
import app.permission.SdkConstants;
import sdk.threeds.shared.customization.UiCustomization;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class ChallengeLauncher {

    public static boolean finishRequested;
    public static Context appContext;

    /**
     * Does nothing until launchChallengeActivity has stored a context. A final status arriving
     * before any launch therefore sets no flag and sends no broadcast, though the caller still
     * posts the success event.
     */
    public static void sendFinishBroadcast() {
        if (appContext != null) {
            Intent finishIntent = new Intent(SdkConstants.ACTION_FINISH_ACTIVITY);
             finishRequested = true;
            appContext.sendBroadcast(finishIntent);
        }
    }


    /**
     * appContext is replaced even when the UI type matches nothing. NEW_TASK lets a non-activity
     * context start the screen, and CLEAR_TOP removes activities above an existing instance of it.
     * Both extras must be Parcelable or Serializable to fit putExtra.
     */
    public static void launchChallengeActivity(Context context, ChallengeConfig challenge, UiCustomization uiCustomization) {
        appContext = context;
        Class<?> activityClass = null;

        // types 01-04 are shown natively, 05 as HTML; any other type starts nothing
        switch (challenge.getUiType()) {
            case SdkConstants.CHALLENGE_TYPE_01:
                activityClass = ChallengeNativeView.class;
                break;
            case SdkConstants.CHALLENGE_TYPE_02:
                activityClass = ChallengeNativeView.class;
                break;
            case SdkConstants.CHALLENGE_TYPE_03:
                activityClass = ChallengeNativeView.class;
                break;
            case SdkConstants.CHALLENGE_TYPE_04:
                activityClass = ChallengeNativeView.class;
                break;
            case SdkConstants.CHALLENGE_TYPE_05:
                activityClass = ChallengeHTMLView.class;
                break;

        }

        if (activityClass != null) {
            Intent i = new Intent(context.getApplicationContext(), activityClass);
            i.putExtra(SdkConstants.KEY_STEP_UP_DATA, challenge);
            i.putExtra("UiCustomization", uiCustomization);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(i);
        }
    }


    public static void handleChallengeRequest(ChallengeConfig challenge, Context context, UiCustomization uiCustomization) {
        MessageBus bus = RequestTracker.messageBus;
        // Status and indicator checks ignore case, so "y" also ends the flow. A null status, or a
        // null indicator when the status is neither Y nor N, throws NullPointerException.
        if (!ChallengeLauncher.finishRequested) {
            // A status of Y or N, in either case, ends the flow. Screens are told to finish
            // first, then the success event is posted.
            if (challenge.getTransactionStatus().equalsIgnoreCase("Y") || challenge.getTransactionStatus().equalsIgnoreCase(SdkConstants.VALUE_N)) {
                        SuccessEvent event = new SuccessEvent(challenge.getSdkTransId(), challenge.getTransactionStatus());
                        sendFinishBroadcast();
                        bus.post(event);
            } else if (challenge.getChallengeCompletionIndicator().equalsIgnoreCase(SdkConstants.VALUE_N)) {
                        // A screen opens only when the challenge completion indicator is N.
                        launchChallengeActivity(context, challenge, uiCustomization);
                    }
             else {
                // Every other combination reports error 101 with the transaction status.
                ErrorMessage errorMessage = new ErrorMessage(SdkConstants.ERROR_CODE_101, challenge.getTransactionStatus() + " : ");
                // For example, status C with indicator Y lands here with the text "C : ", while
                // status C with indicator n opens a screen instead.
                bus.post(errorMessage);

            }
         }
        }

}
