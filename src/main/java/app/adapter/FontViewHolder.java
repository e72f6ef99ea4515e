/*
 * Row holder for ColorPaletteAdapter that keeps the adapter and its ColorPickerBinding, using the
 * binding's primary view as the item view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorPickerBinding;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final ColorPaletteAdapter adapter;
    public final ColorPickerBinding binding;

    public FontViewHolder(ColorPaletteAdapter adapter, ColorPickerBinding binding) {
        super(binding.primary);
        this.adapter = adapter;
        this.binding = binding;
    }
}
