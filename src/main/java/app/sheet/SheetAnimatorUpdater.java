/*
 * Forwards each animated float to a target chosen by kind. Kind 0 sets the interpolation of the
 * bottom-sheet behavior's MaterialShapeDrawable and skips the tick while that drawable is null.
 * Any other kind calls applyFraction on an AnimationUpdateListener.
 */
package app.sheet;

import android.animation.ValueAnimator;

import taptarget.AnimationUpdateListener;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

public final class SheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;


    /**
     * The target's type must match kind, because onAnimationUpdate casts it without a check.
     */
    public SheetAnimatorUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // The animator must produce Float values; an Integer would throw
                // ClassCastException here.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                EditMenuBottomSheetBehavior editMenuBottomSheetBehavior = (EditMenuBottomSheetBehavior) this.target;
                MaterialShapeDrawable materialShapeDrawable = editMenuBottomSheetBehavior.materialShapeDrawable;
                if (materialShapeDrawable != null) {
                    materialShapeDrawable.setInterpolation(floatValue);

                    return;
                }

                return;

            default:
                ((AnimationUpdateListener) this.target).applyFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
