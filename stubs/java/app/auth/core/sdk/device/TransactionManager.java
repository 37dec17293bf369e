// Stand-in for the 3-D Secure SDK's challenge transaction: sends each challenge request (CReq) to a local ACS replacement,
// hands its answer (CRes) to ChallengeLauncher and reports the outcome posted on the message bus to the processor.
// The ACS is billing: it answers "not authenticated" (N) unless a test sets approve.
package app.auth.core.sdk.device;

import android.content.Context;

import app.auth.mobile.internal.listener.ProcessorListener;
import app.auth.mobile.model.ActionCode;
import app.auth.mobile.model.ValidateResponse;
import app.auth.processor.FingerprintSession;
import app.permission.SdkConstants;
import c.c.c.a.challenge.ChallengeConfig;
import c.c.c.a.challenge.ChallengeRequest;
import c.c.c.a.lasso.ThreeDsVendor;
import cardinal.challenge.launch.ChallengeLauncher;
import sdk.threeds.core.base.session.RequestTracker;
import sdk.threeds.core.results.ErrorMessage;
import sdk.threeds.core.results.SuccessEvent;
import sdk.threeds.shared.customization.UiCustomization;

import org.json.JSONObject;

public class TransactionManager {
    public static boolean approve;
    private static TransactionManager instance;
    private Context context;
    private ProcessorListener listener;
    private UiCustomization uiCustomization;
    private String serverJwt;
    private String transactionId;

    public static synchronized TransactionManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionManager();
            RequestTracker.messageBus.subscribe(instance::onEvent);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void start(ThreeDsVendor vendor, UiCustomization uiCustomization, ProcessorListener listener, FingerprintSession session,
                      String jwt, String serverJwt, String configJson, JSONObject challengeOptions) {
        this.listener = listener;
        this.uiCustomization = uiCustomization;
        this.serverJwt = serverJwt;
        this.transactionId = null;
    }

    public void send(ChallengeRequest request) {
        try {
            JSONObject creq = request.buildChallengeJson();
            transactionId = creq.getString("sdkTransID");
            JSONObject cres = new JSONObject()
                    .put("messageType", SdkConstants.MSG_CRES)
                    .put("messageVersion", creq.get("messageVersion"))
                    .put("threeDSServerTransID", creq.get("threeDSServerTransID"))
                    .put("acsTransID", creq.get("acsTransID"))
                    .put("sdkTransID", transactionId)
                    .put("acsUiType", request.config.getUiType())
                    .put("challengeCompletionInd", "Y")
                    .put("transStatus", approve && !creq.has("challengeCancel") ? "Y" : "N");
            request.wipeAll();
            ChallengeLauncher.handleChallengeRequest(new ChallengeConfig(cres.toString()), context, uiCustomization);
        } catch (Exception e) {
            RequestTracker.messageBus.post(new ErrorMessage(SdkConstants.ERROR_CODE_INVALID_MESSAGE, String.valueOf(e.getMessage())));
        }
    }

    private void onEvent(Object event) {
        ValidateResponse response;
        if (listener == null || transactionId == null) {
            return;
        } else if (event instanceof SuccessEvent && transactionId.equals(((SuccessEvent) event).transactionId)) {
            boolean authenticated = "Y".equals(((SuccessEvent) event).transactionStatus);
            response = new ValidateResponse(authenticated, authenticated ? ActionCode.SUCCESS : ActionCode.FAILURE, 0, "");
        } else if (event instanceof ErrorMessage) {
            ErrorMessage error = (ErrorMessage) event;
            response = new ValidateResponse(false, ActionCode.ERROR, Integer.parseInt(error.errorCode), error.errorDescription);
        } else {
            return;
        }
        ProcessorListener reported = listener;
        listener = null;
        reported.onStepUpValidated(response, serverJwt);
    }
}
