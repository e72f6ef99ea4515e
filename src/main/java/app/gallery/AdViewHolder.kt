package app.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A native-ad row of [GalleryAdapter]. */
class AdViewHolder(view: View) : RecyclerView.ViewHolder(view)
