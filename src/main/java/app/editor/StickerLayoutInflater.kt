/*
 * Builds the sticker panel's view binding by hand. It inflates the layout, attaches it to parent
 * if asked, looks up each required child by id and constructs LayoutPhotoAddStickerBinding from
 * them. It matches the (LayoutInflater, ViewGroup?, Boolean) inflater signature that StickerPanel
 * passes to BaseCustomLayout. A missing child throws a NullPointerException that names the id's
 * resource.
 */
package app.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.widget.AppCompatImageView
import com.brivinor.photoeditor.R
import app.binding.LayoutPhotoAddStickerBinding
import com.brivinor.photoeditor.view.layer.LayerContainerView

/**
 * Holds no state, so one instance serves every StickerPanel.
 */
object StickerLayoutInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutPhotoAddStickerBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): LayoutPhotoAddStickerBinding {
        // Inflating with attachToRoot false lets parent supply only the layout params; when
        // attaching is asked for, addView below does it.
        val view = inflater.inflate(R.layout.layout_photo_add_sticker, parent, false)
        if (attachToParent) {
            // parent!! throws when attachToParent is true but parent is null.
            parent!!.addView(view)
        }
        val bottomShadeView = view.findViewById<View>(R.id.bottomShadeView)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.bottomShadeView
                    )
                }"
            )
        // contentLayout is only checked for presence; it is not passed into the binding.
        view.findViewById<ConstraintLayout>(R.id.contentLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.contentLayout
                    )
                }"
            )
        val cancelBtn = view.findViewById<AppCompatImageView>(R.id.btnCancel)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.btnCancel
                    )
                }"
            )
        val barSecond = view.findViewById<RecyclerView>(R.id.rv_layer_sticker)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.rv_layer_sticker
                    )
                }"
            )
        val confirmBtn = view.findViewById<AppCompatImageView>(R.id.btnSave)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.btnSave
                    )
                }"
            )
        // This is the LayerContainerView that addSticker and loadBitmap work on.
        val containerView = view.findViewById<LayerContainerView>(R.id.editorView)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.editorView
                    )
                }"
            )
        val topShadeView = view.findViewById<View>(R.id.topShadeView)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.topShadeView
                    )
                }"
            )
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.viewPager
                    )
                }"
            )
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
        // argument order follows the binding constructor's parameter order.
        return LayoutPhotoAddStickerBinding(
            view as ConstraintLayout, bottomShadeView, cancelBtn, barSecond, confirmBtn,
            containerView, topShadeView, viewPager
        )
    }
}
