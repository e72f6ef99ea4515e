package album.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The add-album header cell of AlbumGridAdapter; it is fully set up when created. */
class AddAlbumHolder(view: View) : RecyclerView.ViewHolder(view)
