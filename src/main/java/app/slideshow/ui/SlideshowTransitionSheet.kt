/*
 * Shows a bottom sheet that lists slide transitions and preselects the one whose transitionId
 * equals selectedItem. The base sheet inflates the view through SlideshowTransitionBindingInflater
 * and supplies binding, behavior and hide(). The init block sizes, pads and rounds the views in
 * the same way as the size sheet, and wires the close button to hide(). It then builds a fixed
 * list of labelled transitions, hands it to the adapter and marks the matching row. Dismissal is
 * forwarded to dismissListener.
 */
package app.slideshow.ui

import app.slideshow.TransitionAdapter
import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import com.google.android.material.R
import app.binding.SlideshowTransitionBinding
import app.editor.menu.BaseMenuSheet
import app.model2.TransitionItem
import app.slideshow.support.SlideshowCallback
import app.slideshow.support.SlideshowFactory
import app.ui.ViewBackgroundUtils

class SlideshowTransitionSheet(
      rootLayout: CoordinatorLayout,
      height: Int,
      bottomMargin: Int,
      val selectedItem: Int,
      val transitionListener: SlideshowCallback,
      val dismissListener: SlideshowFactory,
) :
   BaseMenuSheet<SlideshowTransitionBinding>(rootLayout, SlideshowTransitionBindingInflater) {

   init {
      // The adapter is created on first access, when it is assigned to the recycler view.
      val adapter by lazy { TransitionAdapter(ActionDispatcher(this, 1)) }

      binding.root.apply {
         val p = layoutParams
         p.height = height
         layoutParams = p
      }
      // Setting the peek height to the layout height lets the collapsed sheet show its full
      // content.
      behavior.peekHeight = height
      binding.root.updatePadding(bottom = bottomMargin)

      binding.root.apply {
         // 16 dp is converted to pixels and rounded by adding 0.5, so a density of 3.0 gives 48.5.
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
         // The title uses a smaller 8 dp radius, so a density of 3.0 gives 24.5.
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

      // The labels are read from the root layout's context, so they follow that context's
      // resources.
      val context = rootLayout.context
      val items = ArrayList<TransitionItem>()
      // The first entry has transitionId -1 and the rest run from 37 to 51 in order. selectedItem
      // must equal one of these ids to be preselected.
      items.add(TransitionItem(context.getString(2131952303), -1))
      items.add(TransitionItem(context.getString(2131952292), 37))
      items.add(TransitionItem(context.getString(2131952293), 38))
      items.add(TransitionItem(context.getString(2131952294), 39))
      items.add(TransitionItem(context.getString(2131952295), 40))
      items.add(TransitionItem(context.getString(2131952296), 41))
      items.add(TransitionItem(context.getString(2131952297), 42))
      items.add(TransitionItem(context.getString(2131952298), 43))
      items.add(TransitionItem(context.getString(2131952299), 44))
      items.add(TransitionItem(context.getString(2131952300), 45))
      items.add(TransitionItem(context.getString(2131952301), 46))
      items.add(TransitionItem(context.getString(2131952302), 47))
      items.add(TransitionItem(context.getString(2131952304), 48))
      items.add(TransitionItem(context.getString(2131952305), 49))
      items.add(TransitionItem(context.getString(2131952306), 50))
      items.add(TransitionItem(context.getString(2131952307), 51))
      // The items are set before the search so that adapter.items holds this list when it is
      // scanned.
      adapter.setItems(items)

      // Select the entry matching the current transition
      val position = adapter.items.indexOfFirst { (it as TransitionItem).transitionId == selectedItem }
      // A selectedItem that matches no id, such as 36, leaves the adapter's previous selection
      // unchanged.
      if (position != -1) {
         val oldPosition = adapter.selectedPosition
         adapter.selectedPosition = position
         adapter.notifyItemChanged(position)
         // Refreshing the old row clears its highlight, and -1 means no row was selected before.
         if (oldPosition != -1) {
            adapter.notifyItemChanged(oldPosition)
         }
      }
   }

   /**
    * Each call returns a new lambda that calls dismissListener.
    */
   override fun getDismissCallback(): () -> Unit = { dismissListener() }
}
