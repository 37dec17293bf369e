/*
 * Checks how ChallengeLauncher handles a CRes. With completion Y and an empty transStatus, it
 * posts ErrorMessage 101 on RequestTracker's message bus. With completion N, it starts the native
 * challenge screen. With completion Y and a status, it posts a SuccessEvent holding the sdk
 * transaction id and that status. Events are collected in posting order.
 */
package cardinal.challenge.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import c.c.c.a.challenge.ChallengeConfig;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import sdk.threeds.core.base.session.RequestTracker;
import sdk.threeds.core.results.ErrorMessage;
import sdk.threeds.core.results.SuccessEvent;
import sdk.threeds.shared.customization.UiCustomization;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeLauncherTest {

    private static ChallengeConfig cres(String completion, String transStatus) throws Exception {
        return new ChallengeConfig("{\"messageType\":\"CRes\",\"sdkTransID\":\"sdk-1\",\"acsUiType\":\"01\","
                + "\"challengeCompletionInd\":\"" + completion + "\",\"transStatus\":\"" + transStatus + "\"}");
    }

    @Test
    public void postsTheAnswerOrItsErrorAndLaunchesTheNextStep() throws Exception {
        List<Object> events = new ArrayList<>();
        RequestTracker.messageBus.subscribe(events::add);
        Application context = RuntimeEnvironment.getApplication();
        // The flag is static, so it is reset to false whatever an earlier test left in it.
        ChallengeLauncher.finishRequested = false;

        ChallengeLauncher.handleChallengeRequest(cres("Y", ""), context, new UiCustomization());
        ChallengeLauncher.handleChallengeRequest(cres("N", ""), context, new UiCustomization());
        // The N case is the one that starts the challenge screen, seen as the next started intent.
        assertEquals(ChallengeNativeView.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        ChallengeLauncher.handleChallengeRequest(cres("Y", "N"), context, new UiCustomization());

        // The first event comes from the case with no status, the second from completion Y with
        // status N.
        assertEquals(2, events.size());
        assertEquals("101", ((ErrorMessage) events.get(0)).errorCode);
        assertEquals("sdk-1", ((SuccessEvent) events.get(1)).transactionId);
        assertEquals("N", ((SuccessEvent) events.get(1)).transactionStatus);
    }
}
