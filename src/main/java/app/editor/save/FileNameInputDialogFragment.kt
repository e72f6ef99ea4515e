/*
 * Shows a bottom sheet with one text field for entering a file name, prefilled from the
 * "file_name" argument. setupViews fills the field, wires the two buttons and installs inset
 * animation callbacks: one on the field, and a KeyboardSpaceAnimationCallback on a decor view that
 * sizes a spacer under the keyboard. Confirming passes the trimmed, non-empty text to
 * onNameConfirmed and dismisses, while closing only dismisses. The window draws edge to edge with
 * no soft input adjustment, so the spacer is what makes room for the keyboard.
 */
package app.editor.save

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.BottomSheetInputFileNameBinding
import app.ime.ImeInsetsCallback
import app.main.BaseBottomSheetFragment
import app.ui.focusAndShowKeyboard

class FileNameInputDialogFragment :
  BaseBottomSheetFragment<BottomSheetInputFileNameBinding>(
    BindingInflaterFunction.INFLATER
  ), View.OnClickListener {
    /**
     * Receives the confirmed name; if it is still null when confirm is tapped, the sheet just
     * dismisses.
     */
    var onNameConfirmed: ((String) -> Unit)? = null

    override fun setupViews() {
        val currentName = arguments?.getString("file_name")
        if (currentName != null) {
            binding!!.etFileName.apply {
                setText(currentName)
                // Puts the cursor after the last character, e.g. "photo" places it at index 5.
                setSelection(currentName.length)
            }
        }

        setupListeners()
        setupWindowAdjustments()
    }

    private fun setupListeners() {
        binding!!.apply {
            ivClose.setOnClickListener(this@FileNameInputDialogFragment)
            ivConfirm.setOnClickListener(this@FileNameInputDialogFragment)
            // Focus and the keyboard request wait until the root has been laid out, so they act on
            // a measured view.
            root.doOnLayout { updateEditTextDrawable() }
        }
    }

    private fun updateEditTextDrawable() {
        binding!!.apply {
            etFileName.requestFocus()
            dialog?.window?.let {
                focusAndShowKeyboard(etFileName, it)
            }
        }
    }

    private fun setupWindowAdjustments() {
        with(binding!!) {
            etFileName.apply {
                ViewCompat.setWindowInsetsAnimationCallback(
                  this,
                  ImeInsetsCallback(this)
                )
            }
            // On API 30 and above the callback goes on the dialog's own decor view; below that it
            // goes on the activity's, which onDestroyView later clears.
            fun getDecorView(): View? {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog?.window?.decorView
                } else {
                    activity?.window?.decorView
                }
            }

            // If there is no decor view, the keyboard spacer callback is simply not installed.
            with(getDecorView() ?: return@with) {
                ViewCompat.setWindowInsetsAnimationCallback(
                  this,
                  KeyboardSpaceAnimationCallback(this@FileNameInputDialogFragment)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // close button
            2131361987 -> dismissAllowingStateLoss()
            // confirm button
            2131362079 -> with(binding!!) {
                // The text is trimmed before the empty check, so input of only spaces does nothing
                // and " a.png " is passed on as "a.png".
                etFileName.text?.trim()
                  .toString()
                  .takeIf {
                      it.isNotEmpty()
                  }?.let {
                      onNameConfirmed?.invoke(it)
                      dismissAllowingStateLoss()
                  }
            }
        }
    }

    override fun applyWindowStyle(window: Window) {
        super.applyWindowStyle(window)
        with(window) {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // ADJUST_NOTHING stops the window from resizing or panning for the keyboard, which
            // leaves the keyboardSpace view to take up that room; the IME is then asked to show
            // right away.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            WindowInsetsControllerCompat(
              this,
              decorView
            ).show(WindowInsetsCompat.Type.ime())
        }
    }

    override fun onDestroyView() {
        // Below API 30 the callback was set on the activity's decor view, which outlives this
        // sheet, so it has to be removed here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.decorView?.let { ViewCompat.setWindowInsetsAnimationCallback(it, null) }
        }
        super.onDestroyView()
    }

    override fun onViewAttached(view: View) {
        // Integer math gives three quarters of the screen, e.g. 2400 px becomes 1800 px; the sheet
        // then opens expanded at that height with the collapsed state skipped.
        val bottomSheetHeight = getScreenHeight().times(3).div(4)
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.peekHeight = bottomSheetHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams = view.layoutParams
        layoutParams.height = bottomSheetHeight
        view.layoutParams = layoutParams
    }
}
