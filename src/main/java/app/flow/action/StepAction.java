/*
 * Declares five constants, VERIFY through RESEND, with no fields or methods.
 */
package app.flow.action;

public enum StepAction {
    VERIFY,
    CONTINUE,
    NEXT,
    CANCEL,
    RESEND;
}
