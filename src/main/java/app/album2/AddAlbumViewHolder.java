/*
 * Holder for the add-album tile: it sizes the tile and wires its click handling once, in the
 * constructor, so rebinding the holder needs neither step again.
 */
package app.album2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.view.AddAlbumView;

import app.adapter.ClickHandler;
import app.binding.AlbumBinding;

public final class AddAlbumViewHolder extends RecyclerView.ViewHolder {
    public final AlbumBinding binding;

    public AddAlbumViewHolder(AlbumAdapter albumAdapter, AlbumBinding albumBinding) {
        super((LinearLayoutCompat) albumBinding.container);
        this.binding = albumBinding;
        View view = (AddAlbumView) albumBinding.albumView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only the height is replaced, with the adapter's itemSize; the width from the layout is
        // kept.
        layoutParams.height = albumAdapter.itemSize;
        view.setLayoutParams(layoutParams);
        // The listener comes from the app.adapter package and is built with the value 8, the
        // adapter and this holder.
        view.setOnClickListener(new ClickHandler(8, albumAdapter, this));
    }
}
