/*
 * Binds one view that serves as root, and the variant field decides whether getRoot treats it as a
 * FrameLayout or a ColorGridView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.brivinor.photoeditor.view.ColorGridView;

public final class ColorGridBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout: 0 là FrameLayout, còn lại là ColorGridView.
    public final int variant;

    public final View view;

    public ColorGridBinding(View view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        switch (variant) {
            case 0:
                return (FrameLayout) view;
            // Every non-zero variant casts to ColorGridView, so a FrameLayout stored with variant
            // 1 makes getRoot throw ClassCastException.
            default:
                return (ColorGridView) view;
        }
    }
}
