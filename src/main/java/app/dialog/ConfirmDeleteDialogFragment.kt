/*
 * Bottom sheet that asks the user to confirm or cancel a delete, configured entirely from the
 * Bundle that newInstance builds. setupViews fills in the title, message, button texts and
 * colours, and wires both buttons to onClick. onClick reports itemPosition to listener and then
 * dismisses. applyWindowStyle adds an insets listener to the window, and onViewAttached narrows
 * the sheet to the screen width minus 32dp.
 */
package app.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import app.async.ColorHelper
import app.async.MediaUtils
import app.async.DeferredViewTask
import app.binding.BottomSheetDeleteMediaBinding
import app.export.TabConfigurator as WindowInsetsHandler
import app.main.BaseBottomSheetFragment
import app.ui.ButtonCornerUtils
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.reflect.KClass
import kotlin.math.roundToInt

@AndroidEntryPoint
class ConfirmDeleteDialogFragment :
    BaseBottomSheetFragment<BottomSheetDeleteMediaBinding>(DeleteMediaSheetInflater), View.OnClickListener {
    var listener: DeleteConfirmListener? = null
    /**
     * Set from the extra argument in setupViews and passed back unchanged to both listener
     * callbacks.
     */
    var itemPosition: Int = 0
    override fun getTheme(): Int {
        return R.style.Theme_Adaptive_BottomSheetDialog
    }

    override fun applyWindowStyle(window: Window) {
        super.applyWindowStyle(window)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, WindowInsetsHandler(this, 19))
    }

    fun onInsetsApplied(root: View, bars: Insets) = Unit

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete -> {
                // Delete passes true with the position, while cancel passes only the position.
                // Both dismiss with state loss allowed, so a click after the state is saved does
                // not throw.
                listener?.onDeleteConfirmed(itemPosition, true)
                dismissAllowingStateLoss()
            }

            R.id.btn_cancel -> {
                listener?.onDeleteCancelled(itemPosition)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun setupViews() {
        // Lets long custom button texts wrap instead of being held to one line.
        binding!!.btnCancel.setSingleLine(false)
        binding!!.btnDelete.setSingleLine(false)
        val title = arguments?.getString("title")
        if (title != null) {
            binding!!.txtTitle.text = title
        } else {
            // With no title, the title is removed and the message gets a top margin. At density
            // 2.625 that is 28 × 2.625 = 73.5, rounded to 74 px.
            binding!!.txtTitle.visibility = View.GONE
            val lp = binding!!.txtMsg.layoutParams as ViewGroup.MarginLayoutParams
            // 28dp converted to pixels
            val marginPx = Resources.getSystem().displayMetrics.density * 28
            val marginType: KClass<*> = Int::class
            lp.topMargin = when (marginType) {
                Int::class -> marginPx.roundToInt()
                Float::class -> marginPx as Any as Int
                else -> throw IllegalStateException("Type not support.")
            }
            binding!!.txtMsg.layoutParams = lp
        }
        arguments?.getString("message")?.let { message ->
            binding!!.txtMsg.text = message
        }

        // newInstance always stores extra, so this is the caller's value. The fallback 0 applies
        // only when there are no arguments.
        itemPosition = arguments?.getInt("extra") ?: 0

        arguments?.getString("cancelText")?.let { text ->
            binding!!.btnCancel.text = text
        }
        val args = arguments
        if (args != null) {
            // With arguments present, the cancel colour is applied only if it is not
            // Int.MIN_VALUE, the newInstance default. The colorOnSurface tint at alpha 180 is used
            // only when the fragment has no arguments at all.
            val cancelColor = args.getInt("cancelTextColor")
            if (cancelColor != Int.MIN_VALUE) {
                binding!!.btnCancel.setTextColor(cancelColor)
            }
        } else {
            binding!!.btnCancel.setTextColor(
                ColorHelper.getColorWithAlpha(
                    requireContext(),
                    com.google.android.material.R.attr.colorOnSurface,
                    180
                )
            )
        }
        arguments?.getString("deleteText")?.let { text ->
            binding!!.btnDelete.text = text
        }
        // The delete button has no fallback colour: with no arguments, or with Int.MIN_VALUE, it
        // keeps its styled colour.
        arguments?.getInt("deleteTextColor")?.takeIf { it != Int.MIN_VALUE }?.let {
            binding!!.btnDelete.setTextColor(it)
        }

        binding!!.btnDelete.setOnClickListener(this)
        binding!!.btnCancel.setOnClickListener(this)
        // 28dp converted to pixels, kept as a float radius
        val radiusPx = Resources.getSystem().displayMetrics.density * 28 + 0.5f
        val radiusType: KClass<*> = Float::class
        val r: Float = when (radiusType) {
            Int::class -> radiusPx.roundToInt() as Any as Float
            Float::class -> radiusPx
            else -> throw IllegalStateException("Type not support.")
        }
        // The two calls swap which of the two radius arguments gets r, so cancel and delete are
        // rounded differently.
        ButtonCornerUtils.setBottomCornerRadii(binding!!.btnCancel, r, 0f)
        ButtonCornerUtils.setBottomCornerRadii(binding!!.btnDelete, 0f, r)
        // The task is posted to the root view and runs at least 100 ms later, not during
        // setupViews.
        binding!!.root.postDelayed(DeferredViewTask(this, 13), 100L)
    }

    override fun onViewAttached(root: View) {
        val params = root.layoutParams
        val screenWidth = MediaUtils.getScreenWidth()
        // 32dp converted to pixels
        val insetPx = Resources.getSystem().displayMetrics.density * 32
        val insetType: KClass<*> = Int::class
        val inset: Int = when (insetType) {
            Int::class -> insetPx.roundToInt()
            Float::class -> insetPx as Any as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // For example, a 1080 px screen at density 2.625 gives 1080 − 84 = 996 px.
        params.width = screenWidth - inset
        root.layoutParams = params
    }

    companion object {
        /**
         * The arguments setupViews reads. extra comes back to the listener; a text colour of
         * Int.MIN_VALUE keeps the button's own colour.
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            extra: Int = 0,
            cancelText: String? = null,
            cancelTextColor: Int = Int.MIN_VALUE,
            deleteText: String? = null,
            deleteTextColor: Int = Int.MIN_VALUE
        ): ConfirmDeleteDialogFragment = ConfirmDeleteDialogFragment().apply {
            // Null strings are stored as well, so getString returns null for them and setupViews
            // keeps the layout's own text.
            arguments = Bundle().apply {
                putString("title", title)
                putString("message", message)
                putInt("extra", extra)
                putString("cancelText", cancelText)
                putInt("cancelTextColor", cancelTextColor)
                putString("deleteText", deleteText)
                putInt("deleteTextColor", deleteTextColor)
            }
        }
    }
}
