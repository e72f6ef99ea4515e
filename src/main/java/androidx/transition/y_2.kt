/*
 * Pads the view's bottom edge by the navigation-bar inset each time window insets are applied,
 * keeping its other padding.
 */
package androidx.transition

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Selects by [A] which of the shared implementations an instance performs. */
class y_2(@JvmField val A: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // When A is 27 and for every other value, the steps are identical, so A does not change
        // the result.
        when (A) {
            27 -> {
                val navigationBars: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
                // The insets are returned unchanged, so nothing is consumed here.
                return insets
            }

            else -> {
                val navigationBars: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
                return insets
            }
        }
    }
}
