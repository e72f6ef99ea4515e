/*
 * Builds an OutlineBinding from an inflated layout by looking up each required child view by id,
 * and throws a NullPointerException that names the first one absent. The lookups run in a fixed
 * nested order. missingId is advanced just before each lookup, so falling out of the nest leaves
 * it pointing at the view that was not found. OutlineBottomSheet hands one shared instance to
 * BaseMenuSheet, which calls it with the usual inflater, parent and attach-flag arguments.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OutlineBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider

internal class OutlineBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, OutlineBinding> {
   override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OutlineBinding {
      // Inflating with attachToParent false and then adding the view by hand keeps the returned
      // view as the inflated root rather than the parent; when attachToParent is true, parent must
      // be non-null or the !! throws.
      val view: View = inflater.inflate(2131558595, parent, false)
      if (attachToParent) {
         parent!!.addView(view)
      }

      // Holds the id of the view being looked up, reported if it is missing
      var missingId: Int = 2131361927
      // This view, the drag handle and the one checked further down are only verified to exist and
      // are not kept in the binding.
      if ((androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361927) as AppCompatTextView?) != null) {
         missingId = 2131361928
         val blurSlider: Slider? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361928) as Slider?
         if (blurSlider != null) {
            missingId = 2131361929
            val blurValueText: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361929) as AppCompatTextView?
            if (blurValueText != null) {
               missingId = 2131361997
               val colorRecycler: RecyclerView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361997) as RecyclerView?
               if (colorRecycler != null) {
                  missingId = 2131362079
                  val actionButton: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362079) as AppCompatImageView?
                  if (actionButton != null) {
                     missingId = 2131362084
                     if ((androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362084) as BottomSheetDragHandleView?) != null) {
                        // The root view is cast to FrameLayout and passed to the binding twice, as
                        // its root and as a second field.
                        val layout: FrameLayout = view as FrameLayout
                        missingId = 2131362517
                        val enableSwitch: MaterialSwitch? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362517) as MaterialSwitch?
                        if (enableSwitch != null) {
                           missingId = 2131362518
                           val switchLabel: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362518) as AppCompatTextView?
                           if (switchLabel != null) {
                              missingId = 2131362783
                              if ((androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362783) as AppCompatTextView?) != null) {
                                 missingId = 2131362784
                                 val widthSlider: Slider? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362784) as Slider?
                                 if (widthSlider != null) {
                                    missingId = 2131362785
                                    val widthValueText: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362785) as AppCompatTextView?
                                    if (widthValueText != null) {
                                       return OutlineBinding(
                                          layout,
                                          blurSlider,
                                          blurValueText,
                                          colorRecycler,
                                          actionButton,
                                          layout,
                                          enableSwitch,
                                          switchLabel,
                                          widthSlider,
                                          widthValueText
                                       )
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; for example, if the first three views exist
      // but the recycler does not, missingId was last set to the recycler's id, and its resource
      // name ends up in the message.
      throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(missingId)}")
   }

   internal companion object {
      /**
       * Holds no state, so a single shared instance is enough to pass to BaseMenuSheet.
       */
      val INSTANCE = OutlineBindingInflater()
   }
}
