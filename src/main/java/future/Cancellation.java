/*
 * Value recorded when a future is cancelled: whether it interrupted, plus an optional
 * CancellationException.
 */
package future;

import java.util.concurrent.CancellationException;

public final class Cancellation {

    public static Cancellation CAUSELESS;
    public static Cancellation CAUSELESS_INTERRUPTED;
    public final boolean interrupted;
    public final CancellationException cause;

    public Cancellation(boolean interrupted, CancellationException cancellationException) {
        this.interrupted = interrupted;
        this.cause = cancellationException;
    }

    static {
        // With cause tracing off, two shared cause-less instances are built once; with it on, both
        // stay null.
        if (AbstractFuture.TRACE_CAUSES) {
            CAUSELESS = null;
            CAUSELESS_INTERRUPTED = null;
        } else {
            CAUSELESS = new Cancellation(false, null);
            CAUSELESS_INTERRUPTED = new Cancellation(true, null);
        }
    }
}
