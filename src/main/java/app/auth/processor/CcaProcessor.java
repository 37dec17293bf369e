/*
 * Runs one card-authentication flow as a process-wide singleton that other code reaches through
 * getInstance. Callers go configure, then initWithJwt or initWithJwtAndOrgUnit, then optionally
 * processBin, then continueTransaction, and each step first asks StateTransition whether the
 * shared static state may move on. Background tasks report back through the ProcessorListener
 * callbacks, which update the fingerprint session and that state and forward results to the init
 * or validate receiver. A single static CountDownTimer, also reachable by ContinueHandler, limits
 * how long a challenge may run, and reset tears the singleton down so the next getInstance starts
 * again from state New.
 */
package app.auth.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import app.flow.FlowStep;
import app.flow.error.FlowException;
import c.c.c.a.challenge.ChallengeConfig;
import threeds.sdk.common.core.session.DeviceVerifier;
import app.auth.core.sdk.device.TransactionManager;
import cardinal.challenge.launch.ChallengeLauncher;
import c.c.c.a.lasso.LassoManager;
import c.c.c.a.lasso.ThreeDsVendor;
import app.auth.core.sdk.permission.ClassNameResolver;
import app.permission.EventLogger;
import app.permission.InputValidator;
import app.permission.SdkConstants;
import app.auth.mobile.MobileSdk;
import app.auth.mobile.internal.listener.ProcessorListener;
import app.auth.mobile.internal.task.DataSubmitTask;
import app.auth.mobile.internal.task.DeviceFingerprintTask;
import app.auth.mobile.internal.task.InitTask;
import app.auth.mobile.internal.util.ConfigSerializer;
import app.auth.mobile.model.ActionCode;
import app.auth.mobile.model.ConfigurationParameters;
import app.auth.mobile.model.ValidateResponse;
import app.auth.mobile.receiver.BinReceiver;
import app.auth.mobile.receiver.InitReceiver;
import app.auth.mobile.receiver.ValidateReceiver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class CcaProcessor implements ProcessorListener {

    public static final String logTag = "a";
    @SuppressLint("StaticFieldLeak")
    public static CcaProcessor instance;
    public static EventLogger logger = EventLogger.getInstance();
    /**
     * Set by configure and cleared by reset; the data submit tasks are built with it.
     */
    public static Context appContext = null;

    //Common Data
    public static String configJson;
    /**
     * Shared challenge timer, static so ContinueHandler can cancel it; started by
     * startTimeoutTimer and cancelled on validation, error or reset.
     */
    public static CountDownTimer timer;
    public static boolean debugMode;
    /**
     * Static flow state, checked by each public entry point and rewritten as callbacks arrive.
     */
    public static ProcessorState state;
    public ConfigurationParameters config;
    /**
     * Captured in continueTransaction and handed back to the receiver in onStepUpValidated.
     */
    public Context applicationContext;
    public Activity activity;

    //Init Data
    public String jwt;


    //ProcessBin Data
    public FingerprintSession fingerprint;
    public String orgUnitId;
    /**
     * Starts true, becomes false once the device fingerprint task succeeds, and goes back to true
     * on init or sync-mode fingerprint errors; onFingerprintComplete uses it to spot a repeat
     * report of the stored session.
     */
    public boolean fingerprintPending = true;
    /**
     * Kept so that a second init while one is still running can cancel the earlier task.
     */
    public AsyncTask<Void, Void, Void> initTask;

    //Continue Data
    public ValidateReceiver continueReceiver;
    /**
     * Init receiver; it gets setup completion and init errors, and is replaced on every init call.
     */
    public InitReceiver callback;

    //SynchronizeObject
    public static final Object lock = new Object();

    public CcaProcessor() {
    }

    //<editor-fold desc="Self Methods">
    @Override
    public void onFingerprintSuccess() {
        logger.logInfo(logTag, "on DeviceFingerPrint Successfully ");
        // In sync mode, setup completion waits for the fingerprint task to finish, so it is
        // reported here rather than in onFingerprintComplete.
        if (config.isFingerprintSync()) {
            onSetupCompleted(fingerprint);
        }
        //setup completed common code for both if and else
        fingerprintPending = false;
        logger.dumpLog();

    }

    @Override
    public void onInitError(int errorCode, String errorDescription) {
        //log Flow Control
        logger.logInfo(logTag, "onInitError Number: " + errorCode);
        // Re-arming the pending flag lets a later onFingerprintComplete for the same session
        // complete setup again.
        fingerprintPending = true;
        ValidateResponse validateResponse = new ValidateResponse(false, ActionCode.ERROR, errorCode, "CCAProcessor Init CardinalError : " + errorDescription);
        callback.onValidated(validateResponse, null);
    }

    private void onTimeout() {
        ChallengeLauncher.sendFinishBroadcast();
        // No context is available here, so the receiver gets a null context and an empty server
        // JWT.
        sendValidateResult(ActionCode.TIMEOUT, 0, "Challenge timed out", null, "");
    }

    @Override
    public void onStepUpValidated(ValidateResponse validateResponse, String serverJwt) {
        logger.logInfo(logTag, "on StepUp Validated");
        logger.logInfo(logTag, "Action Code" + validateResponse.actionCode);


        if (timer != null) {
            timer.cancel();
        }
        // Cleared so that later error paths see no timer to cancel.
        timer = null;

        state = ProcessorState.Validated;
        continueReceiver.onValidated(applicationContext, validateResponse, serverJwt);
    }

    @Override
    public void onFingerprintError(ProcessorError error) {
        //Log flow control
        logger.logEntry(logTag, new ProcessorError(10218, "Cardinal DF Error "));
        // In async mode setup was already reported in onFingerprintComplete, so the error is only
        // logged; in sync mode setup is still waiting and the init receiver gets code 10217.
        if (config.isFingerprintSync()) {
            fingerprintPending = true;
            ValidateResponse validateResponse = new ValidateResponse(false, ActionCode.ERROR, 10217, "CCAProcessor Init Error : " + error.getDescription());
            callback.onValidated(validateResponse, null);
        }
    }

    @Override
    public void onFingerprintComplete(FingerprintSession session) {
        // Same consumer session id and still pending means the stored session came back again;
        // setup is completed with the stored copy and no new tasks start.
        if (fingerprint != null && fingerprint.getConsumerSessionId().equals(session.getConsumerSessionId()) && fingerprintPending) {
            logger.logInfo(logTag, "Ignoring, the DeviceFingerPrintTask");
            logger.logInfo(logTag, "ConsumerSessionId : " + fingerprint.getConsumerSessionId());
            onSetupCompleted(fingerprint);
        } else {
            fingerprint = session;
            // Async mode reports setup before the fingerprint task runs; sync mode defers it to
            // onFingerprintSuccess.
            if (!config.isFingerprintSync()) {
                onSetupCompleted(session);
            }
            logger.logInfo(logTag, "DeviceFingerprint OrgUnitIdL : " + session.getStatus().getOrgUnit().getId());

            try {
                logger.logInfo(logTag, "CCAProcessor DeviceFingerPrint Task Initialized");
                new DeviceFingerprintTask(this, session.getStatus().fingerprintUrl, config.getFingerprintOption()).execute();

                if (orgUnitId != null && !orgUnitId.isEmpty()) {

                    new DataSubmitTask(appContext, fingerprint.getStatus().dataUrl, orgUnitId);
                }
                if (config.isDataSubmitEnabled()) {
                    sendFingerprintData(session);

                }
            } catch (JSONException e) {
                // JSON failures while building the tasks take the normal fingerprint error path,
                // so in sync mode the receiver hears about them.
                onFingerprintError(new ProcessorError(10215, "Cardinal DF Error " + e.getLocalizedMessage()));
            }
        }

    }
    //</editor-fold>

    //<editor-fold desc="=== PUBLIC METHODS ===">

    public static synchronized CcaProcessor getInstance() {
        logger.logInfo(logTag, "CCAProcessor getInstance called");
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CcaProcessor();
                    // The state becomes New only when an instance is actually created, including
                    // the first call after reset.
                    state = ProcessorState.New;
                    logger.logControllerType(ThreeDsVendor.CARDINAL);

                    logger.logInfo(logTag, "CCAProcessor Instance created");
                    logger.logInfo(logTag, "Build Version " + SdkConstants.SDK_BUILD_VERSION);
                }
            }
        }
        return instance;
    }

    public void configure(Context context, ConfigurationParameters configurationParameters, boolean debug) {
        logger.logInfo(logTag, " CCAProcessor configure called");

        // A refused transition only logs code 10101; nothing is thrown and the earlier
        // configuration stays in place.
        if (StateTransition.isAllowed(state, ProcessorState.Configured)) {
            if (context == null) {
                logger.logEntry(logTag, new ProcessorError(10102, "Cardinal configure Error"));

                Throwable cause = new Throwable("Invalid Input Exception - Application Context");
                throw new FlowException("InvalidInputException", cause);
            }

            if (configurationParameters == null) {
                logger.logEntry(logTag, new ProcessorError(10103, "Cardinal configure Error"));
                // A null configuration falls back to the defaults rather than failing.
                configurationParameters = new ConfigurationParameters();
            }

            logger.logInfo(logTag, "SDKAppID: " + getSdkAppId(context));

            state = ProcessorState.Configured;
            appContext = context;
            setConfig(configurationParameters);


            logger.logInfo(logTag, "Collector initialized");
            // Debug is forced on when the name ClassNameResolver gives for this class differs from
            // MobileSdk's class name, even if the caller passed false.
            debugMode = debug || !ClassNameResolver.resolve(CcaProcessor.class).equals(MobileSdk.class.getName());
            LassoManager.getInstance().start(context, configurationParameters.getEnvironment(), debugMode);

        } else {
            logger.logEntry(logTag, new ProcessorError(10101, "Error: Current State, Next state  :" + state + ", " + ProcessorState.Configured));
        }

    }

    public void initWithJwt(String jwt, InitReceiver initReceiver) {
        logger.logInfo(logTag, "CCAProcessor Init 1 called");
        // The receiver is stored before the state check so that notifyError can report a refused
        // transition to it.
        this.callback = initReceiver;
        if (StateTransition.isAllowed(state, ProcessorState.InitStarted)) {
            startInit(jwt);
        } else {
            logger.logEntry(logTag, new ProcessorError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted);
        }
    }

    public void initWithJwtAndOrgUnit(String jwt, String orgUnitId, InitReceiver initReceiver) {
        logger.logInfo(logTag, "CCAProcessor Init 2 called");
        this.callback = initReceiver;
        if (StateTransition.isAllowed(state, ProcessorState.InitStarted)) {
            logger.logInfo(logTag, "CCAProcessor Init initialized");
            // A null org unit keeps whatever value was stored before.
            if (orgUnitId != null) {
                this.orgUnitId = orgUnitId;
            }
            startInit(jwt);
        } else {
            logger.logEntry(logTag, new ProcessorError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted);

        }
    }

    public void processBin(String bin, BinReceiver binReceiver) {
        logger.logInfo(logTag, "ProcessBin Method Called");
        if (StateTransition.isAllowed(state, ProcessorState.ProcessBinStarted)) {

            // The state moves to ProcessBinStarted before the input is checked; with no bin config
            // the method returns without calling binReceiver and the state stays
            // ProcessBinStarted.
            state = ProcessorState.ProcessBinStarted;
            if (fingerprint != null && bin != null && !bin.isEmpty()) {
                // Requires a successful init session: error code 0 and a status object.
                if (fingerprint.getErrorCode() == 0 && fingerprint.getStatus() != null) {
                    if (fingerprint.getStatus().getBinConfig() != null) {

                        new DataSubmitTask(appContext, fingerprint.getStatus().dataUrl, bin);

                        binReceiver.onComplete();
                        state = ProcessorState.ProcessBinCompleted;
                    }
                } else {
                    logger.logEntry(logTag, new ProcessorError(10411, "Cardinal processBin Error."));
                }
            } else {
                logger.logEntry(logTag, new ProcessorError(10411, "Cardinal processBin Error."));
            }
        } else {
            logger.logEntry(logTag, new ProcessorError(10401, "Cardinal processBin Error. " + state + ", " + ProcessorState.ProcessBinStarted));
        }
    }

    public void continueTransaction(String serverJwt, String payload, Activity activity, ValidateReceiver validateReceiver) {
        logger.logInfo(logTag, "CCAProcessor Continue called");

        // Stored first because sendValidateResult reports through this field; if it is null,
        // sendValidateResult throws FlowException instead of delivering code 10602.
        this.continueReceiver = validateReceiver;

        // Check the state, then the input
        if (StateTransition.isAllowed(state, ProcessorState.Continue)) {

            if (validateReceiver == null) {
                sendValidateResult(ActionCode.ERROR, 10602, "Cardinal Continue input Error: Validate Receiver", activity, "");
                return;
            }

            if (serverJwt == null || serverJwt.isEmpty()) {
                sendValidateResult(ActionCode.ERROR, 10603, "Cardinal Continue input Error: TransactionId", activity, "");
                return;
            }

            if (payload == null || payload.isEmpty()) {
                sendValidateResult(ActionCode.ERROR, 10604, "Cardinal Continue input Error: Payload", activity, "");
                return;
            }

            if (activity != null && activity.getApplicationContext() != null) {
                try {
                    this.activity = activity;

                    logger.logInfo(logTag, " TransactionID : " + serverJwt);

                    // The payload arrives Base64-encoded and is parsed as JSON into a
                    // ChallengeConfig; decode, encoding and argument failures all map to code
                    // 10605.
                    String decodedPayload = InputValidator.decodeBase64(payload);
                    ChallengeConfig challengeConfig = new ChallengeConfig(decodedPayload);
                    if (challengeConfig.validationResult.isValid()) {

                        // Prepare for a new challenge
                        ChallengeLauncher.finishRequested = false;

                        // Start the challenge timeout timer
                        startTimeoutTimer(config.getChallengeTimeout());
                        logger.logInfo(logTag, "UI Interaction Factory initialized");

                        applicationContext = activity.getApplicationContext();

                        // Start the transaction
                        TransactionManager.getInstance(activity.getApplicationContext()).start(ThreeDsVendor.CARDINAL, config.getUiCustomization(), this, fingerprint, jwt, serverJwt, ConfigSerializer.toJson(config), config.getChallengeOptions());

                        // Launch the payment authentication
                        ContinueHandler.handlePayload(challengeConfig, this.activity, config.getUiCustomization(), continueReceiver);

                        // The state becomes Continue after handlePayload returns, even when
                        // handlePayload reported an error to the receiver.
                        state = ProcessorState.Continue;

                    } else {
                        sendValidateResult(ActionCode.ERROR, 10606, "Payload validation failed: " + challengeConfig.validationResult.getMessage(), activity, "");
                    }
                } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                    sendValidateResult(ActionCode.ERROR, 10605, "Cardinal Continue input Error: Payload", activity, "");
                }
            } else {
                sendValidateResult(ActionCode.ERROR, 10618, "Cardinal Continue input Error: Activity", activity, "");
                return;
            }
        } else {
            logger.logEntry(logTag, new ProcessorError(10601, "Error: Current State, Next state  :" + state + ", " + ProcessorState.Continue));
            sendValidateResult(ActionCode.ERROR, 10601, "Error: Current State, Next state  :" + state + ", " + ProcessorState.Continue, activity, "");
        }

    }

    public List<FlowStep> getWarnings() {
        logger.logInfo(logTag, "Get Warning Called");
        // Returns a new list, so callers can change it freely; with no verifier yet the list is
        // empty.
        DeviceVerifier verifier = LassoManager.getInstance().getVerifier();

        if (verifier != null)
            return new ArrayList<>(verifier.getWarnings());
        else
            return new ArrayList<>();
    }

    public String getVersion() {
        return SdkConstants.SDK_BUILD_VERSION;
    }

    /**
     * Static state is not reset here; getInstance sets it back to New when it builds the next
     * instance.
     */
    public void reset() {
        appContext = null;
        instance = null;

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        LassoManager.getInstance().release();
        EventLogger.getInstance().clearLog();
    }


    //</editor-fold>

    //<editor-fold desc="== Utility Methods ">
    public static CountDownTimer setTimer(CountDownTimer timer) {
        CcaProcessor.timer = timer;
        return timer;
    }

    public static CountDownTimer getTimer() {
        return timer;
    }

    /**
     * Static bridge so the anonymous timer can reach the private onTimeout.
     */
    public static void handleTimeout(CcaProcessor processor) {
        processor.onTimeout();
    }

    /**
     * Returns an id that is stored in private preferences and kept until the app's package
     * lastUpdateTime changes. Example: stored time 1000 and current time 1000 returns the stored
     * id, while current time 2000 creates and stores a new UUID. If the package lookup fails, the
     * current time stays 0 and is stored as 0, so the next call also creates a new id.
     */
    private String getSdkAppId(Context context) {

        SharedPreferences settings = context.getSharedPreferences("com.cardinalcommerce.cardinalmobilesdkcmsdk", Context.MODE_PRIVATE);
        String sdkID = settings.getString("SDKAppID", null);
        SharedPreferences.Editor editor = settings.edit();

        long storedUpdateTime = settings.getLong("LastUpdatedTime", 0);
        long currentUpdateTime = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logDebug(logTag, "Error getting currentUpdatedTime");
        }

        if (sdkID == null || storedUpdateTime == 0 || storedUpdateTime != currentUpdateTime) {
            sdkID = UUID.randomUUID().toString();
            editor.putLong("LastUpdatedTime", currentUpdateTime);
            editor.putString("SDKAppID", sdkID);
            editor.apply();
            return sdkID;
        }

        return sdkID;
    }

    private void setConfig(ConfigurationParameters configurationParameters) {
        // configJson is the serialized copy that startInit hands to InitTask; until configure runs
        // it is null.
        configJson = ConfigSerializer.toJson(configurationParameters);
        this.config = configurationParameters;
    }

    private void startTimeoutTimer(final int minutes) {
        if (timer != null) {
            timer.cancel();
        }

        // The CountDownTimer is built and started on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Minutes to milliseconds, e.g. 5 gives 5 * 60 * 1000 = 300000 ms.
                int duration = minutes * 60 * 1000;

                // The tick interval equals the whole duration and onTick is empty, so only
                // onFinish matters.
                setTimer(new CountDownTimer(duration, duration) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        if (getTimer() != null) {
                            getTimer().cancel();
                        }
                        // Runs onTimeout, which closes the challenge screen and reports TIMEOUT.
                        handleTimeout(CcaProcessor.this);
                    }

                });

                getTimer().start();
            }
        });
    }

    private void startInit(String jwt) {
        if (jwt != null && !jwt.isEmpty()) {
            this.jwt = jwt;
            try {

                // The new task is built before any earlier one is cancelled, so a JSONException
                // here leaves the earlier task running.
                AsyncTask<Void, Void, Void> task = new InitTask(this, jwt, configJson);

                // A second init while the first is still running cancels the first, so only the
                // latest task's callbacks drive the flow.
                if (state == ProcessorState.InitStarted && initTask != null) {
                    logger.logInfo(logTag, "Previous Centinel API Init Task Cancelled");
                    initTask.cancel(true);
                }
                initTask = task;
                task.execute();
                // Set after execute; an empty or null JWT fails with code 10202 and leaves the
                // state unchanged.
                state = ProcessorState.InitStarted;
            } catch (JSONException e) {
                logger.logEntry(logTag, new ProcessorError(10205, "Cardinal Init Error" + e.getLocalizedMessage()));
                notifyError(10205, "Cardinal Init Error" + e.getMessage());
            }
        } else {
            logger.logEntry(logTag, new ProcessorError(10202, "Cardinal Init Error : INVALID JWT"));
            notifyError(10202, "Cardinal Init Error : INVALID JWT");
        }
    }

    private void notifyError(int errorCode, String errorDescription) {
        // With no receiver the error is dropped silently.
        if (callback != null) {
            ValidateResponse initResponse = new ValidateResponse(false, ActionCode.ERROR, errorCode, errorDescription);
            callback.onValidated(initResponse, "");
        }
    }

    private void onSetupCompleted(FingerprintSession session) {
        logger.logInfo(logTag, "CCAProcessor Setup Completed");
        state = ProcessorState.InitCompleted;
        // The init receiver gets the consumer session id, which continueTransaction later relies
        // on through the stored fingerprint.
        callback.onSetupCompleted(session.getConsumerSessionId());
    }

    private void sendFingerprintData(FingerprintSession session) {
        // The org unit id is passed along when one was given at init; otherwise only the data URL
        // is used.
        if (orgUnitId != null && !orgUnitId.isEmpty()) {
            new DataSubmitTask(appContext, session.getStatus().dataUrl, orgUnitId);
        } else {
            new DataSubmitTask(appContext, session.getStatus().dataUrl);
        }
    }

    private void sendValidateResult(ActionCode actionCode, int errorNo, String errorDescription, Context applicationContext, String serverJwt) {
        // A null receiver throws instead of failing silently, because there is no other channel
        // for the result.
        if (continueReceiver == null) {

            Throwable cause = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new FlowException("InvalidInputException", cause);
        }

        // The timer is cancelled and cleared before the result is delivered, so a late timeout
        // cannot report a second time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        ValidateResponse validateResponse = new ValidateResponse(false, actionCode, errorNo, errorDescription);

        logger.logEntry(logTag, new ProcessorError(errorNo, errorDescription));

        continueReceiver.onValidated(applicationContext, validateResponse, serverJwt);
        // Every failure sent through here puts the flow in Validated.
        state = ProcessorState.Validated;
    }
    //</editor-fold>
}
