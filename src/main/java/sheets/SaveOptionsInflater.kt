/*
 * Builds the save-options binding by inflating a layout by resource id and attaching it to parent
 * if asked. It then looks up six required children in turn and returns the binding only when every
 * one is found. SaveOptionsDialog passes the shared INFLATER to its base class.
 */
package sheets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import viewbindings.BottomSheetSavePhotoTipsBinding
import androidx.viewbinding.ViewBindings

class SaveOptionsInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetSavePhotoTipsBinding> {
  override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean
  ): BottomSheetSavePhotoTipsBinding {
    // The view is inflated without attaching; the addView below attaches it instead. With
    // attachToParent true and a null parent, the !! throws.
    val view = inflater.inflate(2131558468, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }
    // Tracks the id of the first required child that could not be found.
    var missingId = 2131361956
    val cancelButton = ViewBindings.findChildViewById(view, 2131361956) as AppCompatTextView?
    if (cancelButton != null) {
      // missingId is advanced before each lookup so a failure reports the first absent child. For
      // example, if cancelButton is found but this lookup fails, the error names the resource for
      // 2131362015.
      missingId = 2131362015
      val saveCopyButton = ViewBindings.findChildViewById(view, 2131362015) as AppCompatTextView?
      if (saveCopyButton != null) {
        missingId = 2131362598
        val checkBox = ViewBindings.findChildViewById(view, 2131362598) as MaterialCheckBox?
        if (checkBox != null) {
          missingId = 2131362599
          val saveReplaceButton =
              ViewBindings.findChildViewById(view, 2131362599) as AppCompatTextView?
          if (saveReplaceButton != null) {
            missingId = 2131362622
            // These last two children are only checked for presence and are not passed to the
            // binding.
            if ((ViewBindings.findChildViewById(view, 2131362622) as AppCompatTextView?) != null) {
              missingId = 2131362796
              if ((ViewBindings.findChildViewById(view, 2131362796) as AppCompatTextView?) != null) {
                return BottomSheetSavePhotoTipsBinding(
                    view as ConstraintLayout, cancelButton, saveCopyButton, checkBox, saveReplaceButton)
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    // Thrown when any required child is absent, using the resource name looked up from missingId.
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    @JvmField val INFLATER = SaveOptionsInflater()
  }
}
