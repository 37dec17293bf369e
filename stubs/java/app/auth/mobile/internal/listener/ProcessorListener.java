// Stand-in for the 3-D Secure SDK's task callbacks into the processor.
package app.auth.mobile.internal.listener;

import app.auth.mobile.model.ValidateResponse;
import app.auth.processor.FingerprintSession;
import app.auth.processor.ProcessorError;

public interface ProcessorListener {
    void onFingerprintSuccess();

    void onInitError(int errorCode, String errorDescription);

    void onStepUpValidated(ValidateResponse validateResponse, String serverJwt);

    void onFingerprintError(ProcessorError error);

    void onFingerprintComplete(FingerprintSession session);
}
