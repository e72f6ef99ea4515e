/*
 * Runs one deferred layout, focus or visibility change on target, chosen by taskId. The cases are
 * hiding a view, keeping an editor's focus in step with the keyboard, sizing a content container
 * or list header paddings, giving a dialog's two buttons one height, recording a list's window
 * bounds, and hiding a photo view. The cases share no state and read what they need from target at
 * run time. Most of them read measured sizes, which are zero until the views are laid out. A
 * taskId with no case does nothing.
 */
package app.async

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.github.chrisbanes.photoview.PhotoView
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import app.dialog.ConfirmDeleteDialogFragment
import app.dialog.MessageDialogFragment
import app.gallery.delete.PhotosFragment
import app.ime.ImeInsetsCallback
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * The project roles of ViewUpdateTask (which stays out of the build: its other kinds are library
 * internals), with the same kind numbers: runs one deferred view action on target, chosen by
 * taskId; target must be of the type that case casts it to, or run() throws ClassCastException.
 */
class DeferredViewTask(val target: Any, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // GONE both hides the view and removes it from layout, so its siblings take its space.
            7 -> (target as View).visibility = View.GONE
            8 -> {
                // Keep focus in sync with the visibility of the soft keyboard
                val view = (target as ImeInsetsCallback).editText
                // Root insets are null while the view is not attached to a window, which counts as
                // the keyboard being hidden, so a focused editor then loses focus.
                val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                val imeVisible = rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())
                // Focus is requested only when nothing in the window holds it, so another focused
                // field keeps its focus.
                if (imeVisible && view.rootView.findFocus() == null) {
                    view.requestFocus()
                } else if (!imeVisible && view.isFocused) {
                    view.clearFocus()
                }
            }
            11 -> {
                val screenHeight = MediaUtils.getScreenHeight()
                val activity = target as MediaSelectionActivity
                // The container takes the screen height minus the toolbar: a 2400 px screen with a
                // 160 px toolbar gives 2240. A toolbar not yet laid out has height 0, so the
                // container then takes the full screen height.
                val height = screenHeight - activity.binding.toolbar.height
                val layoutParams = activity.binding.contentContainer.layoutParams
                layoutParams.height = height
                // Assigning the params back calls requestLayout; changing the height field alone
                // would not lay the view out again.
                activity.binding.contentContainer.layoutParams = layoutParams
            }
            12 -> {
                val activity = target as SelectMediasActivity
                val adapter = activity.fileAdapter
                val height = activity.binding.toolbarLayout.height
                val inset = activity.bottomInset
                // Padding values come from the header height and the stored bottom inset.
                adapter.headerTopPadding = height
                adapter.headerBottomPadding = inset
                // With 10 items this rebinds positions 0 and 11, so the rows that read the new
                // paddings are bound again.
                adapter.notifyItemChanged(0)
                adapter.notifyItemChanged(adapter.items.size + 1)
            }
            13 -> {
                // Give both buttons the taller height; add vertical margins when either wraps
                val dialog = target as ConfirmDeleteDialogFragment
                // The later binding!! calls rely on the binding being set while the view is alive;
                // with no view the task does nothing.
                if (dialog.isViewAlive()) {
                    var measuredHeight = dialog.binding!!.btnCancel.measuredHeight
                    val measuredHeight1 = dialog.binding!!.btnDelete.measuredHeight
                    // Buttons of equal height are left alone, and so are the divider margins.
                    if (measuredHeight != measuredHeight1) {
                        if (measuredHeight < measuredHeight1) {
                            measuredHeight = measuredHeight1
                        }
                        val layoutParams = dialog.binding!!.btnCancel.layoutParams
                        layoutParams.height = measuredHeight
                        dialog.binding!!.btnCancel.layoutParams = layoutParams
                        val layoutParams1 = dialog.binding!!.btnDelete.layoutParams
                        layoutParams1.height = measuredHeight
                        dialog.binding!!.btnDelete.layoutParams = layoutParams1
                        // When both labels fit on one line, the divider margins stay as they were.
                        if (dialog.binding!!.btnCancel.lineCount <= 1 &&
                            dialog.binding!!.btnDelete.lineCount <= 1
                        ) {
                            return
                        }
                        val params = dialog.binding!!.sheetDivider.layoutParams as ViewGroup.MarginLayoutParams
                        // The density comes from the system display rather than from the dialog's
                        // context.
                        val density = Resources.getSystem().displayMetrics.density
                        val f = 24f
                        // 24 dp converted to px before rounding, e.g. at density 2.0
                        // this is 48.
                        val f1 = density * f
                        val numberType: KClass<*> = Int::class
                        val number: Number = if (numberType == Int::class) {
                            f1.roundToInt()
                        } else {
                            if (numberType != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f1 as Int
                        }
                        // Top and bottom margins both get the same 24 dp: at density 2.75 each is
                        // 66 px.
                        params.topMargin = number.toInt()
                        val f2 = Resources.getSystem().displayMetrics.density * f
                        val numberType1: KClass<*> = Int::class
                        val number1: Number = if (numberType1 == Int::class) {
                            f2.roundToInt()
                        } else {
                            if (numberType1 != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f2 as Int
                        }
                        params.bottomMargin = number1.toInt()
                        // Assigning the params back makes the divider's new margins take effect on
                        // the next layout.
                        dialog.binding!!.sheetDivider.layoutParams = params
                    }
                }
            }
            14 -> {
                // Give both buttons the taller height; add vertical margins when either wraps
                val dialog = target as MessageDialogFragment
                if (dialog.isViewAlive()) {
                    // Both buttons take the taller button's height.
                    var measuredHeight = dialog.binding!!.cancelButton.measuredHeight
                    val measuredHeight1 = dialog.binding!!.confirmButton.measuredHeight
                    if (measuredHeight != measuredHeight1) {
                        if (measuredHeight < measuredHeight1) {
                            measuredHeight = measuredHeight1
                        }
                        val layoutParams = dialog.binding!!.cancelButton.layoutParams
                        layoutParams.height = measuredHeight
                        dialog.binding!!.cancelButton.layoutParams = layoutParams
                        val layoutParams1 = dialog.binding!!.confirmButton.layoutParams
                        layoutParams1.height = measuredHeight
                        dialog.binding!!.confirmButton.layoutParams = layoutParams1
                        // Single-line labels keep the divider margins as they were.
                        if (dialog.binding!!.cancelButton.lineCount <= 1 &&
                            dialog.binding!!.confirmButton.lineCount <= 1
                        ) {
                            return
                        }
                        val params = dialog.binding!!.sheetDivider.layoutParams as ViewGroup.MarginLayoutParams
                        val density = Resources.getSystem().displayMetrics.density
                        val f = 24f
                        val f1 = density * f
                        val numberType: KClass<*> = Int::class
                        val number: Number = if (numberType == Int::class) {
                            f1.roundToInt()
                        } else {
                            if (numberType != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f1 as Int
                        }
                        // As for the delete dialog, the margin is 24 dp rounded to pixels, set at
                        // the top and again at the bottom.
                        params.topMargin = number.toInt()
                        val f2 = Resources.getSystem().displayMetrics.density * f
                        val numberType1: KClass<*> = Int::class
                        val number1: Number = if (numberType1 == Int::class) {
                            f2.roundToInt()
                        } else {
                            if (numberType1 != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f2 as Int
                        }
                        params.bottomMargin = number1.toInt()
                        // Assigning the params back makes the divider's new margins take effect on
                        // the next layout.
                        dialog.binding!!.sheetDivider.layoutParams = params
                    }
                }
            }
            24 -> {
                // Record the photo list's bounds in window coordinates
                val fragment = target as PhotosFragment
                // When the view is gone, tempRect keeps whatever bounds it held before.
                if (fragment.isViewAlive()) {
                    val location = IntArray(2)
                    // The array receives the list's top-left corner in window coordinates, x then
                    // y.
                    fragment.binding!!.photosList.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    // A list at (0, 200) that is 1080 x 1800 gives the rect (0, 200, 1080, 2000).
                    val right = fragment.binding!!.photosList.width + left
                    val bottom = fragment.binding!!.photosList.height + location[1]
                    // tempRect is overwritten on every run, so a reader must copy it if it needs
                    // an earlier value.
                    fragment.tempRect.set(left, top, right, bottom)
                }
            }
            26 -> {
                val view: View = target as PhotoView
                view.visibility = View.GONE
                // Alpha is set back to 1 while the view is hidden, so the next time it is shown it
                // is fully opaque.
                view.alpha = 1.0f
            }
        }
    }
}
