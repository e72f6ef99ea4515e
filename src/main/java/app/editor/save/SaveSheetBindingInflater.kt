/*
 * Inflates the image editor's save bottom sheet layout and wraps its child views in a
 * BottomSheetImageEditorSaveBinding. The object is itself a function of (inflater, parent, attach
 * flag), so it can be passed wherever a binding-inflater function of that shape is expected.
 * invoke inflates the layout, optionally attaches it, and passes the root view to bind. bind
 * resolves each required child in a fixed order, then either builds the binding or throws an
 * exception naming the child that is missing.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetImageEditorSaveBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.EditorSaveView
import com.brivinor.photoeditor.view.SaveLoadingButton
import com.brivinor.photoeditor.view.editor.ImageEditorView

/** 生成绑定类 */
object SaveSheetBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetImageEditorSaveBinding {

    /**
     * Precondition: when attachToRoot is true, root must be non-null, or the !! below throws
     * NullPointerException before bind runs.
     */
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): BottomSheetImageEditorSaveBinding {
        // Inflating with false always returns the layout's own root view rather than the parent,
        // while a non-null root still supplies the layout params; attaching is then done by hand
        // on the next line.
        val view = inflater.inflate(R.layout.bottom_sheet_image_editor_save, root, false)
        // Attaching here, not through inflate, keeps the returned view as the sheet root that bind
        // expects to cast.
        if (attachToRoot) root!!.addView(view)
        return bind(view)
    }

    /**
     * Each lookup runs only when every earlier one succeeded, so the whole expression yields null
     * as soon as one child is absent. A non-null result also requires the inflated root to be a
     * ConstraintLayout, because of the cast in the constructor call.
     */
    private fun bind(view: View): BottomSheetImageEditorSaveBinding {
        // Required views are looked up in order; the first missing one is reported by its resource name.
        var id = 0
        // run makes the inflated view the receiver, so every findChildViewById call searches
        // beneath it.
        val binding = view.run {
            id = R.id.cl_message_root
            val message_root = ViewBindings.findChildViewById<ConstraintLayout>(this, id)
            if (message_root == null) null else {
                id = R.id.iv_fold
                val iv_fold = ViewBindings.findChildViewById<AppCompatImageView>(this, id)
                if (iv_fold == null) null else {
                    id = R.id.iv_image
                    val iv_image = ViewBindings.findChildViewById<AppCompatTextView>(this, id)
                    if (iv_image == null) null else {
                        id = R.id.iv_line
                        val iv_line = ViewBindings.findChildViewById<View>(this, id)
                        if (iv_line == null) null else {
                            id = R.id.iv_save
                            val iv_save = ViewBindings.findChildViewById<EditorSaveView>(this, id)
                            if (iv_save == null) null else {
                                id = R.id.iv_source
                                val iv_source = ViewBindings.findChildViewById<ImageEditorView>(this, id)
                                if (iv_source == null) null else {
                                    id = R.id.iv_title
                                    val iv_title = ViewBindings.findChildViewById<AppCompatTextView>(this, id)
                                    if (iv_title == null) null else {
                                        id = R.id.iv_watermark
                                        val iv_watermark = ViewBindings.findChildViewById<AppCompatImageView>(this, id)
                                        if (iv_watermark == null) null else {
                                            id = R.id.ll_watermark
                                            val ll_watermark =
                                                ViewBindings.findChildViewById<LinearLayoutCompat>(this, id)
                                            if (ll_watermark == null) null else {
                                                id = R.id.slb_save
                                                val slb_save =
                                                    ViewBindings.findChildViewById<SaveLoadingButton>(this, id)
                                                if (slb_save == null) null else {
                                                    id = R.id.tv_hidden
                                                    val tv_hidden =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(this, id)
                                                    if (tv_hidden == null) null else {
                                                        id = R.id.tv_watermark
                                                        val tv_watermark =
                                                            ViewBindings.findChildViewById<SaveLoadingButton>(this, id)
                                                        if (tv_watermark == null) null else {
                                                            // Arguments are positional and must follow the
                                                            // binding constructor's parameter order; swapping
                                                            // two views of the same type would still compile but
                                                            // bind the wrong widgets.
                                                            BottomSheetImageEditorSaveBinding(
                                                                view as ConstraintLayout,
                                                                message_root,
                                                                iv_fold,
                                                                iv_image,
                                                                iv_line,
                                                                iv_save,
                                                                iv_source,
                                                                iv_title,
                                                                iv_watermark,
                                                                slb_save,
                                                                tv_hidden,
                                                                tv_watermark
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
            }
        }
        // A null binding means some lookup failed; getResourceName turns the recorded ID into its
        // full package:type/entry name for the exception message.
        return binding ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id))
        )
    }

}
