package app.album2

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.ui.PlayerView
import app.binding.PhotoPlayerBinding
import app.binding.ProgressPanelBinding
import com.github.chrisbanes.photoview.PhotoView

/*
 * The viewer's names for the views of its two page layouts. The video page is PhotoPlayerBinding
 * bindingType 3 (imageFrame a PhotoView, detailView the play button, photoImage a PlayerView); the
 * photo page is ProgressPanelBinding with the PhotoView as indicator.
 */

val PhotoPlayerBinding.container: ViewGroup
    get() = rootView

val PhotoPlayerBinding.photoView: PhotoView
    get() = imageFrame as PhotoView

val PhotoPlayerBinding.playerView: PlayerView
    get() = photoImage as PlayerView

val PhotoPlayerBinding.playButton: AppCompatImageView
    get() = detailView as AppCompatImageView

val PhotoPlayerBinding.imageView: AppCompatImageView
    get() = playButton

val PhotoPlayerBinding.image: AppCompatImageView
    get() = playButton

val ProgressPanelBinding.photoView: View
    get() = indicator
