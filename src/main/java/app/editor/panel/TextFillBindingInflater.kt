/*
 * Inflates the text fill layout and builds a FragmentTextFillBinding from its root and three
 * required children, after also checking a fourth view that the binding does not keep.
 */
package app.editor.panel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.databinding.FragmentTextFillBinding

object TextFillBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTextFillBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentTextFillBinding {
        // layout fragment_text_fill
        val view = inflater.inflate(2131558511, group, false)
        // Inflation never attaches; the view is added here by hand, which needs a non-null group.
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the view that is checked next, reported if it is missing
        var id = 2131361935
        // Lookups are nested so the first missing view stops the chain; the LinearLayoutCompat
        // result is only tested for presence.
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131361935) != null) {
            id = 2131362497
            val opacitySlider = ViewBindings.findChildViewById<Slider>(view, 2131362497)
            if (opacitySlider != null) {
                id = 2131362498
                val opacityValue = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362498)
                if (opacityValue != null) {
                    id = 2131362594
                    val colorList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362594)
                    if (colorList != null) {
                        return FragmentTextFillBinding(view as ConstraintLayout, opacitySlider, opacityValue, colorList)
                    }
                }
            }
        }
        // id still holds the view that failed; e.g. when the slider lookup returns null, id was
        // just set to the slider's id, so the message names the slider.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
