/*
 * Builds one of three drawing objects for a BlurImageView on request, chosen by kind: 0 gives a
 * dash effect, 1 gives a stroke paint, and any other value gives a bitmap paint. Each invoke reads
 * the view's fields at call time.
 */
package app.editor.views;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.brivinor.photoeditor.view.BlurImageView;

import app.graphics.InterpolationUtils;
import kotlin.jvm.functions.Function0;

public final class BlurPaintSupplier implements Function0<Object> {
    public final int kind;
    public final BlurImageView view;

    public BlurPaintSupplier(BlurImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final int i = BlurImageView.defaultStyle;
                float dashSize = view.dashSize;
                // Dash and gap are equal and start at phase 0, so a dashSize of 6 draws 6 pixels,
                // skips 6, and repeats.
                return new DashPathEffect(new float[]{dashSize, dashSize}, 0.0f);
            }
            case 1: {
                final int i = BlurImageView.defaultStyle;
                Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStrokeWidth(view.strokeWidth);
                return paint;
            }
            default: {
                final int i = BlurImageView.defaultStyle;
                // Flag 1 is Paint.ANTI_ALIAS_FLAG. The transfer mode is taken from the view as it
                // is at call time.
                Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                paint.setXfermode(view.xfermode);
                return paint;
            }
        }
    }
}
