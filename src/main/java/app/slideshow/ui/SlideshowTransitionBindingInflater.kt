/*
 * Inflates the slideshow transition sheet layout and gathers its required children into a
 * SlideshowTransitionBinding. It follows the same lookup chain as the size inflater, but without a
 * size text.
 */
package app.slideshow.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import app.binding.SlideshowTransitionBinding

object SlideshowTransitionBindingInflater :
   Function3<LayoutInflater, ViewGroup?, Boolean, SlideshowTransitionBinding> {
   override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean,
   ): SlideshowTransitionBinding {
      val root = inflater.inflate(2131558600, parent, false)
      // A null parent with attachToParent true throws here.
      if (attachToParent) parent!!.addView(root)
      // Id of the view currently looked up, reported when it is missing
      var id = 2131362079
      // The id variable tracks each lookup so that a failure can name the view that is missing.
      val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
      if (closeButton != null) {
         id = 2131362084
         if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, id) != null) {
            // The cast assumes the layout root is a FrameLayout, and it fills two binding fields.
            val frameLayout = root as FrameLayout
            id = 2131362811
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
            if (recyclerView != null) {
               id = 2131362814
               val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
               if (titleText != null) {
                  return SlideshowTransitionBinding(
                     frameLayout,
                     frameLayout,
                     closeButton,
                     titleText,
                     recyclerView,
                  )
               }
            }
         }
      }

      // The message uses the id of the first view that was not found. For example, if only the
      // recycler view is missing, it names 2131362811.
      val resourceName = root.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: ".plus(resourceName))
   }
}
