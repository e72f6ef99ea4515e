/*
 * Wraps the throwable a future failed with; FALLBACK is one shared instance with a fixed message.
 */
package future;

import errors.MessageException;

public final class Failure {

    public static final Failure FALLBACK = new Failure(new MessageException("Failure occurred while trying to finish a future.", 3));
    public final Throwable exception;

    public Failure(Throwable exception) {
        boolean traceCauses = AbstractFuture.TRACE_CAUSES;
        // Dereferences exception, so a null argument throws NullPointerException here.
        exception.getClass();
        this.exception = exception;
    }
}
