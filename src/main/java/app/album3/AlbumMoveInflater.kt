/*
 * Builds the album-move view binding. It inflates the album_move layout, attaches it to the parent
 * only on request, and then looks up each required child by id. If any child is absent, it throws
 * at once rather than returning a partly filled binding. The root and the children it finds are
 * packed into AlbumMoveBinding. The class holds no state, so callers share the single INFLATER
 * instance.
 */
package app.album3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AlbumMoveBinding
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.AlbumGroupPreview

internal class AlbumMoveInflater : Function3<LayoutInflater, ViewGroup?, Boolean, AlbumMoveBinding> {
  public override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): AlbumMoveBinding {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view the lookups below search.
    val view = inflater.inflate(R.layout.album_move, parent, false)
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; a null parent throws here before any
      // lookup.
      parent!!.addView(view)
    }
    // Each lookup below follows the same rule: the first missing id ends inflation with a
    // NullPointerException.
    val R_id_album_preview = ViewBindings.findChildViewById<AlbumGroupPreview>(view, R.id.album_preview)
    if (R_id_album_preview == null) {
      // getResourceName gives the full resource name, so the message says exactly which id the
      // layout lacks.
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.album_preview)}")
    }
    val R_id_album_name_text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.album_name_text)
    if (R_id_album_name_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.album_name_text)}")
    }
    val R_id_new_album_image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.new_album_image)
    if (R_id_new_album_image == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.new_album_image)}")
    }
    val R_id_media_count_text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.media_count_text)
    if (R_id_media_count_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.media_count_text)}")
    }
    val R_id_new_album_button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.new_album_button)
    if (R_id_new_album_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.new_album_button)}")
    }
    val R_id_confirm_image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.confirm_image)
    if (R_id_confirm_image == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.confirm_image)}")
    }
    val R_id_album_recycler_view = ViewBindings.findChildViewById<RecyclerView>(view, R.id.album_recycler_view)
    if (R_id_album_recycler_view == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.album_recycler_view)}")
    }
    val R_id_content_text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.content_text)
    if (R_id_content_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.content_text)}")
    }
    // The arguments follow the binding constructor's parameter order, not the lookup order. The
    // root must be a ConstraintLayout, or the cast throws ClassCastException.
    return AlbumMoveBinding(R_id_new_album_image,
      R_id_confirm_image,
      R_id_album_name_text,
      R_id_media_count_text,
      view as ConstraintLayout,
      R_id_album_recycler_view,
      R_id_new_album_button,
      R_id_album_preview)
  }

  public companion object {
    public val INFLATER: AlbumMoveInflater = AlbumMoveInflater()
  }
}
