/*
 * Builds the flip panel's view binding. It inflates the layout, adds it to the container only if
 * asked, and looks up each required child by ID. A missing child throws a NullPointerException
 * that names the resource. The shared INFLATE instance serves as the inflate function
 * BaseMenuSheet receives. The drag handle and the Guideline are looked up only to confirm they
 * exist and are not stored in the binding.
 */
package app.editor.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.databinding.LayoutMenuFlipBinding

class FlipPanelBindingInflater
    : (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuFlipBinding {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): LayoutMenuFlipBinding {
        // attachToRoot is false, so inflate returns the layout's own root, which the later cast to
        // FrameLayout relies on.
        val root = inflater.inflate(2131558591, container, false)
        if (attachToParent) {
            // With attachToParent true and a null container, this throws NullPointerException.
            container!!.addView(root)
        }
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362079)
            ?: throw missingViewException(root, 2131362079)
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, 2131362084)
            ?: throw missingViewException(root, 2131362084)
        val flipHorizontalButton = ViewBindings.findChildViewById<AppCompatCheckedTextView>(root, 2131362225)
            ?: throw missingViewException(root, 2131362225)
        val rootLayout = root as FrameLayout
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131362227)
            ?: throw missingViewException(root, 2131362227)
        val flipVerticalButton = ViewBindings.findChildViewById<AppCompatCheckedTextView>(root, 2131362229)
            ?: throw missingViewException(root, 2131362229)
        ViewBindings.findChildViewById<Guideline>(root, 2131362264)
            ?: throw missingViewException(root, 2131362264)
        // rootLayout fills both the second and the fourth constructor slots.
        return LayoutMenuFlipBinding(rootLayout, closeButton, flipHorizontalButton, rootLayout, titleText, flipVerticalButton)
    }

    private fun missingViewException(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val INFLATE = FlipPanelBindingInflater()
    }
}
