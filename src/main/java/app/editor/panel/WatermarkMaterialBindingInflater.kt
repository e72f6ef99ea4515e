/*
 * Inflates the watermark material layout into a FragmentWatermarkMaterialBinding that holds the
 * alpha slider, its value text and the material list. Each required child is checked by ID, and a
 * missing one aborts inflation with an exception naming the resource.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentWatermarkMaterialBinding
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R

object WatermarkMaterialBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentWatermarkMaterialBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentWatermarkMaterialBinding {
        val root = inflater.inflate(R.layout.fragment_watermark_material, parent, false)
        // A null parent with attach set throws here.
        if (attach) { parent!!.addView(root) }
        // 必须存在，但不保存在 binding 中
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_alpha) ?: root.missingView(R.id.text_alpha)
        val vSeekbarMaterialAlpha = ViewBindings.findChildViewById<Slider>(root, R.id.seekbar_material_alpha) ?: root.missingView(R.id.seekbar_material_alpha)
        val vTextAlphaValue = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text_alpha_value) ?: root.missingView(R.id.text_alpha_value)
        // The text style layout uses the same recycler_view ID, but the lookup is limited to this
        // root, so the two do not clash.
        val vMaterialList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view) ?: root.missingView(R.id.recycler_view)
        // The root must be a ConstraintLayout. The binding takes the slider, the value text and
        // then the list, in that order.
        return FragmentWatermarkMaterialBinding(root as ConstraintLayout, vSeekbarMaterialAlpha, vTextAlphaValue, vMaterialList)
    }
}

private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
