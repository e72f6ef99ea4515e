/*
 * Drives a RecyclerView of private buckets: a header whose top margin follows topMargin, one card
 * per bucket, and a footer whose height follows progress. Each bound card gets a
 * SelectionClickListener that reads multiSelect, toggles the bucket in checkedItems and reports
 * the new count through onSelectionChanged, so checkedItems is state shared between binding and
 * clicking. Bucket types 0 and 1 can be checked; types 2 and 3 show a fixed icon and are dimmed
 * and disabled during multiSelect. topMargin, progress and items are read at bind time and nothing
 * here calls notify, so changes appear only when rows are rebound.
 */
package app.locker2

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import app.async.MediaUtils
import app.async.ToolItemFactory
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import app.locker.ui.LockerGalleryActionSupplier
import app.locker.ui.LockerGalleryBucketHandler
import app.model2.FileEntry
import app.model2.PrivateBucket
import app.binding.FrameBinding
import app.binding.ItemFolderBinding
import app.binding.LinearMenuBinding
import app.ui.binding.ResizableViewHolder
import kotlin.reflect.KClass
import kotlin.math.roundToInt

/**
 * Rows: position 0 is the header, 1..n are the buckets in items, and n + 1 is a resizable
 * footer, so there are always n + 2 rows, even with no buckets.
 */
class BucketAdapter(
    val onItemClick: LockerGalleryBucketHandler,
    val onRemove: LockerGalleryActionSupplier,
    val onStart: () -> Unit,
    val onCheckChanged: LockerGalleryBucketHandler,
    @JvmField val onSelectionChanged: (Int) -> Unit,
    val onLoadMore: LockerGalleryBucketHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, types 0 and 1 show checkboxes and clicks toggle selection instead of opening the
     * bucket.
     */
    @JvmField var multiSelect: Boolean = false
    var hasHeader: Boolean = false
    /**
     * Height in pixels handed to the footer holder on each bind.
     */
    var progress: Int = 0
    /**
     * Applied as the top margin of the header's menu layout on bind.
     */
    var topMargin: Int = 0
    var buckets: List<PrivateBucket> = emptyList()
    /**
     * Backing rows: adapter position p shows items[p - 1].
     */
    @JvmField val items: ArrayList<PrivateBucket> = arrayListOf()
    /**
     * Checked buckets, matched with contains, which uses the buckets' equals.
     */
    @JvmField val checkedItems: ArrayList<PrivateBucket> = arrayListOf()

    /**
     * Three columns with three 16 dp gaps. For example, width 1080 at density 3 gives 48 px gaps,
     * and (1080 - 144) / 3 = 312 px; integer division drops any remainder.
     */
    val imageSize = let {
        val screenWidth = MediaUtils.getScreenWidth()
        val spacing = (16 * Resources.getSystem().displayMetrics.density)
        // Converts the pixel value to the requested numeric type
        val targetClass: KClass<*> = Int::class
        // targetClass is fixed to Int, so the rounding branch is the one taken.
        val spacingPx: Int = when (targetClass) {
            Int::class -> spacing.roundToInt()
            Float::class -> spacing as Any as Int
            else -> throw IllegalStateException("Type not support.")
        }
        (screenWidth - spacingPx * 3) / 3
    }

    /** Returns true if every selectable bucket is checked */
    fun isAllSelected(): Boolean {
        // Compares counts, not membership. With types [0, 1, 2, 3] and two checked buckets, 2 == 2
        // returns true; this holds only while checkedItems contains selectable buckets alone.
        val count = checkedItems.size
        val selectable = items.count { it.bucketType == 0 || it.bucketType == 1 }
        return selectable == count
    }

    /** Returns true if an item at given position is allowed for selection */
    fun isSelectableAt(i: Int): Boolean {
        // Takes an adapter position: 0 (header) and items.size + 1 (footer) fail the range test.
        // With 3 items, only positions 1 to 3 can pass.
        if (i > 0 && i < items.size + 1) {
            val item = items[(i - 1)]
            if (item.bucketType == 0 || item.bucketType == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Header and footer rows exist even when items is empty, so the count is never below 2.
     */
    override fun getItemCount(): Int = items.size + 2

    /**
     * 0 is the header, 3 the footer, and 2 every bucket card; onCreateViewHolder builds a card for
     * any type other than 0 and 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (position == 0) -> 0
            (position == (items.size + 1)) -> 3
            else -> 2
        }
    }

    /**
     * Dispatches on the holder's class, so each view type is matched by the holder that
     * onCreateViewHolder built for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> {
                val initialMargin = topMargin

                val binding = holder.binding
                // The margin is written into the existing params and set back, so the view
                // requests a new layout.
                val params = binding.layoutMenuCompose.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = initialMargin
                binding.layoutMenuCompose.layoutParams = params
            }

            is ResizableViewHolder -> {
                // Recycled footers are resized on every bind, so a progress change shows once the
                // footer is rebound.
                val height = progress
                holder.setHeight(height)
            }

            is ThumbnailViewHolder -> {
                // Shifted by one because position 0 is the header.
                val item = items[position - 1]
                // The holder was built with this adapter, so it is read through the holder here.
                val adapter = holder.adapter
                val binding = holder.binding

                val name = item.bucketName
                val count = item.itemCount
                // A bucket type outside 0 to 3 skips this block and only the checkbox state and
                // click listener below are set.
                when (item.bucketType) {
                    0 -> {
                        val fileEntries = item.fileEntries
                        // With no file entries there is nothing to load, so the thumbnail is
                        // hidden.
                        if (fileEntries.isEmpty()) {
                            binding.thumbnail.visibility = (8)
                        } else {
                            // Only the first entry is used as the cover, and it must be a
                            // FileEntry or the cast throws.
                            val uri = (fileEntries.first() as FileEntry).uri

                            // Loads the bitmap at imageSize by imageSize with a cross-fade,
                            // showing the same drawable while loading and on error, and caches
                            // both the source and the resized result on disk.
                            Glide.with(binding.thumbnail)
                                .asBitmap()
                                .load(uri)
                                .transition(
                                    BitmapTransitionOptions.withCrossFade(
                                        ToolItemFactory.crossFadeFactory
                                    )
                                )
                                .placeholder(2131231325)
                                .error(2131231325)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(adapter.imageSize, adapter.imageSize)
                                .into(binding.thumbnail)

                            binding.thumbnail.visibility = (0)
                        }

                        // Type 0 shows its thumbnail, so the folder icon is hidden; each branch
                        // sets every view because rows are recycled across types.
                        binding.folderIcon.visibility = (8)
                        binding.countText.visibility = (0)
                        binding.nameText.text = name
                        binding.countText.text = (count.toString())
                        // Visibility 0 shows and 8 hides (GONE), so the checkbox appears only in
                        // multiSelect.
                        binding.checkbox.visibility = (if (adapter.multiSelect) (0) else (8))
                        binding.card.isEnabled = true
                        binding.container.alpha = (1.0f)
                        // Only types 0 and 1 get a long-click listener; types 2 and 3 clear it so
                        // a recycled card drops its old one.
                        binding.card.setOnLongClickListener(BucketLongClickListener(holder, item, position, 0))
                    }

                    1 -> {
                        // Type 1 has no image, so the fixed folder icon replaces the thumbnail.
                        binding.folderIcon.visibility = (0)
                        binding.folderIcon.setImageResource(2131231054)

                        binding.thumbnail.visibility = (8)
                        binding.countText.visibility = (0)
                        binding.nameText.text = name
                        binding.countText.text = (count.toString())
                        binding.checkbox.visibility = (if (adapter.multiSelect) (0) else (8))
                        binding.card.isEnabled = true
                        binding.container.alpha = (1.0f)
                        binding.card.setOnLongClickListener(BucketLongClickListener(holder, item, position, 1))
                    }

                    // Type 2 cannot be checked: no checkbox, and during multiSelect the card is
                    // disabled and drawn at half opacity.
                    2 -> {
                        binding.folderIcon.visibility = (0)
                        binding.folderIcon.setImageResource(2131231029)

                        binding.thumbnail.visibility = (8)
                        binding.countText.visibility = (0)
                        binding.nameText.text = name
                        binding.countText.text = (count.toString())
                        binding.checkbox.visibility = (8)
                        binding.card.isEnabled = (!adapter.multiSelect)
                        binding.container.alpha = (if (adapter.multiSelect) (0.5f) else (1.0f))
                        binding.card.setOnLongClickListener(null)
                    }

                    // Type 3 acts like type 2 but hides the count with visibility 4 (INVISIBLE),
                    // which keeps the row's layout space.
                    3 -> {
                        binding.folderIcon.visibility = (0)
                        binding.folderIcon.setImageResource(2131230970)

                        binding.thumbnail.visibility = (8)
                        binding.countText.visibility = (4)
                        binding.nameText.text = name
                        binding.checkbox.visibility = 8
                        binding.card.isEnabled = (!adapter.multiSelect)
                        binding.container.alpha = (if (adapter.multiSelect) (0.5f) else (1.0f))
                        binding.card.setOnLongClickListener(null)
                    }
                }
                // Restored from checkedItems on every bind, since a recycled view may still show a
                // previous row's state.
                binding.checkbox.isChecked = adapter.checkedItems.contains(item)
                binding.checkboxOverlay.visibility = (if (adapter.checkedItems.contains(item)) (0) else (8))

                // Argument order matches SelectionClickListener type 0: bucket first, then
                // adapter, then holder.
                val listener = SelectionClickListener(item, adapter, holder, 0)
                binding.card.setOnClickListener(listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                // Type 0 is the header, built from the inflated layout's root.
                val itemView = LayoutInflater.from(parent.context).inflate(2131558541, parent, false)
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val layout = itemView as LinearLayoutCompat
                val binding = LinearMenuBinding(layout, layout, 0)
                return HeaderViewHolder(binding)
            }

            // Type 3 is the footer, whose height is set from progress on bind.
            3 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = FrameBinding.inflate(layoutInflater, parent)
                return ResizableViewHolder(binding)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(2131558543, parent, false)
                // id is updated before each lookup, so if a lookup fails it holds that view's id
                // for the error message below.
                var id = 2131361947
                val textView: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131361947)
                if (textView != null) {
                    id = 2131361960
                    val card: MaterialCardView? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131361960)
                    if (card != null) {
                        id = 2131361975
                        val checkBox: MaterialCheckBox? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131361975)
                        if (checkBox != null) {
                            id = 2131361978
                            val overlay: View? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131361978)
                            if (overlay != null) {
                                id = 2131362023
                                val thumbnail: ShapeableImageView? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131362023)
                                if (thumbnail != null) {
                                    id = 2131362282
                                    val icon: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131362282)
                                    if (icon != null) {
                                        id = 2131362378
                                        val secondTextView: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(itemView, 2131362378)
                                        if (secondTextView != null) {
                                            // Reached only when every child was found; the root is
                                            // then cast to ConstraintLayout for the binding.
                                            val layout = itemView as ConstraintLayout
                                            val binding = ItemFolderBinding(
                                                layout,
                                                textView,
                                                card,
                                                checkBox,
                                                overlay,
                                                thumbnail,
                                                icon,
                                                secondTextView
                                            )
                                            return ThumbnailViewHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Names the first missing child by its resource name.
                val message = "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
                throw NullPointerException(message)
            }
        }
    }
}
