/*
 * Checks a proposed processor step against the current one using the enum's declaration order.
 */
package app.auth.processor;

/**
 * Which step may follow which: configure only once, init any time after configure (again too),
 * processBin and continue only once init has completed.
 */
public class StateTransition {

    public static boolean isAllowed(ProcessorState current, ProcessorState next) {
        switch (next) {
            case Configured:
                return current == ProcessorState.New;
            case InitStarted:
                // For example, InitCompleted to InitStarted is allowed. Any next value not listed,
                // such as Validated, always returns false.
                return current.compareTo(ProcessorState.Configured) >= 0;
            case ProcessBinStarted:
            case Continue:
                return current.compareTo(ProcessorState.InitCompleted) >= 0;
            default:
                return false;
        }
    }
}
