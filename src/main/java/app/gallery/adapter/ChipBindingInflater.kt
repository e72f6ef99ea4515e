/*
 * Builds a ChipBinding in the shape of a view-binding inflate function. The layout is inflated
 * unattached and added to the parent only when attachToParent is true. A null view raises
 * NullPointerException before the root is cast to Chip.
 */
package app.gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import app.binding.ChipBinding

class ChipBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ChipBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ChipBinding {
        val view: View? =
            inflater.inflate(2131558560, parent, false)
        if (attachToParent) parent.addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return ChipBinding(view as Chip)
    }
}
