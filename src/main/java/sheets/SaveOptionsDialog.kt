/*
 * Presents a bottom sheet with three choices: replace the saved image, save a copy, or cancel.
 * setupViews routes all three button clicks to onClick. onClick passes the chosen SaveMode and the
 * checkbox state to the EditPhotoActivity in activity, then dismisses the sheet. The window hides
 * the status bar, and onViewAttached sets a 16dp margin on each horizontal side of the sheet.
 */
package sheets

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.main.BaseBottomSheetFragment
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlin.math.roundToInt
import app.settings.SaveMode
import app.ui.setRippleCornerBackgroundDefaults
import viewbindings.BottomSheetSavePhotoTipsBinding

class SaveOptionsDialog :
    BaseBottomSheetFragment<BottomSheetSavePhotoTipsBinding>(SaveOptionsInflater.INFLATER),
    View.OnClickListener {

  /**
   * The caller must set this before a button is clicked; while it is null, both save buttons only
   * close the sheet.
   */
  @JvmField var activity: EditPhotoActivity? = null

  override fun applyWindowStyle(window: Window) {
    super.applyWindowStyle(window)
    window.setStatusBarColor(Color.TRANSPARENT)
    WindowInsetsControllerCompat(window, window.getDecorView()).hide(WindowInsetsCompat.Type.statusBars())
    // Lets a swipe bring the hidden status bar back briefly instead of keeping it hidden.
    WindowInsetsControllerCompat(window, window.getDecorView())
      .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
  }

  override fun getTheme(): Int = R.style.Theme_PhotoEditor_BottomSheet_Sheet_Style

  override fun onClick(view: View?) {
    // Clicks from views with any other id are ignored. Each handled branch allows state loss, so
    // it can close the sheet even after instance state was saved.
    when (view?.id) {
      R.id.replace_save_button -> {
        activity?.handleSave(SaveMode.SAVE_REPLACE, binding!!.checkBox.isChecked)
        dismissAllowingStateLoss()
      }
      R.id.copy_save_button -> {
        activity?.handleSave(SaveMode.SAVE_COPY, binding!!.checkBox.isChecked)
        dismissAllowingStateLoss()
      }
      R.id.cancel_text -> dismissAllowingStateLoss()
    }
  }

  override fun setupViews() {
    val binding = binding!!
    binding.saveReplaceButton.setRippleCornerBackgroundDefaults()
    binding.saveCopyButton.setRippleCornerBackgroundDefaults()
    // The cancel button gets 28dp plus 0.5 pixel as an unrounded float for both radii. At density
    // 2.0 that is 56.5.
    binding.cancelButton.setRippleCornerBackgroundDefaults(
      rightTop = Resources.getSystem().getDisplayMetrics().density * 28f + 0.5f,
      cornerRadius = Resources.getSystem().getDisplayMetrics().density * 28f + 0.5f
    )

    binding.saveReplaceButton.setOnClickListener(this)
    binding.saveCopyButton.setOnClickListener(this)
    binding.cancelButton.setOnClickListener(this)

    val dialog: Dialog? = getDialog()
    val window: Window? = dialog?.getWindow()
    if (window != null)
      // Returning CONSUMED stops the insets from being dispatched past the decor view to its
      // children.
      ViewCompat.setOnApplyWindowInsetsListener(window.decorView) {
        _: View, _: WindowInsetsCompat ->
        WindowInsetsCompat.CONSUMED
      }
  }

  override fun onViewAttached(bottomSheet: View) {
    // The cast throws ClassCastException unless the sheet's parent gives it margin-capable layout
    // params.
    val params: ViewGroup.MarginLayoutParams =
      bottomSheet.getLayoutParams() as ViewGroup.MarginLayoutParams
    // 16dp with rounding; at density 2.0 that is 32.
    params.marginStart = (Resources.getSystem().getDisplayMetrics().density * 16f).roundToInt()
    params.marginEnd = (Resources.getSystem().getDisplayMetrics().density * 16f).roundToInt()
    // The params are reassigned so the new margins apply on the next layout.
    bottomSheet.setLayoutParams(params)
  }
}
