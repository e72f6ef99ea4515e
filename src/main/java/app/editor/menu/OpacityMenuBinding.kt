/*
 * Inflates the opacity menu layout and builds its LayoutMenuOpacityBinding by hand; OpacitySheet
 * passes this object to BaseMenuSheet as its inflate function. Required views are looked up one
 * after another. missingId is advanced before each lookup, so the first absent view is the one
 * named in the thrown NullPointerException.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R
import app.binding.LayoutMenuOpacityBinding

object OpacityMenuBinding : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuOpacityBinding {
        override fun invoke(
          inflater: LayoutInflater,
          parent: ViewGroup?,
          attachToParent: Boolean
        ): LayoutMenuOpacityBinding {
          // Inflates without attaching, so the parent changes only when the caller asks for it.
          val root = inflater.inflate(R.layout.layout_menu_opacity, parent, false)
          if (attachToParent) {
            // If attachToParent is true and the parent is null, this line throws.
            parent!!.addView(root)
          }
          // id of the first required view that could not be found
          var missingId = R.id.btnClose
          val btnClose = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.btnClose)
          if (btnClose != null) {
            missingId = R.id.handler
            // The drag handle and title are only checked for presence; neither is stored in the
            // binding.
            if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, R.id.handler) != null) {
              missingId = R.id.title
              if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.title) != null) {
                // The layout root must be a FrameLayout, or this cast throws ClassCastException;
                // the root is passed both as root and as the sheet view.
                val bottomSheetView = root as FrameLayout
                missingId = R.id.seekbar
                val seekbar = ViewBindings.findChildViewById<Slider>(root, R.id.seekbar)
                if (seekbar != null) {
                  missingId = R.id.tvSeekMax
                  val tvSeekMax = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvSeekMax)
                  if (tvSeekMax != null) {
                    missingId = R.id.tvSeekMin
                    val tvSeekMin = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvSeekMin)
                    if (tvSeekMin != null) {
                      return LayoutMenuOpacityBinding(bottomSheetView, btnClose, bottomSheetView, seekbar,
                          tvSeekMax, tvSeekMin)
                    }
                  }
                }
              }
            }
          }
          // Reached only when a lookup failed, and missingId then holds the id of that view.
          val resourceName = root.resources.getResourceName(missingId)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
      }
