/*
 * Immutable outcome of an operation: a success flag plus an optional message and exception.
 * SUCCESS is one shared instance that has neither.
 */
package app.model;

public class OperationResult {

    public static final OperationResult SUCCESS = new OperationResult(true, null, null);

    public final boolean success;
    public final String message;
    public final Exception error;

    public OperationResult(boolean success, String message, Exception error) {
        this.success = success;
        this.message = message;
        this.error = error;
    }

    public String getMessage() {
        return this.message;
    }
}
