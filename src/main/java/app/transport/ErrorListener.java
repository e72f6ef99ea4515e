/*
 * Callback interface through which one Exception is handed to its implementer.
 */
package app.transport;

public interface ErrorListener {
   void onError(Exception error);
}
