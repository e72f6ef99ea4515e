/*
 * Row holder for the album adapter: hands the bucket panel binding's root to RecyclerView and
 * keeps the adapter and binding for later binding.
 */
package app.album2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PanelBucketBinding;

public final class AdapterViewHolder extends RecyclerView.ViewHolder {
    public final AlbumAdapter owner;
    public final PanelBucketBinding binding;

    public AdapterViewHolder(AlbumAdapter albumAdapter, PanelBucketBinding panelBinding) {
        super(panelBinding.root);
        this.owner = albumAdapter;
        this.binding = panelBinding;
    }
}
