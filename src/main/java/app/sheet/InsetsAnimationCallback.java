/*
 * Cancels the jump a view makes when an IME insets animation changes its layout, then eases it to
 * its new place. onPrepare records the view's screen Y before layout, onStart measures the new Y
 * and sets a translation that puts the view back where it was, onProgress shrinks that translation
 * toward zero by the IME animation's interpolated fraction, and onEnd clears it. Each step reads
 * what the one before stored, so the calls rely on this order.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimationCompat.Callback {

    public final View view;
    public final int[] screenLocation;
    public int startY;
    public int translationY;


    public InsetsAnimationCallback(View view) {
        // Mode 0 is DISPATCH_MODE_STOP, so child views do not also get these callbacks.
        super(0);

        this.screenLocation = new int[2];
        this.view = view;
    }

    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.view.setTranslationY(0.0f);
    }

    public final void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.view.getLocationOnScreen(this.screenLocation);
        this.startY = this.screenLocation[1];
    }

    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List list) {
        Iterator it = list.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }

            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) it.next();
            if ((WindowInsetsCompat.Type.ime() & animation.getTypeMask()) != 0) {
                // Linear from translationY at fraction 0 to 0 at fraction 1: translationY 300 at
                // fraction 0.25 gives round(-75) + 300 = 225.
                float round = Math.round(animation.getInterpolatedFraction() * ((float) (0 - this.translationY))) + this.translationY;
                view.setTranslationY(round);

                break;
            }
        }

        return windowInsetsCompat;
    }

    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat windowInsetsAnimationCompat, WindowInsetsAnimationCompat.BoundsCompat boundsCompat) {
        this.view.getLocationOnScreen(this.screenLocation);
        this.translationY = this.startY - this.screenLocation[1];
        view.setTranslationY((float) this.translationY);

        return boundsCompat;
    }
}
