/*
 * Cancellation with a caller-supplied message. fillInStackTrace sets an empty trace instead of
 * capturing one.
 */
package app.flow.internal;

import java.util.concurrent.CancellationException;

public final class FlowCancelException extends CancellationException {
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public FlowCancelException(String message) {
        super(message);
    }
}
