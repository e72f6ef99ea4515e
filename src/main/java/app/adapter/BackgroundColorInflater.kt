/*
 * Inflates one fixed layout without attaching it, adds it to the parent only when attach is true,
 * and wraps the root BackgroundColorView in a BackgroundColorBinding. The shared INFLATER lets
 * callers pass this as a plain three-argument function.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivinor.photoeditor.view.BackgroundColorView
import app.binding.BackgroundColorBinding

class BackgroundColorInflater : Function3<LayoutInflater, ViewGroup?, Boolean, BackgroundColorBinding> {

    companion object {
        val INFLATER = BackgroundColorInflater()
    }

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): BackgroundColorBinding {
        val view = inflater.inflate(2131558524, container, false)
        if (attach) {
            // A true attach with a null container throws here, before the null-view check runs.
            container!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return BackgroundColorBinding(view as BackgroundColorView)
    }
}
