/*
 * Inflates the edit-photo layout and looks up seven required child views in a fixed order,
 * building ActivityEditPhotoBinding only when every lookup succeeds. The nested checks stop at the
 * first missing view. At that point `id` still holds that view's id, so the thrown exception names
 * the resource that failed. BINDING_INFLATER is a shared instance that callers can use as the
 * inflating function.
 */
package app.edit.actions

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.github.chrisbanes.photoview.PhotoView
import com.brivinor.photoeditor.databinding.ActivityEditPhotoBinding

/** Inflates the layout of [ActivityEditPhotoBinding] and binds its views. */
class PhotoEditBindingInflater : (LayoutInflater) -> ActivityEditPhotoBinding {
  override fun invoke(inflater: LayoutInflater): ActivityEditPhotoBinding {
    // Because the parent is null and attachToRoot is false, the returned view is the inflated root
    // itself, not yet attached to any parent.
    val view = inflater.inflate(2131558429, null, false)
    // Id of the required view that is looked up last; reported if it is missing.
    var id = 2131361956
    val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131361956)
    if (textView != null) {
      id = 2131362264
      // The guideline is only checked for presence and is not passed into the binding.
      if (ViewBindings.findChildViewById<Guideline>(view, 2131362264) != null) {
        id = 2131362549
        val photoView = ViewBindings.findChildViewById<PhotoView>(view, 2131362549)
        if (photoView != null) {
          id = 2131362594
          val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362594)
          if (recyclerView != null) {
            id = 2131362597
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362597)
            if (imageView != null) {
              id = 2131362623
              val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362623)
              if (secondTextView != null) {
                id = 2131362827
                val secondImageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362827)
                if (secondImageView != null) {
                  // The root is cast to ConstraintLayout, so a layout with a different root type
                  // throws here.
                  return ActivityEditPhotoBinding(
                    view as ConstraintLayout,
                    textView,
                    photoView,
                    recyclerView,
                    imageView,
                    secondTextView,
                    secondImageView
                  )
                }
              }
            }
          }
        }
      }
    }
    // getResourceName throws Resources.NotFoundException if the id does not exist, so the error
    // can name the resource.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    @JvmField val BINDING_INFLATER = PhotoEditBindingInflater()
  }
}
