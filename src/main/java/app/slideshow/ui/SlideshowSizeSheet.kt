/*
 * Shows a bottom sheet that lists canvas sizes and preselects the one equal to the current video
 * size. The base sheet inflates the view through SlideshowSizeBindingInflater and supplies
 * binding, behavior and hide(). The init block sizes, pads and styles the views, wires the close
 * button, and fills the adapter from list. It then marks the matching row and writes the selected
 * size into sizeText as width x height. Dismissal is forwarded to dismissListener.
 */
package app.slideshow.ui

import app.slideshow.SizeAdapter
import android.content.res.Resources
import android.util.Size
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import com.google.android.material.R
import app.binding.SlideshowSizeBinding
import app.editor.menu.BaseMenuSheet
import app.model2.CanvasSize
import app.slideshow.support.SlideshowCallback
import app.slideshow.support.SlideshowFactory
import app.ui.ViewBackgroundUtils

class SlideshowSizeSheet(
      rootLayout: CoordinatorLayout,
      height: Int,
      bottomMargin: Int,
      videoSize: Size,
      list: ArrayList<CanvasSize>,
      val sizeListener: SlideshowCallback,
      val dismissListener: SlideshowFactory,
) :
   BaseMenuSheet<SlideshowSizeBinding>(rootLayout, SlideshowSizeBindingInflater) {

   init {
      // The adapter is built on first access, which is the recyclerView assignment below.
      val adapter by lazy { SizeAdapter(ActionDispatcher(this, 0)) }

      binding.root.apply {
         val p = layoutParams
         p.height = height
         layoutParams = p
      }
      // The peek height equals the root's layout height, so the collapsed sheet already shows the
      // whole root.
      behavior.peekHeight = height
      binding.root.updatePadding(bottom = bottomMargin)

      binding.root.apply {
         // Converts 16 dp to pixels and adds 0.5 to round, so a density of 2.0 gives 32.5.
         val radius = Resources.getSystem().displayMetrics.density * 16 + 0.5f
         ViewBackgroundUtils.setRoundedBackground(
            this,
            radius,
            0f,
            0f,
            R.attr.colorSurfaceContainerLow,
            0,
            189,
         )
      }

      binding.titleText.apply {
         val radius = Resources.getSystem().displayMetrics.density * 8 + 0.5f
         ViewBackgroundUtils.setRoundedBackground(
            this,
            radius,
            0f,
            0f,
            R.attr.colorSurfaceContainerHighest,
            0,
            189,
         )
      }

      binding.closeButton.setOnClickListener {
         hide()
      }

      binding.recyclerView.setHasFixedSize(true)
      binding.recyclerView.adapter = adapter

      adapter.setItems(list)

      // Select the entry matching the current video size
      val position = adapter.items.indexOfFirst { it as CanvasSize; it.width == videoSize.width && it.height == videoSize.height }
      // When no size matches, the adapter keeps whatever selection it already had.
      if (position != -1) {
         val oldPosition = adapter.selectedPosition
         adapter.selectedPosition = position
         adapter.notifyItemChanged(position)
         // The new and old rows are both refreshed so that only one row looks selected, and -1
         // means there was no earlier selection.
         if (oldPosition != -1) {
            adapter.notifyItemChanged(oldPosition)
         }
      }
      // getOrNull turns -1 or an index past the end into null, which shows 0x0, while a 1080 by
      // 1920 match shows 1080x1920.
      val selectedItem = list.getOrNull(adapter.selectedPosition)
      binding.sizeText.text = "${selectedItem?.width ?: 0}x${selectedItem?.height ?: 0}"
   }

   /**
    * Each call returns a new lambda that invokes dismissListener when the sheet is dismissed.
    */
   override fun getDismissCallback(): () -> Unit = { dismissListener() }
}
