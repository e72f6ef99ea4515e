/*
 * Builds and installs view backgrounds and foregrounds. One kind is a tinted MaterialShapeDrawable
 * with rounded corners. The other is a RippleDrawable whose ripple is confined by an opaque
 * rounded GradientDrawable mask, with an optional filled or stroked content layer. Int.MIN_VALUE
 * is the no-color sentinel and leaves the ripple with no content layer. It also focuses an edit
 * field and opens the soft keyboard. The object forwards to each top-level function and adds
 * outline clipping.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import app.async.ColorHelper

/**
 * Uses the view's own context, so the inflater carries that context's theme.
 */
fun getLayoutInflater(view: View): LayoutInflater {
    return LayoutInflater.from(view.context)
}

/**
 * A non-zero cornerRadius rounds all four corners and overrides topLeftRadius and topRightRadius.
 * With cornerRadius 0f, only the top corners take their own radii and the bottom stays square.
 * Example: (0f, 16f, 8f) gives top-left 16, top-right 8 and bottom 0.
 */
fun setRoundedBackground(view: View, cornerRadius: Float = 0f, topLeftRadius: Float = 0f, topRightRadius: Float = 0f, color: Int, alpha: Int = 255) {
    val shapeModelBuilder = ShapeAppearanceModel.builder()
        .setTopLeftCorner(CornerFamily.ROUNDED, if (cornerRadius != 0f) cornerRadius else topLeftRadius)
        .setTopRightCorner(CornerFamily.ROUNDED, if (cornerRadius != 0f) cornerRadius else topRightRadius)
        .setBottomLeftCorner(CornerFamily.ROUNDED,if (cornerRadius != 0f) cornerRadius else 0f)
        .setBottomRightCorner(CornerFamily.ROUNDED, if (cornerRadius != 0f) cornerRadius else 0f)

    val backgroundDrawable = MaterialShapeDrawable(shapeModelBuilder.build())
    // The color is applied as a tint, taken from ColorHelper.getColorWithAlpha with the given
    // color and alpha.
    backgroundDrawable.setTint(ColorHelper.getColorWithAlpha(view.context, color, alpha))
    view.background = backgroundDrawable
}

fun setRippleCornerBackground(
    view: View,
    cornerRadius: Float = 0f,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    fillColor: Int = Int.MIN_VALUE
) {
    val rippleColor =  ColorHelper.getThemeColor(R.attr.colorControlHighlight, view.context)
    // GradientDrawable wants eight values, an x and a y radius per corner, in the order top-left,
    // top-right, bottom-right, bottom-left. A non-zero cornerRadius fills all eight and ignores
    // the per-corner radii.
    val radii = if (cornerRadius == 0f)  floatArrayOf(
        topLeftRadius, // 左上角
        topLeftRadius, // 左上角
        topRightRadius, // 右上角
        topRightRadius, // 右上角
        bottomRightRadius, // 右下角
        bottomRightRadius, // 右下角
        bottomLeftRadius, // 左下角
        bottomLeftRadius  // 左下角
    ) else floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    // This drawable is the ripple mask, so only its shape matters; the opaque black keeps the
    // ripple inside the rounded corners.
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(Color.BLACK)
    }
    // With the default fillColor the ripple has no content layer, so nothing shows until the view
    // is touched.
    val containerDrawable = if (fillColor == Int.MIN_VALUE) null else GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(fillColor)
    }
    view.background = RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        containerDrawable,
        backgroundDrawable
    )
}

fun setRippleBackgroundWithTint(
    view: View, tintColor: Int, flags: Int, rippleCornerRadius: Float
) {
    // Bit 0x40 of flags picks the container alpha: flags 0x41 gives 255, while flags 0x01 gives
    // 180.
    val backgroundAlpha = if ((flags and 0x40) != 0) 255 else 180
    val rippleColor = ColorHelper.getThemeColor(R.attr.colorControlHighlight, view.context)
    val radii = if (rippleCornerRadius == 0f)  floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f) else floatArrayOf(rippleCornerRadius, rippleCornerRadius, rippleCornerRadius, rippleCornerRadius, rippleCornerRadius, rippleCornerRadius, rippleCornerRadius, rippleCornerRadius)
    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(Color.BLACK)
    }
    // A tintColor of Int.MIN_VALUE leaves only the masked ripple, with no tinted layer.
    val containerDrawable = if (tintColor == Int.MIN_VALUE) null else GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(ColorHelper.getColorWithAlpha(view.context,tintColor, backgroundAlpha))
    }

    view.background = RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        containerDrawable,
        backgroundDrawable
    )
}

fun setRippleStrokeBackground(
    view: FrameLayout,
    cornerRadius: Float = 0f,
    containerColor: Int,
    strokeWidth: Int,
    strokeColor: Int,
    containerAlpha: Int
) {
    val rippleColor = ColorHelper.getThemeColor(
        com.google.android.material.R.attr.colorControlHighlight,
        view.context
    )
    val radii = if (cornerRadius == 0f)  floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f) else floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    val rippleDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(Color.BLACK)
    }
    // The container, and with it the stroke, is built only when containerColor is not
    // Int.MIN_VALUE.
    val containerDrawable = if (containerColor == Int.MIN_VALUE) null else GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(ColorHelper.getColorWithAlpha(view.context, containerColor, 0))
        // A stroke is added only when strokeWidth is positive and strokeColor is not the sentinel;
        // a strokeWidth of 0 gives none.
        if (strokeWidth > 0 && strokeColor != Int.MIN_VALUE) setStroke(strokeWidth, ColorHelper.getColorWithAlpha(view.context,strokeColor,  containerAlpha))
    }

    view.background = RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        containerDrawable,
        rippleDrawable
    )
}

fun setRippleForeground(
    view: View,
    cornerRadius: Float = 0f
) {
    val rippleColor = ColorHelper.getThemeColor(
        com.google.android.material.R.attr.colorControlHighlight,
        view.context
    )
    val radii = if (cornerRadius == 0f) floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f) else floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    val rippleDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(Color.BLACK)
    }

    // The ripple is set as the foreground with no content layer, so it draws over the view and its
    // children and leaves the background as it was.
    view.foreground = RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        null,
        rippleDrawable
    )
}

fun focusAndShowKeyboard(editText: AppCompatEditText, window: Window) {
    editText.isFocusable = true
    editText.isFocusableInTouchMode = true
    // Focus is requested before the keyboard, because showSoftInput acts on the view that holds
    // focus.
    editText.requestFocus()
    // A fresh controller for the window reads the current system bar behavior. With
    // BEHAVIOR_SHOW_BARS_BY_TOUCH, the keyboard is requested through InputMethodManager 300 ms
    // later. Otherwise the controller shows the IME type at once.
    if (WindowInsetsControllerCompat(window, editText).systemBarsBehavior == WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH) {
        editText.postDelayed({
            (editText.context.getSystemService("input_method") as InputMethodManager).showSoftInput(editText, 0)
        }, 300)
    } else {
        WindowInsetsControllerCompat(window, editText).show(WindowInsetsCompat.Type.ime())
    }
}

/**
 * The same helpers called through one object. The seventh argument of setRoundedBackground is the
 * default mask of the compiled call: with bit 0x80 set the opacity was left out, so it is 255.
 */
object ViewBackgroundUtils {
    fun getLayoutInflater(view: View): LayoutInflater = app.ui.getLayoutInflater(view)

    fun setRoundedBackground(view: View, radius: Float = 0f, topLeftRadius: Float = 0f, topRightRadius: Float = 0f, backgroundColorResId: Int, opacity: Int = 255, cornerPosition: Int = 0) {
        app.ui.setRoundedBackground(view, radius, topLeftRadius, topRightRadius, backgroundColorResId, if ((cornerPosition and 0x80) != 0) 255 else opacity)
    }

    /**
     * These forwarders keep the same defaults as the top-level functions, so Int.MIN_VALUE still
     * means no fill.
     */
    fun setRippleCornerBackground(view: View, cornerRadius: Float = 0f, topLeftRadius: Float = 0f, topRightRadius: Float = 0f, bottomLeftRadius: Float = 0f, bottomRightRadius: Float = 0f, fillColor: Int = Int.MIN_VALUE) {
        app.ui.setRippleCornerBackground(view, cornerRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, fillColor)
    }

    fun setRippleBackgroundWithTint(view: View, tintColor: Int, flags: Int, rippleCornerRadius: Float) {
        app.ui.setRippleBackgroundWithTint(view, tintColor, flags, rippleCornerRadius)
    }

    fun setRippleStrokeBackground(view: FrameLayout, backgroundRadius: Float = 0f, backgroundColorAttribute: Int, strokeWidth: Int, strokeColorAttribute: Int, backgroundAlpha: Int) {
        app.ui.setRippleStrokeBackground(view, backgroundRadius, backgroundColorAttribute, strokeWidth, strokeColorAttribute, backgroundAlpha)
    }

    fun focusAndShowKeyboard(editText: AppCompatEditText, window: Window) {
        app.ui.focusAndShowKeyboard(editText, window)
    }

    /** Clips the view, children included, to a rounded rectangle of its own size. */
    fun clipToRoundedOutline(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width and height are read each time the outline is queried, so the clip uses the
                // view's current size, not its size when the provider was set.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipToOutline the outline only shapes shadows; with it, all drawing, children
        // included, is cut to the rounded rectangle.
        view.clipToOutline = true
    }
}
