/*
 * Mutable holder of a state code, progress and offset, mostly built from VisibilityInfo flags by
 * fromFlags.
 */
package app.sheet;

import app.visibility.VisibilityInfo;

public final class VisibilityState {

    public int state = 0;
    public int progress = 0;
    public int offset = 0;


    public VisibilityState() {
    }

    /**
     * Takes offset before progress, unlike the four-argument form.
     */
    public VisibilityState(int state, int offset, int progress) {
        this.state = state;
        this.offset = offset;
        this.progress = progress;
    }

    public VisibilityState(int state, int progress, int offset, boolean progressFirst) {
        this.state = state;
        this.progress = progress;
        this.offset = offset;
    }

    // Leaves every field at zero.
    public VisibilityState(int value) {
    }

    /**
     * Flags are checked in priority order: hidden gives 3, then paused 2, then idle 0. Only the
     * fallback state 1 carries offset and progress.
     */
    public static VisibilityState fromFlags(VisibilityInfo flags) {
        if (flags.hidden) {
            return new VisibilityState(3, 0, 0);
        }

        if (flags.paused) {
            return new VisibilityState(2, 0, 0);
        }

        if (flags.idle) {
            return new VisibilityState(0, 0, 0);
        }

        return new VisibilityState(1, flags.offset, flags.progress);
    }

    public boolean isHidden() {
        return this.state == 3;
    }
}
