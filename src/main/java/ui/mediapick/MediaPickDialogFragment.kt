/*
 * Shows a bottom sheet for picking media from a three-column grid, in single-select or
 * multi-select mode, and reacts to events through the MediaPickCallbacks instances it creates.
 * onCreateDialog reads isMultiSelect and maxSelectSize from the arguments before the base class
 * builds the dialog. setupViews and onViewAttached then shape the views and the sheet behavior
 * from those values, and applyInsetsPadding sizes the grid footer to clear the system bars. The
 * drag-select listener lives as long as the fragment rather than each view, so onDestroyView
 * resets it. On dismissal, the host activity is handed to a lifecycle-bound collector.
 */
package ui.mediapick

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.Insets
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager

import app.editor.views.ClickHandler
import app.editor.views.OneShotLayoutListener
import app.gallery.adapter.BucketChipBinder
import app.gallery.adapter.MediaGridAdapter
import app.holder.TaggedHolder
import app.media.collect.FinishAfterDelayCollector
import app.media.collect.GridSpanSizeLookup
import app.ui.WindowStyleUtils
import app.main.BaseBottomSheetFragment
import app.ui.dragselect.DragSelectTouchListener

import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.BottomSheetMediaPickBinding
import com.brivinor.photoeditor.ui.list.MediaPickActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.roundToInt

@AndroidEntryPoint
class MediaPickDialogFragment : BaseBottomSheetFragment<BottomSheetMediaPickBinding>(MediaPickBindingInflater()) {

  val headerAdapter: BucketChipBinder by lazy { BucketChipBinder(MediaPickCallbacks(this, 3)) }

  /**
   * Because this is lazy, the adapter captures isMultiSelect and maxSelectSize at first access;
   * touching it before onCreateDialog would lock in the defaults false and 30.
   */
  val mediaAdapter: MediaGridAdapter by lazy { MediaGridAdapter(isMultiSelect, maxSelectSize, MediaPickCallbacks(this, 0), MediaPickCallbacks(this, 1), MediaPickCallbacks(this, 2)) }

  /**
   * Created with the fragment, not the view, so onDestroyView must clear its view reference and
   * drag state before the next view reuses it.
   */
  val dragSelectTouchListener = DragSelectTouchListener(TaggedHolder(this, 11)).apply {
    setDragSelectActive(-1, false)
  }

  var isMultiSelect = false

  var maxSelectSize = 30

  var mediaPickActivity: MediaPickActivity? = null

  override fun applyInsetsPadding(
    view: View,
    insets: Insets
  ) {
    val root = (binding!! as BottomSheetMediaPickBinding).root
    // Heights and padding read here are only meaningful after a completed layout pass with nothing
    // pending.
    if (root.isLaidOut && !root.isLayoutRequested) {
      if (isMultiSelect) {
        // Converts dp to px with rounding. With density 3.0, 16dp gives 48.
        val pad = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        // For example, a 63px bottom inset at density 3.0 gives 63 + 48 = 111px of bottom padding.
        val newPad = insets.bottom + pad
        with((binding!! as BottomSheetMediaPickBinding).multiSelectContainer) {
          setPadding(paddingLeft, paddingTop, paddingRight, newPad)
        }

        // The footer gets the container's height, once laid out with the new padding, plus 8dp.
        (binding!! as BottomSheetMediaPickBinding).multiSelectContainer.doOnLayout { container ->
          val newHeight = container.height + (8 * Resources.getSystem().displayMetrics.density).roundToInt()
          mediaAdapter.setFooterState(newHeight)
        }
      } else {
        val space = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        // Single-select has no container to clear, so the footer is the inset plus 8dp: 63 + 24 =
        // 87px at density 3.0.
        mediaAdapter.setFooterState(insets.bottom + space)
      }
    } else {
      // Not measured yet: apply the insets once layout has happened
      root.addOnLayoutChangeListener(
        OneShotLayoutListener(9, this, insets)
      )
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    isMultiSelect = arguments?.getBoolean("isMultiSelect") ?: false
    // If arguments exist but lack the key, getInt returns 0, which setupViews treats by hiding the
    // max hint; 30 applies only when arguments is null.
    maxSelectSize = arguments?.getInt("maxSelectSize") ?: 30
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops pending auto-scroll posts so the runnable cannot scroll a destroyed list, then returns
    // every drag field to its idle value.
    dragSelectTouchListener.handler.removeCallbacks(dragSelectTouchListener.autoScrollRunnable)
    dragSelectTouchListener.recyclerView = null
    dragSelectTouchListener.selecting = false
    dragSelectTouchListener.scrollingUp = false
    dragSelectTouchListener.scrollingDown = false
    dragSelectTouchListener.lastSelectedIndex = -1
    dragSelectTouchListener.scrollSpeed = 0
  }

  override fun onDismiss(dialog: android.content.DialogInterface) {
    super.onDismiss(dialog)
    // Nothing runs if no activity was set.
    mediaPickActivity?.let { a ->
      WindowStyleUtils.launchWithLifecycle(
        a,
        FinishAfterDelayCollector(a)::invoke
      )
    }
  }

  override fun setupViews() {
    (binding!! as BottomSheetMediaPickBinding).txtSelectHint.text = getString(2131952219, 0)
    // For example, 30 shows the limit hint, while 0, negative values and Int.MAX_VALUE hide it.
    if (maxSelectSize <= 0 || maxSelectSize == Int.MAX_VALUE) {
      (binding!! as BottomSheetMediaPickBinding).txtMaxSelectHint.visibility = View.GONE
    } else {
      (binding!! as BottomSheetMediaPickBinding).txtMaxSelectHint.visibility = View.VISIBLE
      (binding!! as BottomSheetMediaPickBinding).txtMaxSelectHint.text = getString(2131952061, maxSelectSize)
    }
    (binding!! as BottomSheetMediaPickBinding).multiSelectContainer.visibility = if (isMultiSelect) View.VISIBLE else View.GONE

    with(binding!! as BottomSheetMediaPickBinding) {
      listCategory.adapter = headerAdapter
      listMediaPick.adapter = mediaAdapter

      val glm = GridLayoutManager(context, 3).apply {
        spanSizeLookup = GridSpanSizeLookup(this@MediaPickDialogFragment, 3)
      }
      listMediaPick.layoutManager = glm

      // The same listener instance is added to each new view's list, which is why its state is
      // reset when the view is destroyed.
      listMediaPick.addOnItemTouchListener(dragSelectTouchListener)
      listMediaPick.setHasFixedSize(true)
      listMediaPick.setItemViewCacheSize(20)

      confirmBtn.setOnClickListener(ClickHandler(this@MediaPickDialogFragment, 15))
    }
  }

  override fun onViewAttached(bottomSheetView: View) {
    val peekHeight: Int
    val initialState: Int
    // Multi-select opens fully expanded and never collapses. Single-select peeks at two thirds,
    // e.g. 1800 * 2 / 3 = 1200. The sheet itself always takes the full getScreenHeight().
    if (isMultiSelect) {
      peekHeight = getScreenHeight()
      initialState = BottomSheetBehavior.STATE_EXPANDED
    } else {
      peekHeight = getScreenHeight() * 2 / 3
      initialState = BottomSheetBehavior.STATE_COLLAPSED
    }
    // from throws IllegalArgumentException unless bottomSheetView's layout params carry a
    // BottomSheetBehavior.
    val behavior = BottomSheetBehavior.from(bottomSheetView).apply {
      skipCollapsed = isMultiSelect
      this.peekHeight = peekHeight
      state = initialState
    }
    bottomSheetView.updateLayoutParams<ViewGroup.LayoutParams> {
      height = getScreenHeight()
    }
  }
}
