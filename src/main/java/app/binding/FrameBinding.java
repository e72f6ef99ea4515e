/*
 * Binds a layout made of a single FrameLayout. inflate builds it from a fixed layout resource and
 * tags it variant 1, and getRoot returns the frame whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout dùng chung lớp này.
    public final int variant;

    public final FrameLayout layout;

    public FrameBinding(FrameLayout layout, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    /**
     * parent only supplies layout parameters and is never attached to; the caller must add the
     * returned root itself.
     */
    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View viewInflate = inflater.inflate(2131558525, parent, false);
        // A null inflation result becomes a NullPointerException with the message rootView.
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding((FrameLayout) viewInflate, 1);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        FrameLayout frameLayoutInvoke = this.layout;
        return frameLayoutInvoke;
    }
}
