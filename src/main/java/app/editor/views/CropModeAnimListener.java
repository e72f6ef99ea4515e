/*
 * Ties animator events on a crop view to view updates, and the kind fixed at construction picks
 * which event does the work. For either kind, cancel and repeat events change nothing on the view.
 */
package app.editor.views;

import android.animation.Animator;

import com.brivinor.photoeditor.view.CropImageView;

// Kind 0 redraws the view when the animation starts; any other kind refreshes the buttons when it ends.
public final class CropModeAnimListener implements Animator.AnimatorListener {
    /**
     * Only 0 selects the start-time redraw; every other value, not just 1, selects the end-time
     * button refresh.
     */
    public final int kind;
    public final CropImageView cropView;

    public CropModeAnimListener(CropImageView cropImageView, int kind) {
        this.kind = kind;
        this.cropView = cropImageView;
    }

    private final void onInvalidateCancel(Animator animator) {
    }

    private final void onInvalidateRepeat(Animator animator) {
    }

    private final void onInvalidateEnd(Animator animator) {
    }

    private final void onButtonsCancel(Animator animator) {
    }

    private final void onButtonsRepeat(Animator animator) {
    }

    private final void onButtonsStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // For kind 0 the end event does nothing, since the redraw was already requested at start.
        switch (this.kind) {
            case 0:
                break;
            default:
                int defaultStyle = CropImageView.defaultStyle;
                // An Android Animator that is cancelled also delivers onAnimationEnd, so the
                // buttons are refreshed after a cancel as well as after normal completion.
                this.cropView.updateButtonVisibility();
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int kind = this.kind;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                // The redraw is requested once at start, not per frame; this listener receives no
                // per-frame update callbacks.
                this.cropView.invalidate();
                return;
            default:
                return;
        }
    }
}
