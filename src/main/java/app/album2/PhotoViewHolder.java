/*
 * Page holder for the photo pager: its root view is the binding's PhotoViewWrapper, and the
 * binding is kept so load listeners can reach the photo view inside it.
 */
package app.album2;

import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.view.PhotoViewWrapper;

import app.binding.ProgressPanelBinding;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoPagerAdapter owner;
    public final ProgressPanelBinding binding;

    public PhotoViewHolder(PhotoPagerAdapter photoPagerAdapter, ProgressPanelBinding progressPanelBinding) {
        super((PhotoViewWrapper) progressPanelBinding.root);
        this.owner = photoPagerAdapter;
        this.binding = progressPanelBinding;
    }
}
