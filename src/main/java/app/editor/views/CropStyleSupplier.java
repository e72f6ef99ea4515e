/*
 * Builds one of two drawing objects for a CropStyleView on request. Kind 0 gives a dash effect
 * whose dash and gap both equal the view's innerInset. Any other kind gives a paint in the view's
 * stroke color.
 */
package app.editor.views;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.brivinor.photoeditor.view.CropStyleView;

import app.graphics.InterpolationUtils;
import kotlin.jvm.functions.Function0;

public final class CropStyleSupplier implements Function0<Object> {
    public final int kind;
    public final CropStyleView view;

    public CropStyleSupplier(CropStyleView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                int i = CropStyleView.zeroValue;
                float innerInset = view.innerInset;
                return new DashPathEffect(new float[]{innerInset, innerInset}, 0.0f);
            }
            default: {
                int i = CropStyleView.zeroValue;
                Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setColor(view.strokeColor);
                // Round joins and caps give stroked corners and line ends a rounded shape rather
                // than a square one.
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                return paint;
            }
        }
    }
}
