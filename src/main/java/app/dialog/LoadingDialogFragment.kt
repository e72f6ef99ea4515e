/*
 * Shows a loading dialog that cannot be cancelled and whose title ends in animated dots.
 * onCreateDialog sizes a transparent window, and setupViews styles the card and starts an endless
 * ValueAnimator. The animator field holds that animator until onDestroyView cancels it.
 */
package app.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.graphics.drawable.toDrawable
import app.async.ColorHelper
import app.async.MediaUtils
import app.binding.TitleBinding
import app.main.BaseDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.roundToInt

class LoadingDialogFragment : BaseDialogFragment<TitleBinding>(LoadingBindingInflater) {

    var animator: ValueAnimator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.apply {
            // The window is transparent so that only the rounded MaterialShapeDrawable on the root
            // shows.
            setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

            val screenWidth = MediaUtils.getScreenWidth()
            // This is a 32dp total margin: at 1440 px wide and density 3.0 it is 96 px, leaving a
            // 1344 px window.
            val margin = (32 * Resources.getSystem().displayMetrics.density).roundToInt()
            setLayout(
                screenWidth - margin,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Applies the same width again through the window attributes.
            val layoutParams = attributes
            val screenWidth2 = MediaUtils.getScreenWidth()
            layoutParams.width =
                (screenWidth2 - (32 * Resources.getSystem().displayMetrics.density).roundToInt())
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
        }

        return dialog
    }

    override fun onDestroyView() {
        // Stopped before super so the endless animator gets no further frames once the view goes
        // away.
        animator?.cancel()
        super.onDestroyView()
    }

    override fun setupViews() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // An empty or missing loading_text keeps the layout's default title.
        arguments?.getString("loading_text")?.let { text ->
            if (text.isNotEmpty()) {
                binding!!.titleText.text = text
            }
        }

        val layoutParams = binding!!.rootLayout.layoutParams
        // The card is half the screen width, inside the wider window.
        layoutParams.width = MediaUtils.getScreenWidth() / 2

        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes((16 * Resources.getSystem().displayMetrics.density + 0.5f).toFloat())
            .build()

        binding!!.rootLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(
                ColorHelper.getThemeColor(
                    com.google.android.material.R.attr.colorSurfaceContainerLow,
                    context
                )
            )
        }

        // Read after loading_text is applied, so the dots follow whatever title is shown; for
        // "Saving" the offset is 6 and the full text "Saving..." is 9 long.
        val originalText = binding!!.titleText.text
        val originalLength = originalText.length
        val fullText = "$originalText..."
        val spannableBuilder = SpannableStringBuilder(fullText)

        // Emits 0 through 4 once per second, linearly and without end, until onDestroyView cancels
        // it.
        val animator = ValueAnimator.ofInt(0, 4).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(
                LoadingDotsUpdateListener(
                    this@LoadingDialogFragment,
                    spannableBuilder,
                    originalLength,
                    fullText
                )
            )
        }

        animator.start()
        // Kept so that onDestroyView can cancel it.
        this.animator = animator
    }

}
