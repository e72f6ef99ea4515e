/*
 * Inflates the media-pick bottom sheet layout and collects its child views into a
 * BottomSheetMediaPickBinding, which MediaPickDialogFragment hands to its base class. invoke
 * inflates the layout without attaching it, attaches it to the parent only when asked, and then
 * looks up each required child by ID. Any missing child stops inflation with a
 * NullPointerException that names the missing resource. Two of the looked-up views are only
 * checked for presence and are not stored in the binding.
 */
package ui.mediapick

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import app.binding.BottomSheetMediaPickBinding

class MediaPickBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetMediaPickBinding> {

  override fun invoke(
    inflater: LayoutInflater,
    root: ViewGroup?,
    attached: Boolean
  ): BottomSheetMediaPickBinding {
    // Inflating with attachToRoot false returns the layout's own root view rather than the parent,
    // and the lookups and the ConstraintLayout cast below depend on that; attaching is done
    // separately on the next line.
    val connection = inflater.inflate(2131558464, root, false)
    if (attached) {
      // When attached is true and root is null, the !! throws NullPointerException before any
      // lookup runs.
      root!!.addView(connection)
    }

    val listCategory = ViewBindings.findChildViewById<RecyclerView>(connection, 2131361948)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131361948)))
    val confirmBtn = ViewBindings.findChildViewById<MaterialButton>(connection, 2131362005)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362005)))
    // The drag handle and this image view only have to exist; their lookup results are discarded
    // and never reach the binding.
    ViewBindings.findChildViewById<BottomSheetDragHandleView>(connection, 2131362084)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362084)))
    ViewBindings.findChildViewById<AppCompatImageView>(connection, 2131362281)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362281)))
    val txtMaxSelectHint = ViewBindings.findChildViewById<AppCompatTextView>(connection, 2131362377)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362377)))
    // Throws ClassCastException if the inflated root is not a ConstraintLayout; this cast runs
    // only after the first five lookups have succeeded.
    val layout = connection as ConstraintLayout
    val listMediaPick = ViewBindings.findChildViewById<RecyclerView>(connection, 2131362594)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362594)))
    val multiSelectContainer = ViewBindings.findChildViewById<ConstraintLayout>(connection, 2131362659)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362659)))
    val txtSelectHint = ViewBindings.findChildViewById<AppCompatTextView>(connection, 2131362661)
        ?: throw NullPointerException("Missing required view with ID: ".plus(connection.resources.getResourceName(2131362661)))

    val binding = BottomSheetMediaPickBinding(
      layout,
      listCategory,
      confirmBtn,
      txtMaxSelectHint,
      listMediaPick,
      multiSelectContainer,
      txtSelectHint
    )
    return binding
  }
}
