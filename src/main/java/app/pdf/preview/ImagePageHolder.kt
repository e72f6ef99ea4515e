package app.pdf.preview

import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumBinding

/** A page card of [PagePreviewAdapter]: the photo and its "n/N" label. */
class ImagePageHolder(val adapter: PagePreviewAdapter, val binding: AlbumBinding) : RecyclerView.ViewHolder(binding.root)
