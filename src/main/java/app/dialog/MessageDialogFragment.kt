package app.dialog

import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.brivinor.photoeditor.R
import app.async.MediaUtils
import app.async.DeferredViewTask
import app.binding.BottomSheetDeletePrivateBinding
import app.dialog.DeleteConfirmListener
import app.main.BaseBottomSheetFragment
import app.ui.ButtonCornerUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class MessageDialogFragment :
    BaseBottomSheetFragment<BottomSheetDeletePrivateBinding>(DeletePrivateSheetInflater),
    View.OnClickListener {

    var listener: DeleteConfirmListener? = null

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDeleteMessage
    }

    override fun setupViews() {
        // Set text wrapping to allow multiple lines
        binding!!.confirmButton.isSingleLine = false
        binding!!.cancelButton.isSingleLine = false

        // Get arguments
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")

        if (title != null) {
            binding!!.title.text = title
        } else {
            // Title is missing - hide it
            binding!!.title.visibility = View.GONE

            // With the title hidden, the message gets a 24dp top margin in its place; at density
            // 2.0 that is 24 * 2 = 48 px.
            val layoutParams = binding!!.message.layoutParams
            (layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin = (24 * Resources.getSystem().displayMetrics.density).roundToInt()
            binding!!.message.layoutParams = layoutParams
        }
        if (message != null) {
            binding!!.message.text = message
        }

        // Set click listeners
        binding!!.confirmButton.setOnClickListener(this)
        binding!!.cancelButton.setOnClickListener(this)

        // The decor view exists only once the dialog has a window; without one, no navigation-bar
        // padding is applied.
        val rootView = dialog?.window?.decorView
        if (rootView != null) {
            // Keep the content above the navigation bar
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                val navInfo = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The insets are returned rather than consumed, so child views still receive them.
                view.updatePadding(bottom = navInfo.bottom)
                insets
            }
        }

        // Round the outer bottom corners of the button row
        val radius = 28f * Resources.getSystem().displayMetrics.density + 0.5f
        // The radius is 28dp in px plus 0.5 as a float (84.5 at density 3.0). Only the cancel
        // button's left corner and the confirm button's right corner are rounded.
        ButtonCornerUtils.setBottomCornerRadii(binding!!.cancelButton, bottomLeft = radius)
        ButtonCornerUtils.setBottomCornerRadii(binding!!.confirmButton, bottomRight = radius)

        // Posted to run 100 ms later on the root view's message queue, not during setup.
        binding!!.rootLayout.postDelayed(DeferredViewTask(this, 14), 100)
    }

    override fun onViewAttached(view: View) {
        val layoutParams = view.layoutParams

        val screenWidth = MediaUtils.getScreenWidth()
        // The margin is 32dp in total across the width. On a 1080 px screen at density 2.625, 84
        // px, so the width is 996 px.
        val marginHorizontal = (32 * Resources.getSystem().displayMetrics.density).roundToInt()
        layoutParams.width = screenWidth - marginHorizontal

        view.layoutParams = layoutParams
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_move_to_album -> {
                // Both buttons report request id 1, so a listener tells them apart by isConfirmed
                // only. With no listener set, the dialog just closes. Allowing state loss keeps
                // the dismissal from throwing after state has been saved.
                listener?.onDeleteConfirmed(1, true)
                dismissAllowingStateLoss()
            }

            R.id.btn_detail -> {
                listener?.onDeleteConfirmed(1, false)
                dismissAllowingStateLoss()
            }
        }
    }
}
