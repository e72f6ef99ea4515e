/*
 * Binds a keypad whose keys come from an integer array resource. Value -1 leaves its slot
 * invisible and -2 shows an image instead of text. Each key click passes its value to callbacks.
 * onViewBound gives every key equal top and bottom margins of 8 or 12 dp, chosen by screen height.
 */
package app.locker2

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import app.async.MediaUtils
import app.binding.LockerDigitPadBinding
import app.editor.save.CallbackDispatcher
import app.ui.binding.BindingAdapter
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class DigitPadAdapter(context: Context, @JvmField val callbacks: CallbackDispatcher) : BindingAdapter(LockerDigitPadInflater) {

    val spacing by lazy {
        val range = when {
            (MediaUtils.getScreenHeight() < 1920) -> 8
            else -> 12
        }
        range * context.resources.displayMetrics.density + 0.5f
    }

    val vibrationHelper by lazy { app.bitmapcache.VibrationHelper(context) }
    init {
        // Loaded once at construction, so the key order is fixed by the resource.
        val digits = context.resources.getIntArray(2130903041).asList()
        setItems(digits)
    }

    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        binding as LockerDigitPadBinding
        val digit = (item as Number).toInt()
        val root = binding.root
        // Visibility 4 (INVISIBLE) keeps the -1 slot's space in the layout, so the other keys stay
        // in place.
        root.visibility = (if (digit == -1) 4 else 0)
        // Only -2 swaps the text for the image button; every other value shows its number.
        binding.text.visibility = (if (digit == -2) 8 else 0)
        binding.imageButton.visibility = (if (digit != -2) 8 else 0)
        binding.text.text = digit.toString()
        // The raw value is sent, including -2, so callbacks must tell special keys from digits.
        root.setOnClickListener { callbacks.invoke(digit) }
    }

    override fun onViewBound(binding: androidx.viewbinding.ViewBinding) {
        binding as LockerDigitPadBinding
        // Screens shorter than 1920 px get 8 dp; others get 12 dp.
        val dp = if (MediaUtils.getScreenHeight() < 1920) 8 else 12
        val px = Resources.getSystem().displayMetrics.density * dp
        // Converts the pixel value to the requested numeric type
        val targetClass: KClass<*> = Int::class
        val number: Number = when (targetClass) {
            // targetClass is fixed to Int, so px is rounded. For example, 12 dp at density 2.75
            // gives 33.
            Int::class -> px.roundToInt()
            Float::class -> px as Any as Int
            else -> throw IllegalStateException("Type not support.")
        }
        val margin = number.toInt()
        val root = binding.root
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin
        root.layoutParams = layoutParams
    }
}
