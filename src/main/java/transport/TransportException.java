/*
 * Transport error built from a message alone or from a message plus cause.
 */
package transport;

import app.transport.base.TransportBaseException;

public final class TransportException extends TransportBaseException {
    public TransportException(String message) {
        super(message, 0);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
