// Stand-in for the 3-D Secure SDK's init callback: setup completed with a session id, or a failed response.
package app.auth.mobile.receiver;

import app.auth.mobile.model.ValidateResponse;

public interface InitReceiver {
    void onSetupCompleted(String consumerSessionId);

    void onValidated(ValidateResponse validateResponse, String serverJwt);
}
