/*
 * Callbacks for an overlay's dismissal, showing, cleanup, errors, state changes and back presses.
 */
package app.ads.overlay;

public interface OverlayListener {

    void onOverlayDismissed();

    void onOverlayShown();

    void onOverlayCleanup();

    void onOverlayError();

    void onOverlayStateChanged(int state);

    void onOverlayBack();
}
