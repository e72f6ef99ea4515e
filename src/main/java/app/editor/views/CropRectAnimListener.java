/*
 * Drives a crop view through a crop-rectangle animation. At start it passes -90 to the callback,
 * marks the view as interacting, moves the crop rect to the target and recenters the image. At end
 * it schedules a kind 1 CropRunnable 200 ms later.
 */
package app.editor.views;

import android.animation.Animator;
import android.graphics.RectF;

import app.editor.MenuAnimator;

import com.brivinor.photoeditor.view.CropImageView;

public final class CropRectAnimListener implements Animator.AnimatorListener {
    public final CropImageView cropView;
    public final MenuAnimator callback;
    /**
     * RectF.set copies the coordinates, so changing this object after the animation starts does
     * not move the crop frame.
     */
    public final RectF targetRect;

    public CropRectAnimListener(CropImageView cropImageView, MenuAnimator callback, RectF rectF) {
        this.cropView = cropImageView;
        this.callback = callback;
        this.targetRect = rectF;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CropImageView cropImageView = this.cropView;
        // The runnable runs on the view's UI queue no sooner than 200 ms after the end event. A
        // cancelled animator also ends, so it gets scheduled in that case too.
        cropImageView.postDelayed(new CropRunnable(cropImageView, 1), 200);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.invoke(Float.valueOf(-90.0f));
        CropImageView cropImageView = this.cropView;
        cropImageView.isInteracting = true;
        cropImageView.cropRect.set(this.targetRect);
        cropImageView.recenterImage(true);
    }
}
