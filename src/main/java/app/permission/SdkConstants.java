/*
 * Central table of shared literals: version strings, message type names, log tags and texts, error
 * codes and messages, challenge UI type codes, intent keys and actions, and a few preset char
 * arrays. Other classes read these instead of repeating literals. For example, ChallengeLauncher
 * matches challenge UI types against the CHALLENGE_TYPE codes, broadcasts ACTION_FINISH_ACTIVITY
 * and stores its intent extra under KEY_STEP_UP_DATA. Most fields are final. SDK_BUILD_VERSION and
 * SDK_LIBRARY_VERSION_TAG are plain statics that can be reassigned at runtime.
 */
package app.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SdkConstants {

    /**
     * Not final, unlike the version constants below, so a reassignment is seen by every later
     * reader.
     */
    public static String SDK_BUILD_VERSION = "2.2.1-2";
    public static final String SDK_VERSION_2_2_0 = "2.2.0";
    public static final String SDK_VERSION_2_1_0 = "2.1.0";

    /**
     * Also not final.
     */
    public static String SDK_LIBRARY_VERSION_TAG = "3DS_LOA_SDK_CACC_020100_00063";


    /**
     * Arrays.asList gives a fixed-size list. set works, but add or remove throws
     * UnsupportedOperationException. It holds the two version constants above, older first.
     */
    public static final List<String> SUPPORTED_SDK_VERSIONS = Arrays.asList(
            SdkConstants.SDK_VERSION_2_1_0, SdkConstants.SDK_VERSION_2_2_0);


    /**
     * MSG_TYPE_CREQ is upper case while the other two use mixed case. Comparisons must use the
     * matching form or equalsIgnoreCase.
     */
    public static final String MSG_TYPE_CREQ = "CREQ";
    public static final String MSG_CREQ = "CReq";
    public static final String MSG_CRES = "CRes";


    /**
     * final only fixes the array reference; the characters can still be changed.
     * CharArrayUtils.wipe fills arrays in place, so passing one of these shared arrays to it would
     * alter the value for every user. CHAR_Y and CHAR_YES hold the same character but are separate
     * arrays, so == between them is false.
     */
    public static final char[] CHAR_Y = "Y".toCharArray();
    public static final char[] CHAR_YES = "Y".toCharArray();
    public static final char[] CHAR_N = "N".toCharArray();
    public static final char[] CHAR_CHALLENGE_01 = "01".toCharArray();


    /**
     * EMPTY_TEXT, EMPTY_TEXT_2 and EMPTY are interchangeable, being the same literal.
     */
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_TEXT_2 = "";
    public static final String VALUE_N = "N";
    public static final String VALUE_ZERO = "0";
    /**
     * The four-letter text, not a null reference. String.valueOf((Object) null) produces the same
     * text.
     */
    public static final String VALUE_NULL_STRING = "null";
    public static final boolean FLAG_DISABLED = false;
    /**
     * Shared zero-length array. CharArrayUtils.wipe and toCharArray return fresh empty arrays
     * rather than this one.
     */
    public static final char[] EMPTY_CHAR_ARRAY = new char[0];
    /**
     * In milliseconds, so 2000 means two seconds.
     */
    public static final long DEFAULT_TIMEOUT_MS = 2000;
    /**
     * These texts carry their own trailing newline. EventLogger adds another after each message,
     * so logging one of them leaves a blank line in its buffer.
     */
    public static final String LOG_JSON_EXCEPTION = "JSON Exception \n";
    public static final String LOG_CERTIFICATE_EXCEPTION = "Certificate Exception \n";
    public static final String LOG_SOCKET_EXCEPTION = "Socket Exception \n";
    public static final String LOG_UNSUPPORTED_ENCODING = "Unsupported Encoding Exception \n";
    public static final String LOG_INTERRUPTED = "Interrupted Exception \n";

    public static final String TAG_CMSDK = "cmsdk";

    /**
     * The NAME_ values serve as log tags. EventLogger.logControllerType, for one, logs under the
     * first of them.
     */
    public static final String NAME_CARDINAL_EVENT = "CardinalEvent";
    public static final String NAME_CONFIG_PARAMETERS = "ConfigParameters";
    public static final String NAME_PROGRESS_SCREEN = "ProgressScreen";
    public static final String NAME_LASSO_INFO = "Lasso Information";
    public static final String NAME_LASSO_EVENT = "LASSOEvent";
    public static final String NAME_TRANSACTION_CONFIG_PARAMS = "TransactionConfigurationParameters";
    public static final String NAME_AUTH_REQUEST_PARAMS = "AuthenticationRequestParameters";
    public static final String NAME_BIN_PROFILING_TASK = "BinProfilingTask";
    public static final String NAME_ERROR_TASK = "ErrorTask";

    public static final String LOG_BIN_PROFILING_INIT = "bin profiling initialized";
    public static final String LOG_BIN_PROFILING_ACCOUNT = "bin profiling initialized with account number";
    public static final String LOG_VERIFY_CALLED = "Verify called";
    public static final String LOG_RESEND_CALLED = "Resend called";
    public static final String LOG_CANCEL_CALLED = "Cancel called";
    public static final String LOG_TIMER_STARTED = "timer started";
    public static final String LOG_TIMER_ENDED = "timer ended";
    public static final String LOG_DIALOG_STARTED = "dialog started";
    public static final String LOG_DIALOG_DISMISSED = "dialog dismissed";
    public static final String ERROR_RUNTIME = "RunTimeError";
    public static final String ERROR_PROTOCOL = "ProtocolError";
    public static final String ERROR_TIMEOUT = "TimeOutError";
    public static final String ERROR_CANCEL_TIMEOUT = "CancelTimeout";
    /**
     * Ends in a space with the phrase unfinished, so callers append the rest of the message after
     * it.
     */
    public static final String ERROR_INVALID_PREFIX = "Caught in \n Invalid ";

    public static final String NAME_JWT_UTILS = "JWTUtils";

    public static final String PLATFORM_ANDROID = "Android";
    public static final String CODE_402 = "402";
    public static final String CODE_201 = "201";
    public static final String CODE_100 = "100";
    public static final String DEFAULT_STRING_VALUE = "Default";
    public static final String DEFAULT_LABEL = "Default";
    /**
     * Each label ends in a space, so the matching identifier can be appended directly.
     */
    public static final String LOG_SDK_TRANSACTION_ID = "SDKTransactionID ";
    public static final String LOG_SDK_VERSION = "SDKVersion ";
    public static final String LOG_SDK_APP_ID = "SDKAppID ";
    public static final String LOG_ACS_TRANSACTION_ID = "ACSTransactionID ";
    public static final String LOG_3DS_TRANSACTION_ID = "3DSTransactionID ";
    public static final String STATUS_LASSO_WIPED = "LASSO wipe executed";

    public static final String STATUS_LASSO_STARTED = "LASSO started";
    public static final String STATUS_JSON_CREATED = "JSON created";
    public static final String STATUS_INITIATED = "Initiated";
    /**
     * ChallengeLauncher puts the ChallengeConfig into the started activity's intent under this
     * key.
     */
    public static final String KEY_STEP_UP_DATA = "StepUpData";
    /**
     * ChallengeLauncher.sendFinishBroadcast uses this as the broadcast Intent action. A receiver
     * must match this exact string.
     */
    public static final String ACTION_FINISH_ACTIVITY = "finish_activity";
    public static final String NAME_CHALLENGE_TASK = "ChallengeTask";


    public static final String NAME_UI_INTERACTION_FACTORY = "UIInteractionFactory";


    public static final String LOG_GET_INSTANCE = "getInstance called";
    public static final String LOG_INSTANCE_CREATED = "Instance created";

    public static final String LOG_CONFIGURE_CALLED = "Configure called";

    public static final String LOG_EPHEMERAL_KEY = "EphemeralKey Generated";
    public static final String LOG_TRANSACTION_CREATED = "Transaction created";
    public static final String LOG_INITIALIZE_CALLED = "Initialize called";
    /**
     * ERROR_CODE_101 and ERROR_CODE_INVALID_MESSAGE hold the same code. ChallengeLauncher posts
     * ERROR_CODE_101.
     */
    public static final String ERROR_CODE_101 = "101";
    public static final String LOG_INITIALIZED = "Initialized";
    public static final String LOG_DO_CHALLENGE_CALLED = "doChallenge called";
    public static final String ERROR_CODE_INVALID_MESSAGE = "101";

    public static final String LOG_ENCRYPTED_CREQ = "Encrypted CReq created";
    public static final String ERROR_MSG_ACS_UNREACHABLE = "ACS not reachable";
    public static final String ERROR_MSG_INVALID_ACS = "Invalid Message from the ACS";
    public static final String ERROR_MSG_INVALID_FORMAT = "Invalid Formatted Message";
    public static final String ERROR_MSG_NOT_CRES = "Message is not CRes";
    public static final String ERROR_INVALID_SIGNED_CONTENT = "Invalid ACS Signed Content Message";
    public static final String ERROR_ACS_CONTENT_FAILED = "INVALID ACS CONTENT Failed";
    public static final String LOG_TXN_TIMER_STARTED = "Transaction Timer started";
    public static final String LOG_TXN_TIMER_ENDED = "Transaction Timer ended";
    /**
     * A switch on String compares with equals, so a UI type must match exactly, leading zero
     * included. For example, "1" matches none of these and launches no screen.
     */
    public static final String CHALLENGE_TYPE_01 = "01";
    public static final String CHALLENGE_TYPE_02 = "02";
    public static final String CHALLENGE_TYPE_04 = "04";
    public static final String CHALLENGE_TYPE_03 = "03";
    public static final String CHALLENGE_TYPE_05 = "05";
    public static final String NAME_CHALLENGE_RESPONSE = "ChallengeResponse";
    /**
     * Ends with a space so the session id can be appended directly.
     */
    public static final String LOG_STEPUP_USER_INPUT = "In Stepup user Input. SessionId : ";


    public static final String NAME_ACS_SIGNED_CONTENT = "ACSSignedContent";
    public static final String NAME_THREE_DS_SERVICE = "ThreeDSService";
    public static final String NAME_THREE_DS_TRANSACTION = "ThreeDSTransaction";
    /**
     * Same text as CHALLENGE_TYPE_01 and CHAR_CHALLENGE_01, kept as a separate constant.
     */
    public static final String DEFAULT_CHALLENGE_IND="01";
    public static final String LOG_CHALLENGE_TASK_INIT="Challenge task initialized";
    public static final String LOG_CHALLENGE_TASK_STARTED_02="Challenge Task started 02";
    public static final String LOG_CHALLENGE_TASK_STARTED_01="Challenge Task started 01";
    public static final String LOG_CHALLENGE_TASK_ENDPOINT="Challenge task endpoint : ";
    public static final String LOG_DF_TASK_ENDPOINT="DF task idealized. Endpoint : ";
    public static final String LOG_CHALLENGE_TASK_FINISHED="Challenge Task finished";
    public static final String LOG_CREQ_SUCCESS="onCReqSuccess called";

    public static final String LOG_CREQ_ERROR="onCReqError called";

    public static final String EMPTY="";

    /**
     * A process-wide mutable list; final fixes only the reference. ArrayList does no locking, so
     * writers on different threads need outside coordination.
     */
    public static final List<JSONObject> JSON_OBJECT_LIST = new ArrayList<>();

}
