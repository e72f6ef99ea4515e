/*
 * Quintic ease-out: maps 0 to 0 and 1 to 1, slowing near the end.
 */
package app.sheet;

import android.view.animation.Interpolator;

public final class EaseOutQuinticInterpolator implements Interpolator {

    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
