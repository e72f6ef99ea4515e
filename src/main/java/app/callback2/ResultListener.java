/*
 * Callback interface that hands one CallbackResult to its implementer.
 */
package app.callback2;

public interface ResultListener {
    void onResult(CallbackResult result);
}
