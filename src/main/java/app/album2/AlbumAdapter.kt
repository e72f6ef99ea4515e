/*
 * Feeds a RecyclerView grid where position 0 is an add-album tile and every later position shows
 * one MediaBucketList from buckets. getItemViewType picks the tile type, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills it, reading the shared shape, cross-fade and
 * itemSize from the adapter through holder.owner. Covers are square tiles a third of the screen
 * width less 64dp. Glide loads each cover from the bucket's first media entry, and an empty bucket
 * shows a badge on a surface color instead. Tapping a cover passes the view and its bucket to
 * callbacks.
 */
package app.album2

import app.editor.ActionHandler
import app.editor.LambdaDispatcher
import app.model2.FileEntry
import app.model2.MediaBucketList
import app.async.MediaUtils
import app.async.ColorHelper
import app.binding.AlbumBinding
import app.binding.PanelBucketBinding
import com.brivinor.photoeditor.view.AddAlbumView
import app.common.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.R as MatR
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.CornerFamily
import com.brivinor.photoeditor.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/**
 * Album adapter for selection and display
 */
class AlbumAdapter(val config: LambdaDispatcher, val callbacks: ActionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * When non-empty it replaces the add-photo string on the first tile and turns off the add
   * drawing; null and empty both fall back to the add-photo state.
   */
  var title: String? = null
  /**
   * Bucket i is shown at adapter position i + 1, so getItemCount is always one more than its size,
   * even when it is empty.
   */
  val buckets = ArrayList<MediaBucketList>()

  @Suppress("UNCHECKED_CAST")
  val shapeModel: ShapeAppearanceModel by lazy { ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 8 + 0.5f).build() }
  /**
   * One cross-fade factory reused for every cover load instead of building one per bind.
   */
  val crossFade = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

  /** Side length of a bucket cover in pixels */
  @JvmField val itemSize: Int

  init {
    val screenWidth = MediaUtils.getScreenWidth()
    // 64dp in pixels, rounded. For example, at density 2, 128, and a 1080 px
    // screen gives (1080 - 128) / 3 = 317 px per cover.
    val padding = (Resources.getSystem().displayMetrics.density * 64).roundToInt()
    itemSize = (screenWidth - padding) / 3
  }

  /** One add-album entry followed by the buckets. */
  override fun getItemCount(): Int = buckets.size + 1

  /** The first position is the add-album entry. */
  override fun getItemViewType(position: Int): Int =
    when (position == 0) {
      true -> ITEM_TYPE_ADD_ALBUM
      else -> ITEM_TYPE_ALBUM
    }

  /** Binds the add-album entry or a bucket entry. */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is AddAlbumViewHolder -> {
        val currentTitle = title
        val binding = holder.binding
        if (!currentTitle.isNullOrEmpty()) {
          binding.title.text = currentTitle
          (binding.albumView as AddAlbumView).setDrawAdd(false)
        } else {
          binding.title.text = binding.container.context.getString(R.string.add_photo)
          (binding.albumView as AddAlbumView).setDrawAdd(true)
        }
      }
      is AdapterViewHolder -> {
        // Shifts past the add-album tile: position 3 reads buckets[2].
        val mediaBucketList = buckets[position - 1]
        val binding = holder.binding
        val owner = holder.owner
        // Resize and bind cover
        val layoutParams = binding.cover.layoutParams
        // Height is reset on every bind so recycled holders always match itemSize, and the Glide
        // override below uses the same value to get a square.
        layoutParams.height = owner.itemSize
        binding.cover.layoutParams = layoutParams
        binding.name.text = mediaBucketList.bucket
        @Suppress("UNCHECKED_CAST")
        val mediaList: List<FileEntry> = mediaBucketList.mediaList as List<FileEntry>
        binding.count.text = mediaList.size.toString()
        binding.cover.setShapeAppearanceModel(owner.shapeModel)
        // Disabled buckets are drawn at half opacity, while the click listener below is still set
        // for them.
        binding.root.alpha = if (mediaBucketList.enable) 1f else 0.5f
        if(mediaList.isNotEmpty()) {
          binding.badge.visibility = View.GONE
          // Load cover of the first entry; videos are loaded from the entry itself
          val mediaFileEntry = if( mediaList.isNotEmpty()) mediaList[0] else null
          val source: Any? = if (mediaFileEntry != null && mediaFileEntry.isVideo) mediaFileEntry else mediaFileEntry?.uri
          Glide.with(binding.cover)
            .asBitmap()
            .load(source)
            .transition(BitmapTransitionOptions.withCrossFade(owner.crossFade))
            .placeholder(com.brivinor.photoeditor.R.drawable.gif_placeholder)
            .error(com.brivinor.photoeditor.R.drawable.gif_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(owner.itemSize, owner.itemSize)
            .into(binding.cover)
          // Drops any surface color left on this recycled view by a previous empty bucket.
          binding.cover.background = null
        }
        else {
          binding.badge.visibility = View.VISIBLE
          // Cancels any load still pending from an earlier bind of this view, so it cannot draw
          // over the empty state.
          Glide.with(binding.cover).clear(binding.cover)
          binding.cover.setImageDrawable(null)
          binding.cover.setBackgroundColor(
            ColorHelper.getThemeColor(MatR.attr.colorSurfaceContainerHigh, binding.root.context)
          )
        }
        // Trigger event: the cover is the button, telling its album by name.
        binding.cover.contentDescription = mediaBucketList.bucket
        binding.cover.setOnClickListener { owner.callbacks(it, mediaBucketList) }
      }
    }
  }

  /** Creates the add-album holder or a bucket holder. */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // viewType comes from getItemViewType, so only position 0 gets this holder.
    if (viewType == ITEM_TYPE_ADD_ALBUM) {
      return AddAlbumViewHolder(this, AlbumBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
    val view = LayoutInflater.from(parent.context).inflate(R.layout.panel_bucket, parent, false)
    // missingId is advanced before each lookup so that, when one fails, the exception below names
    // the first child that was not found.
    var missingId = 2131361947
    val name = CommonUtils.findChildViewById(view, 2131361947) as AppCompatTextView?
    if (name != null) {
      missingId = 2131362023
      val cover = CommonUtils.findChildViewById(view, 2131362023) as ShapeableImageView?
      if (cover != null) {
        missingId = 2131362282
        val badge = CommonUtils.findChildViewById(view, 2131362282) as AppCompatImageView?
        if (badge != null) {
          missingId = 2131362378
          val count = CommonUtils.findChildViewById(view, 2131362378) as AppCompatTextView?
          if (count != null) {
            val layout = view as ConstraintLayout
            return AdapterViewHolder(this, PanelBucketBinding(layout, name, cover, badge, count))
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  companion object {
    /** View type of the add-album entry */
    const val ITEM_TYPE_ADD_ALBUM = 0

    /** View type of a bucket entry */
    const val ITEM_TYPE_ALBUM = 1
  }
}
