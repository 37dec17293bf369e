/*
 * Declaration order matters, because StateTransition compares these constants by position with
 * compareTo.
 */
package app.auth.processor;

/**
 * The processor's steps, in the order configure, init, processBin, continue, validated.
 */
public enum ProcessorState {
    New,
    Configured,
    InitStarted,
    InitCompleted,
    ProcessBinStarted,
    ProcessBinCompleted,
    Continue,
    Validated
}
