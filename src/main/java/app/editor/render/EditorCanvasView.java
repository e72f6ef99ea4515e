/*
 * Image layer view that carries a fixed layout info and reports a fixed layer type to its base
 * class; the layout info is created fresh when the defaults mask marks it absent.
 */
package app.editor.render;

import android.content.Context;

import app.parcel.LayoutInfo;

public final class EditorCanvasView extends ImageLayerView {

    public final LayoutInfo layoutInfo;

    public EditorCanvasView(Context context, LayoutInfo layoutInfo, int defaultsMask) {
        super(context);
        LayoutInfo resolvedLayoutInfo;
        // Bit 8 of the mask means no layout info was passed in.
        if ((defaultsMask & 8) != 0) {
            resolvedLayoutInfo = new LayoutInfo();
        } else {
            resolvedLayoutInfo = layoutInfo;
        }
        // The field is final, so getLayoutInfo returns this same instance for the view's whole
        // lifetime.
        this.layoutInfo = resolvedLayoutInfo;
    }

    @Override
    public LayoutInfo getLayoutInfo() {
        return this.layoutInfo;
    }

    @Override
    public int getViewLayerType() {
        return 3;
    }
}
