package app.common

import android.view.View
import androidx.viewbinding.ViewBindings

object CommonUtils {
    /** The child of view with the given id, or null; used by bindings built by hand. */
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)
}
