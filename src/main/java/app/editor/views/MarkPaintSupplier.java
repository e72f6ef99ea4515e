/*
 * Builds a paint for a NewMarkView on request. Kind 0 gives a dithered text paint in the view's
 * text color and size. Any other kind gives a filled paint in the view's background color.
 */
package app.editor.views;

import android.graphics.Paint;
import android.text.TextPaint;

import com.brivinor.photoeditor.view.NewMarkView;

import app.graphics.InterpolationUtils;
import kotlin.jvm.functions.Function0;

public final class MarkPaintSupplier implements Function0<Object> {
    public final int kind;
    public final NewMarkView view;

    public MarkPaintSupplier(NewMarkView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final int i = NewMarkView.DEFAULT_INT;
                final TextPaint textPaint = new TextPaint(1);
                textPaint.setDither(true);
                // Color and size are copied from the view at call time, so a paint built earlier
                // keeps its old values after the view changes.
                textPaint.setColor(view.getTextColor());
                textPaint.setTextSize(view.getTextSize());
                return textPaint;
            }
            default: {
                final int i = NewMarkView.DEFAULT_INT;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setColor(view.getBackgroundColor());
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
        }
    }
}
