/*
 * At animation start, reports one of the view's flip flags to the callback, sets isScrolling and
 * recenters the image. At end, schedules a kind 0 CropRunnable on the view 200 ms later.
 */
package app.editor.views;

import com.brivinor.photoeditor.view.CropImageView;

import kotlin.jvm.functions.Function1;

public final class CropSwitchListener implements android.animation.Animator.AnimatorListener {
    public final CropImageView cropView;
    public final Function1 callback;
    /**
     * Selects the flag reported at start: true sends isFlippedHorizontally(), false sends
     * isFlippedVertically().
     */
    public final boolean animateIn;

    public CropSwitchListener(CropImageView cropView, Function1 callback, boolean animateIn) {
        this.cropView = cropView;
        this.callback = callback;
        this.animateIn = animateIn;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(android.animation.Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(android.animation.Animator animator) {
        CropImageView cropImageView = this.cropView;
        cropImageView.postDelayed(new CropRunnable(cropImageView, 0), 200L);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(android.animation.Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(android.animation.Animator animator) {
        boolean animateIn = this.animateIn;
        CropImageView cropImageView = this.cropView;
        // The flag is read when the animation starts and is passed boxed, as is, to the Function1
        // callback.
        Boolean flipped = animateIn ? cropImageView.isFlippedHorizontally() : cropImageView.isFlippedVertically();
        this.callback.invoke(flipped);
        // isScrolling is set before recenterImage runs, so the recenter call sees it already true.
        cropImageView.isScrolling = true;
        cropImageView.recenterImage(true);
    }
}
