/*
 * Shows a dialog with confirm and cancel buttons and optional message text. Clicking a button
 * passes true or false to the listener and then dismisses the dialog. Setup copies the message
 * argument, rounds the outer bottom corner of each button and turns off the decor view's default
 * inset handling. About 100 ms later it resizes the root to the screen width less 32 dp.
 */
package app.album3

import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import app.async.MediaUtils
import app.binding.FingerprintUnlockBinding
import app.ui.ButtonCornerUtils
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class FingerprintUnlockDialog : AbstractHiltFragmentD<FingerprintUnlockBinding>(),
  View.OnClickListener {
  /**
   * If listener is null, clicks still dismiss the dialog but report nothing.
   */
  var listener: FingerprintListener? = null

  override fun getTheme(): Int = R.style.Theme_Material3_Dark_Dialog

  override fun onClick(view: View?) {
    // A null view or any other id matches no branch, so nothing happens.
    when (view?.id) {
      R.id.confirm_button -> {
        listener?.onFingerprintResult(true)
        dismissAllowingStateLoss()
      }

      R.id.cancel_button -> {
        listener?.onFingerprintResult(false)
        dismissAllowingStateLoss()
      }
    }
  }

  override fun setupViews() {
    // setupViews runs from onViewCreated, after the base has stored the binding.
    val binding = binding!!
    // Without a "message" argument, the layout's own text stays.
    arguments?.getString("message")?.let {
      binding.messageText.text = it
    }
    binding.confirmButton.isSingleLine = false
    binding.cancelButton.isSingleLine = false
    binding.confirmButton.setOnClickListener(this)
    binding.cancelButton.setOnClickListener(this)

    // The listener returns insets unchanged and never calls the view's default handling, so the
    // decor view applies no inset padding itself.
    dialog?.window?.decorView?.let { view ->
      ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }
    }

    // This is 28 dp in pixels, kept as a float; at density 3 it is 84.5.
    val radius =
      (Resources.getSystem().displayMetrics.density * 28 + 0.5f)
    ButtonCornerUtils.setBottomCornerRadii(
      view = binding.confirmButton,
      bottomLeft = 0f,
      bottomRight = radius
    )
    ButtonCornerUtils.setBottomCornerRadii(
      view = binding.cancelButton,
      bottomLeft = radius,
      bottomRight = 0f
    )
    // onViewAttached reads the root's layoutParams, which are only set once the view has a parent,
    // so the resize is deferred.
    binding.root.postDelayed(
      {
        onViewAttached(binding.root)
      }, 100
    )
  }

  override fun onViewAttached(view: View) {
    val layoutParams = view.layoutParams
    // 宽度设置为屏幕宽度 - 16dp边距
    layoutParams.width =
      MediaUtils.getScreenWidth() - (32 * (Resources.getSystem().displayMetrics.density)).roundToInt()
    view.layoutParams = layoutParams
  }
}
