/*
 * Builds one of three drawing objects for a WatermarkMaterialView on request. Kind 0 gives a dash
 * effect and kind 1 a color filter. Any other kind gives a stroke paint with round joins and caps,
 * whose width comes from the view. Each reads the view's fields at call time.
 */
package app.editor.views;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.brivinor.photoeditor.view.WatermarkMaterialView;

import kotlin.jvm.functions.Function0;

public final class WatermarkPaintSupplier implements Function0<Object> {
    public final int kind;
    public final WatermarkMaterialView view;

    public WatermarkPaintSupplier(WatermarkMaterialView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final int i = WatermarkMaterialView.DEFAULT_VALUE;
                float dashWidth = view.dashWidth;
                // Dash and gap are both dashWidth from phase 0; a width of 4 draws 4 pixels, skips
                // 4, and repeats.
                return new DashPathEffect(new float[]{dashWidth, dashWidth}, 0.0f);
            }
            case 1: {
                final int i = WatermarkMaterialView.DEFAULT_VALUE;
                // SRC_IN keeps the drawn shape's alpha, scaled by the filter color's alpha, and
                // replaces its colour with filterColor, giving a flat tint.
                return new PorterDuffColorFilter(view.filterColor, PorterDuff.Mode.SRC_IN);
            }
            default: {
                final int i = WatermarkMaterialView.DEFAULT_VALUE;
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(view.strokeWidth);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                return paint;
            }
        }
    }
}
