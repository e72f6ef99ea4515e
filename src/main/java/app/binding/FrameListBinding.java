/*
 * Pairs a FrameLayout root with a RecyclerView list; getRoot returns the frame, and the
 * constructor stores both without checks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameListBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout frame;

    public final RecyclerView list;

    public FrameListBinding(FrameLayout frame, RecyclerView list) {
        this.frame = frame;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.frame;
    }
}
