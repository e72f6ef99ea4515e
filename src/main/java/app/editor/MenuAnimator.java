/*
 * Handles the crop panel's menu actions as a one-argument callback, with the action chosen by the
 * kind fixed at construction. Kind 0 sets the crop mode from an Integer. Kind 1 animates the
 * rotate item. Kind 2 and every other kind animate the horizontal or vertical flip item from a
 * Boolean. Each animation is a 200 ms ValueAnimator whose updates go to a MenuAnimationListener on
 * the target view, and every path returns Unit.
 */
package app.editor;

import android.animation.ValueAnimator;

import databinding.CropPanelBinding;
import app.editor.views.BaseCustomLayout;
import app.editor.views.MenuAnimationListener;
import com.brivinor.photoeditor.view.EditMenuView;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MenuAnimator implements Function1 {

    public final int kind;
    public final CropPanel panel;

    public MenuAnimator(CropPanel croppanel, int i) {
        kind = i;
        panel = croppanel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        switch (kind) {
            case 0:
                BaseCustomLayout basecustomlayout = panel;
                // Kind 0 needs an Integer argument; any other type throws ClassCastException.
                int i = ((Integer) obj).intValue();
                ((CropPanelBinding) basecustomlayout.getBinding()).cropImageView.setCropMode(i);
                unit = Unit.INSTANCE;
                break;

            case 1:
                BaseCustomLayout basecustomlayout1 = panel;
                EditMenuView rotateView = ((CropPanelBinding) basecustomlayout1.getBinding()).rotateItem;
                // The view's current image matrix is copied into its temp matrix before the
                // animator starts, so the starting matrix is captured before the first update.
                rotateView.getTempMatrix().set(rotateView.getImageMatrix());
                // The value runs from 0 to -90; the argument is ignored for this kind.
                ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                        0.0F, -90F
                });
                valueanimator.setDuration(200L);
                valueanimator.addUpdateListener(new MenuAnimationListener(rotateView, 0));
                valueanimator.start();
                unit = Unit.INSTANCE;
                break;

            case 2:
                BaseCustomLayout basecustomlayout3 = panel;
                // Kind 2 needs a Boolean. True animates from 1 to -1 and false from -1 to 1, so
                // the value crosses 0 either way.
                boolean flag = ((Boolean) obj).booleanValue();
                EditMenuView editmenuview = ((CropPanelBinding) basecustomlayout3.getBinding()).flipHorizontalItem;
                float f1;
                float f4;
                if (flag) {
                    f1 = 1.0F;
                    f4 = -1F;
                } else {
                    f1 = -1F;
                    f4 = 1.0F;
                }
                ValueAnimator valueanimator2 = ValueAnimator.ofFloat(new float[] {
                        f1, f4
                });
                valueanimator2.setDuration(200L);
                // This branch uses listener selector 2, versus 0 for the rotate item and 1 for the
                // vertical flip item.
                valueanimator2.addUpdateListener(new MenuAnimationListener(editmenuview, 2));
                valueanimator2.start();
                unit = Unit.INSTANCE;
                break;

            // Every kind other than 0, 1 and 2 flips the vertical item, with the same Boolean rule
            // as kind 2.
            default:
                BaseCustomLayout basecustomlayout5 = panel;
                boolean flag1 = ((Boolean) obj).booleanValue();
                EditMenuView mirrorView = ((CropPanelBinding) basecustomlayout5.getBinding()).flipVerticalItem;
                float f2;
                float f5;
                if (flag1) {
                    f2 = 1.0F;
                    f5 = -1F;
                } else {
                    f2 = -1F;
                    f5 = 1.0F;
                }
                ValueAnimator valueanimator1 = ValueAnimator.ofFloat(new float[] {
                        f2, f5
                });
                valueanimator1.setDuration(200L);
                valueanimator1.addUpdateListener(new MenuAnimationListener(mirrorView, 1));
                valueanimator1.start();
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
