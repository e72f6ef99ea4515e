/*
 * Inflates the slideshow size sheet layout and gathers its required child views into a
 * SlideshowSizeBinding. It is a plain three-argument function taking an inflater, an optional
 * parent and an attach flag, so the base sheet can call it directly. Views are looked up in a
 * fixed chain, and the first missing one stops the chain with an exception naming it.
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
import app.binding.SlideshowSizeBinding

object SlideshowSizeBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SlideshowSizeBinding> {
   override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean,
   ): SlideshowSizeBinding {
      // Inflating with attachToRoot false makes inflate return the layout's own root rather than
      // the parent, which the lookups below need.
      val root = inflater.inflate(2131558599, parent, false)
      // A null parent with attachToParent true throws here, before any lookup.
      if (attachToParent) parent!!.addView(root)
      // Id of the view currently looked up, reported when it is missing
      var id = 2131362067
      val sizeText = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
      if (sizeText != null) {
         id = 2131362079
         val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
         if (closeButton != null) {
            id = 2131362084
            // The drag handle is only checked for presence and is not stored in the binding.
            if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, id) != null) {
               // The cast assumes the layout root is a FrameLayout, and it is passed twice to the
               // binding below.
               val frameLayout = root as FrameLayout
               id = 2131362680
               val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
               if (recyclerView != null) {
                  id = 2131362683
                  val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                  if (titleText != null) {
                     return SlideshowSizeBinding(
                        frameLayout,
                        frameLayout,
                        closeButton,
                        sizeText,
                        titleText,
                        recyclerView,
                     )
                  }
               }
            }
         }
      }

      // id still holds the last id tried, so if sizeText is found but closeButton is not, the
      // message names 2131362079.
      val resourceName = root.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: ".plus(resourceName))
   }
}
