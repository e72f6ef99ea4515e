/*
 * Shows a full-height bottom sheet for editing text, prefilled from the "text" argument.
 * setupViews sizes and fills the input and copies each edit into the title view. onClick passes
 * the typed text to listener on save and then dismisses. onDismiss notifies listener after every
 * dismissal. The window hides the status bar and asks for the keyboard, and onViewAttached opens
 * the sheet expanded with its collapsed state skipped.
 */
package sheets

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.main.BaseBottomSheetFragment
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt
import app.ui.setRoundedBackground
import viewbindings.BottomSheetTextInputBinding
import app.editor.views.SearchTextWatcher

class TextInputDialog :
    BaseBottomSheetFragment<BottomSheetTextInputBinding>(TextInputInflater.INFLATER), View.OnClickListener {

  /**
   * Gets onTextSaved only from the save click, and onDismissed on every dismissal, including the
   * one that follows a save.
   */
  @JvmField var listener: ResetListener? = null

  override fun applyWindowStyle(window: Window) {
    super.applyWindowStyle(window)
    WindowInsetsControllerCompat(window, window.getDecorView()).hide(WindowInsetsCompat.Type.statusBars())
    // Asks for the keyboard along with the focus that setupViews requests on the input.
    WindowInsetsControllerCompat(window, window.getDecorView()).show(WindowInsetsCompat.Type.ime())
  }

  override fun shouldAdjustWindow(): Boolean = false

  /**
   * Empty override: this sheet ignores the insets passed here.
   */
  override fun applyInsetsPadding(view: View, insets: Insets) {}

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.prompt_title -> dismissAllowingStateLoss()
      R.id.end_icon -> {
        // The text is delivered before dismissing, so onTextSaved comes before onDismissed.
        listener?.onTextSaved(binding!!.input.text.toString())
        dismissAllowingStateLoss()
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    listener?.onDismissed()
  }

  override fun setupViews() {
    val binding = binding!!
    binding.input.requestFocus()
    binding.header.setRoundedBackground(
      radiusSize = Resources.getSystem().getDisplayMetrics().density * 16 + 0.5f,
      bgColorAttr = MaterialR.attr.colorSurfaceVariant
    )
    // The sheet uses 28dp plus 0.5 pixel for its corners and its top-left radius. At density 2.0
    // that is 56.5.
    binding.sheet.setRoundedBackground(
      radiusSize = Resources.getSystem().getDisplayMetrics().density * 28f + 0.5f,
      topLeftRadius = Resources.getSystem().getDisplayMetrics().density * 28f + 0.5f,
      bgColorAttr = MaterialR.attr.colorSurfaceContainerLow
    )
    val llp: ViewGroup.LayoutParams = binding.input.getLayoutParams()
    // Sets the field height to its minimum line count plus 10dp. For example, lineHeight 48,
    // minLines 3 and density 2.0 give 144 + 20 = 164 pixels.
    llp.height =
      binding.input.lineHeight * binding.input.minLines +
        (Resources.getSystem().getDisplayMetrics().density * 10).roundToInt()
    binding.input.setLayoutParams(llp)
    // Without a "text" argument, the input and title keep their layout contents. Otherwise the
    // caret goes to the end of the prefilled text.
    val text: String? = getArguments()?.getString("text")
    text?.let {
      binding.input.setText(it)
      binding.input.setSelection(it.length)
      binding.titleView.setText(it)
    }
    binding.saveButton.setOnClickListener(this)
    binding.titleView.setOnClickListener(this)
    binding.input.addTextChangedListener(
      SearchTextWatcher { changedText: String ->
        val start: Int = binding.input.selectionStart.coerceIn(0, changedText.length)
        binding.titleView.setText(changedText)
        binding.input.setSelection(start)
      }
    )
  }

  override fun onViewAttached(bottomSheet: View) {
    bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    bottomSheet.setLayoutParams(
      bottomSheet.getLayoutParams().apply { this.height = getScreenHeight() }
    )
    val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet)
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    // With skipCollapsed set, dragging down hides the sheet directly instead of stopping at a
    // collapsed height.
    behavior.setSkipCollapsed(true)
  }
}
