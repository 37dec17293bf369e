package c.c.c.a.lasso;

import android.content.Context;

import threeds.sdk.common.core.session.DeviceVerifier;
import threeds.sdk.common.core.session.LassoSession;
import app.permission.EventLogger;

import org.json.JSONObject;

/**
 * Application level manager that holds the {@link #session}
 * and {@link #verifier}.
 */
public class LassoManager {

    public static final String TAG = "b";

    public final EventLogger logger = EventLogger.getInstance();

    public static LassoSession session;

    public static LassoManager instance;

    public DeviceVerifier verifier;

    /**
     * Attaches a new verifier to the current session; any exception is logged and swallowed, so
     * start still returns normally.
     */
    private void initVerifier(boolean enableChecks) {
        try {
            verifier = new DeviceVerifier(enableChecks);
            LassoSession session = getSession();
            session.setVerifier(verifier);
        } catch (Exception e) {
            logger.logError(TAG, "Verifying caller class name", e);

        }
    }

    /**
     * Synchronized so concurrent first calls share one instance and one session; the session is
     * created only together with the instance.
     */
    public static synchronized LassoManager getInstance() {
        if (instance == null) {
            instance = new LassoManager();
            session = new LassoSession();
        }
        return instance;
    }

    /**
     * Clears both statics, so the next getInstance call builds a fresh manager and session.
     */
    public void release() {
        if (session != null) {
            session.release();
        }
        session = null;
        instance = null;

    }

    /**
     * @param context to use in starting the session
     */
    public void start(Context context) {
        // Uses the application context, no encryption key, and verification turned off.
        start(context.getApplicationContext(), null, false);
    }

    /**
     * @param context              to use in starting the session.
     * @param encryptionPublicKey  - passed on to the session
     * @param requireVerification  - passed on to the {@link DeviceVerifier}
     */
    public void start(Context context, JSONObject encryptionPublicKey, boolean requireVerification) {
        logger.logInfo("LASSOEvent", "LASSO started");
        session.start(context, encryptionPublicKey);

        if (requireVerification) {
            initVerifier(true);
        } else {
            initVerifier(false);
        }
    }


    public LassoSession getSession() {
        return session;
    }

    public DeviceVerifier getVerifier() {
        return verifier;
    }
}
