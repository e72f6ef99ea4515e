/*
 * Row holder for the color grid that keeps its adapter and binding together; the binding's view,
 * cast to ColorGridView, becomes the item view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorGridBinding;

import com.brivinor.photoeditor.view.ColorGridView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ColorGridAdapter adapter;
    public final ColorGridBinding binding;

    public ColorViewHolder(ColorGridAdapter adapter, ColorGridBinding binding) {
        super((ColorGridView) binding.view);
        this.adapter = adapter;
        this.binding = binding;
    }
}
