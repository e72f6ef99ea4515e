/*
 * Holds three float positions as an immutable value, with equality, hashing and a readable string.
 */
package app.editor.views;

import com.google.android.gms.internal.ads.Ts;

public final class MosaicSize {
    public final float circleX;
    public final float startX;
    public final float endX;

    public MosaicSize(float circleX, float startX, float endX) {
        this.circleX = circleX;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MosaicSize)) {
            return false;
        }
        MosaicSize o = (MosaicSize) other;
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(circleX, o.circleX) != 0) return false;
        if (Float.compare(startX, o.startX) != 0) return false;
        return Float.compare(endX, o.endX) == 0;
    }

    @Override
    public final int hashCode() {
        int h = Float.hashCode(circleX) * 31;
        h = Ts.c(startX, h, 31);
        return Float.hashCode(endX) + h;
    }

    @Override
    public final String toString() {
        return "MosaicSize(circleX=" + circleX + ", startX=" + startX + ", endX=" + endX + ")";
    }
}
