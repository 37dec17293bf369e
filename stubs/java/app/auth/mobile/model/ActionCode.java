// Stand-in for the 3-D Secure SDK's outcome codes.
package app.auth.mobile.model;

public enum ActionCode {
    SUCCESS,
    FAILURE,
    ERROR,
    TIMEOUT
}
