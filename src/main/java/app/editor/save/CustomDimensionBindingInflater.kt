/*
 * Inflates a layout into a BottomSheetCustomDimensionBinding, matching the (inflater, parent,
 * attach) shape of a binding inflate reference. Nine child views must be present, but only five of
 * them are handed to the binding.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetCustomDimensionBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object CustomDimensionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetCustomDimensionBinding {
   override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetCustomDimensionBinding {
      // Inflating unattached and adding the view afterwards makes inflate return the layout's own
      // root rather than the parent, which the ConstraintLayout cast below relies on.
      val view = inflater.inflate(2131558453, parent, false);
      if (attachToParent) {
         // Throws if attaching is requested with a null parent.
         parent!!.addView(view);
      }

      val firstButton: MaterialButton = view.requireChild<MaterialButton>(2131361954);
      val secondButton: MaterialButton = view.requireChild<MaterialButton>(2131362026);
      val divider: View = view.requireChild<View>(2131362077);
      val firstInput: TextInputEditText = view.requireChild<TextInputEditText>(2131362267);
      // The views that are not kept are still looked up, so a layout without them fails here with
      // the missing resource name.
      view.requireChild<TextInputLayout>(2131362268);
      view.requireChild<AppCompatTextView>(2131362681);
      view.requireChild<AppCompatTextView>(2131362797);
      val secondInput: TextInputEditText = view.requireChild<TextInputEditText>(2131362881);
      view.requireChild<TextInputLayout>(2131362882);
      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return BottomSheetCustomDimensionBinding(view as ConstraintLayout, firstButton, secondButton, divider, firstInput, secondInput);
   }
}

// Looks up a required child view, failing with its resource name when it is absent
private inline fun <reified T : View> View.requireChild(id: Int): T =
   ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
