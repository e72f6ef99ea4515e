/*
 * Creates the text-input binding by inflating a layout id and adding it to parent if asked. It
 * then checks five required children one after another. It returns the binding when all exist, and
 * otherwise throws naming the first one that is missing. TextInputDialog uses the shared INFLATER.
 */
package sheets

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import viewbindings.BottomSheetTextInputBinding
import androidx.viewbinding.ViewBindings

class TextInputInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetTextInputBinding> {
  override fun invoke(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean
  ): BottomSheetTextInputBinding {
    // Inflation never attaches; the addView below does that. A null parent with attachToParent
    // true fails on the !!.
    val view = inflater.inflate(2131558473, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }
    // Tracks the id of the first required child that could not be found.
    var missingId = 2131361935
    val sheet = ViewBindings.findChildViewById(view, 2131361935) as FrameLayout?
    if (sheet != null) {
      // missingId is advanced before every lookup, so a missing saveButton reports the resource
      // name for 2131362079.
      missingId = 2131362079
      val saveButton = ViewBindings.findChildViewById(view, 2131362079) as AppCompatImageView?
      if (saveButton != null) {
        missingId = 2131362109
        val input = ViewBindings.findChildViewById(view, 2131362109) as AppCompatEditText?
        if (input != null) {
          missingId = 2131362307
          val header = ViewBindings.findChildViewById(view, 2131362307) as LinearLayoutCompat?
          if (header != null) {
            missingId = 2131362566
            val titleView = ViewBindings.findChildViewById(view, 2131362566) as AppCompatTextView?
            if (titleView != null) {
              // The root cast assumes the inflated layout's top view is a ConstraintLayout.
              return BottomSheetTextInputBinding(
                  view as ConstraintLayout, sheet, saveButton, input, header, titleView)
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    @JvmField val INFLATER = TextInputInflater()
  }
}
