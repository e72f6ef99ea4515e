/*
 * Feeds a paged RecyclerView of media entries and picks, for each position, either a zoomable
 * photo holder or a player holder for videos. getItemViewType marks videos as 1,
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the holder from
 * items at that position. Photos are decoded with Coil at a size whose longer side is capped at
 * 2048 px. Video frames go through Glide at a width no larger than the screen. Both paths set the
 * image's transition name to its uri string and pass click and tap events to callback objects
 * built from holder.owner.
 */
package app.album2

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.async.MediaUtils
import app.binding.PhotoPlayerBinding
import app.binding.ProgressPanelBinding
import app.model2.FileEntry
import app.preview2.PreviewAction
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.CrossfadeTransition
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.github.chrisbanes.photoview.PhotoView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.PhotoViewWrapper
import kotlin.math.min
import kotlin.math.roundToInt
import android.view.LayoutInflater

class PhotoPagerAdapter(
      listener: PreviewAction,
      options: PreviewAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val listener: PreviewAction = listener
    @JvmField val options: PreviewAction = options
    /**
     * 100 dp converted to pixels with the system display density, for example 275 px at density
     * 2.75. It is the fallback frame size for videos whose dimensions come out as zero or less.
     */
    val thumbnailSize: Int = (100 * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * Every bind reads this list by position. It is changed from outside, and RecyclerView only
     * learns of a change through the adapter's notify calls.
     */
    val items: ArrayList<FileEntry> = ArrayList<FileEntry>()

    override fun getItemCount() = items.size

    /**
     * These 1/0 codes must match onCreateViewHolder, which builds the player layout only for 1.
     */
    override fun getItemViewType(position: Int): Int {
         if (items[position].isVideo) {
             return 1
         } else {
             return 0
         }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         if (holder is PhotoViewHolder) {
                     val item: FileEntry = items[position]
                     holder.binding.apply {
                              // The binding field is cast to PhotoView, so any other view type
                              // there fails with ClassCastException.
                              val photoView = indicator as PhotoView
                              // A per-item transition name lets a shared-element transition match
                              // this view with another view that has the same uri.
                              ViewCompat.setTransitionName(photoView, item.uri.toString())
                              // The maximum is raised before the medium, so the three zoom levels
                              // stay in order after each setter; PhotoView checks that order.
                              photoView.maximumScale = 5f
                              photoView.mediumScale = 3f
                              photoView.minimumScale = 1f

                              // When either dimension is 0 the size falls back to 1080 x 1080.
                              // Otherwise the longer side is capped at 2048 and the other side
                              // keeps the aspect ratio with integer division: 4000 x 3000 gives
                              // 2048 x 1536, 1000 x 3000 gives 682 x 2048, and 800 x 600 stays 800
                              // x 600.
                              var scaledWidth = 1080
                              var scaledHeight = 1080
                              val photoWidth: Int = item.width
                              if (photoWidth != 0) {
                                             val photoHeight = item.height
                                             if (photoHeight != 0) {
                                                     if (photoWidth > photoHeight) {
                                                         scaledWidth = min(2048, photoWidth)
                                                         scaledHeight = photoHeight * scaledWidth / photoWidth
                                                     } else {
                                                         scaledHeight = min(2048, photoHeight)
                                                         scaledWidth = photoWidth * scaledHeight / photoHeight
                                                     }
                                             }
                              }

                              val imageLoader: ImageLoader = Coil.imageLoader(photoView.context)
                              val requestBuilder = ImageRequest.Builder(photoView.context).apply {
                                         data(item.uri)
                                         // The boolean call turns the crossfade on, and the next
                                         // call sets its length to 300 ms.
                                         crossfade(true)
                                         crossfade(300)
                                         scale(Scale.FIT)
                                         // This comes after the crossfade calls, so this factory
                                         // replaces the transition they set.
                                         transitionFactory(CrossfadeTransition.Factory(preferExactIntrinsicSize = true))

                                         error(R.drawable.shape_placeholder_view)
                                         placeholder(R.drawable.shape_placeholder_view)
                                         // The size computed above bounds the decoding, and
                                         // Scale.FIT keeps the whole image inside it.
                                         size(scaledWidth, scaledHeight)
                                         listener(PhotoLoadListener(holder))
                              }.target(photoView).build()

                              // The load runs asynchronously; the result goes into photoView and
                              // the request's events go to the holder's PhotoLoadListener.
                              imageLoader.enqueue(requestBuilder)

                              // The photo holder passes 0 to CallbackRunnable here; the video
                              // holder passes 1 for the same tap.
                              photoView.setOnViewTapListener(CallbackRunnable(holder.owner, 0))
                     }
         }
         else
         {
                    if (holder is PlaceholderViewHolder) {
                                val binding = holder.binding
                                val item = items[position]
                                // Unlike the photo branch, this one sets no minimum scale, so the
                                // view keeps its current minimum.
                                val photoView = binding.photoView as PhotoView

                                ViewCompat.setTransitionName(photoView, item.uri.toString())
                                photoView.maximumScale = 5f
                                photoView.mediumScale = 3f

                                (binding.playerView as PlayerView).setOnClickListener(ClickHandler(holder.owner, 0))
                                // Here the photo tap passes 1 to CallbackRunnable, player clicks
                                // pass 0 to ClickHandler and image clicks pass 1.
                                photoView.setOnViewTapListener(CallbackRunnable(holder.owner, 1))
                                var w = 0
                                var h = 0

                                // The width is the smaller of the screen width and the item width,
                                // and the height follows the item's aspect ratio. With a 1080 px
                                // screen and a 1920 x 1080 video, temp is 1080 and the height is
                                // 1080 * 1080 / 1920 = 607.
                                run {
                                           val screenWidth = MediaUtils.getScreenWidth()
                                           val itemWidth = item.width
                                           val temp: Int = min(screenWidth, itemWidth)

                                           var photoWidth = itemWidth
                                           // A zero width is swapped for the screen width only as
                                           // the divisor below, which avoids division by zero.
                                           // temp is then 0, so the width falls back to
                                           // thumbnailSize.
                                           if (photoWidth == 0) {
                                                       photoWidth = MediaUtils.getScreenWidth()
                                           }

                                           // The product is taken before the division. A zero item
                                           // height or a zero temp gives 0 here, and the check
                                           // below turns that into thumbnailSize.
                                           val scaledHeight = item.height * temp / photoWidth
                                           if (temp <= 0) {
                                                       w = holder.owner.thumbnailSize
                                           } else {
                                                       w = temp
                                           }

                                           if (scaledHeight <= 0) {
                                                       h = holder.owner.thumbnailSize
                                           } else {
                                                       h = scaledHeight
                                           }
                                }

                                // videos are loaded through the entry itself, photos through their uri
                                Glide.with(photoView).asBitmap()

                                           .load(if (item.isVideo) item else item.uri)

                                           .diskCacheStrategy(DiskCacheStrategy.ALL)
                                           .transition(BitmapTransitionOptions.withCrossFade(200))

                                           .placeholder(R.drawable.shape_placeholder_view)
                                           .error(R.drawable.shape_placeholder_view)

                                           .override(w, h)
                                           .dontTransform()
                                           .into(photoView)

                                (binding.imageView as AppCompatImageView).setOnClickListener(ClickHandler(holder.owner, 1))
                    }
         }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         if (viewType == 1) {
             val view: View = LayoutInflater.from(parent.context).inflate(2131558578, parent, false)
             // id of the child view that is checked next, reported if it is missing
             var missingId = 2131362023
             val photoView = ViewBindings.findChildViewById(view, 2131362023) as PhotoView?
             if (photoView != null) {
                 missingId = 2131362555
                 val imageView = ViewBindings.findChildViewById(view, 2131362555) as AppCompatImageView?
                 if (imageView != null) {
                     missingId = 2131362558
                     val playerView = ViewBindings.findChildViewById(view, 2131362558) as PlayerView?
                     if (playerView != null) {
                         // The root is cast to FrameLayout, so a layout with another root type
                         // fails here.
                         val binding = PhotoPlayerBinding(view as FrameLayout, photoView, imageView, playerView)
                         return PlaceholderViewHolder(this, binding)
                     }
                 }
             }
             // This is reached only when a lookup returned null; getResourceName turns the stored
             // id into a readable name for the message.
             throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
         } else {
             val view: View = LayoutInflater.from(parent.context).inflate(2131558559, parent, false)
             val photoView = ViewBindings.findChildViewById(view, 2131362549) as PhotoView?
             if (photoView == null) {
                 throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362549))
             }
             // Every view type other than 1 gets this single-photo layout, and its root must be a
             // PhotoViewWrapper.
             val binding = ProgressPanelBinding(view as PhotoViewWrapper, photoView, 5)
             return PhotoViewHolder(this, binding)
         }
    }
}
