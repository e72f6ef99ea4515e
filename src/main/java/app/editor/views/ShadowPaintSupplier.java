/*
 * Builds a paint for a ShadowFrameLayout on request. Kind 0 gives a filled paint in the shadow
 * color with a shadow layer taken from the layout's radius and offsets. Any other kind gives a
 * paint in the gradient start color.
 */
package app.editor.views;

import android.graphics.Paint;

import com.brivinor.photoeditor.view.ShadowFrameLayout;

import kotlin.jvm.functions.Function0;

public final class ShadowPaintSupplier implements Function0<Object> {
    public final int kind;
    public final ShadowFrameLayout layout;

    public ShadowPaintSupplier(ShadowFrameLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final int i = ShadowFrameLayout.SHADOW_NONE;
                Paint paint = new Paint(1);
                paint.setColor(layout.shadowColor);
                paint.setStyle(Paint.Style.FILL);
                // The shadow layer uses the same color as the fill. A radius of 0 removes the
                // shadow layer.
                paint.setShadowLayer(layout.shadowRadius, layout.shadowOffsetX, layout.shadowOffsetY,
                        layout.shadowColor);
                return paint;
            }
            default: {
                final int i = ShadowFrameLayout.SHADOW_NONE;
                Paint paint = new Paint(1);
                paint.setColor(layout.gradientStartColor);
                return paint;
            }
        }
    }
}
