/*
 * Holds a FrameBinding and uses its root layout as the item view; setHeight changes that view's
 * height at run time.
 */
package app.ui.binding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;

public final class ResizableViewHolder extends RecyclerView.ViewHolder {

    public final FrameBinding binding;

    public ResizableViewHolder(FrameBinding binding) {
        super(binding.layout);
        this.binding = binding;
    }

    public final void setHeight(int height) {
        // The params are written back through setLayoutParams so the view requests a new layout.
        ViewGroup.LayoutParams params = binding.layout.getLayoutParams();
        params.height = height;
        binding.layout.setLayoutParams(params);
    }
}
