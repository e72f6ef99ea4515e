/*
 * Inflates the ratio menu item layout and builds a binding from its root LinearLayoutCompat, its
 * EditMenuView and its label; GifRatioAdapter uses it as its INFLATER. The menu is looked up
 * before the label, and the first one missing is named in the thrown exception.
 */
package photoeditor.ui.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.databinding.ItemGifRatioMenuBinding
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.Function3

class GifRatioMenuInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemGifRatioMenuBinding> {

    companion object {
        val INFLATER = GifRatioMenuInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemGifRatioMenuBinding {
        val view = inflater.inflate(2131558536, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // Tracks the id of the view looked up last, for the error message
        var id = 2131362107
        val menu = ViewBindings.findChildViewById<EditMenuView>(view, 2131362107)
        if (menu != null) {
            id = 2131362382
            val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362382)
            if (label != null) {
                // Reached only when both views exist; the cast throws ClassCastException if the
                // layout root is not a LinearLayoutCompat.
                return ItemGifRatioMenuBinding(view as LinearLayoutCompat, menu, label)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
