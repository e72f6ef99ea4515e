/*
 * Inflates the text-input bottom sheet layout and returns a BottomSheetImageEditorInputTextBinding
 * holding its root and nine child views. The object is a three-argument function of inflater,
 * container and attach flag, so it can be passed wherever a binding factory of that shape is
 * expected. The view is first inflated unattached and added to the container afterwards only on
 * request. Children are then resolved in a fixed nested order, and if any one is absent no binding
 * is built and an exception names that view.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomSheetImageEditorInputTextBinding

internal object BottomSheetBindingInflater :
  Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetImageEditorInputTextBinding> {

  override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean):
    BottomSheetImageEditorInputTextBinding {
    // Passing false makes inflate return the layout root itself rather than the container;
    // attaching is handled separately just below.
    val view = inflater.inflate(2131558457, container, false)
    if (attachToParent) {
      // When attachToParent is true the container must be non-null, or the !! throws
      // NullPointerException.
      container!!.addView(view)
    }
    // Each required child is looked up in turn; the first missing one is reported by its ID
    var id = 2131361885
    val firstIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361885) as AppCompatImageView?
    if (firstIcon != null) {
      id = 2131361886
      val secondIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361886) as AppCompatImageView?
      if (secondIcon != null) {
        id = 2131361887
        val thirdIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361887) as AppCompatImageView?
        if (thirdIcon != null) {
          id = 2131361935
          val bottomBar = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361935) as LinearLayoutCompat?
          if (bottomBar != null) {
            id = 2131361987
            val sendButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361987) as AppCompatImageView?
            if (sendButton != null) {
              id = 2131361997
              val firstList = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361997) as RecyclerView?
              if (firstList != null) {
                id = 2131362079
                val fourthIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362079) as AppCompatImageView?
                if (fourthIcon != null) {
                  id = 2131362237
                  val secondList = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362237) as RecyclerView?
                  if (secondList != null) {
                    id = 2131362306
                    val text = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362306) as AppCompatEditText?
                    if (text != null) {
                      // The root is cast to ConstraintLayout, so a layout whose root is another
                      // type fails here with ClassCastException.
                      return BottomSheetImageEditorInputTextBinding(view as ConstraintLayout,
                        firstIcon, secondIcon, thirdIcon, bottomBar, sendButton, firstList,
                        fourthIcon, secondList, text)
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id is reassigned just before each lookup, so at this point it holds the ID of the lookup
    // that returned null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
