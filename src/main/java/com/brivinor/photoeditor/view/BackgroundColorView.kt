/*
 * A round swatch View that draws one of five looks picked by displayMode: a background disc with a
 * tinted icon, a solid color disc, a two-color gradient disc, a checkerboard disc, or a hue-sweep
 * disc inside a ring. The constructor reads styled attributes into sizes, colors and the mode.
 * onSizeChanged then sets the icon bounds and builds the gradient and hue shaders, because both
 * need the real width and height. The checked look shrinks currentRadius by checkOffset and adds
 * an outer ring. setGradientColors switches to gradient mode and calls updateModeFlags, which sets
 * isCheckable and drawIcon. onMeasure always makes the view a square twice the rounded-up radius.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.async.ColorHelper
import app.async.ImageUtils
import app.editor.views.CheckerboardDrawer
import app.ui.setRippleForeground
import com.brivinor.photoeditor.R
import kotlin.math.ceil

class BackgroundColorView : View {

    /**
     * Holds one of the MODE_ constants. onDraw's when has no else branch, so any other value draws
     * nothing.
     */
    var displayMode: Int
    /**
     * Fill color for MODE_CANVAS_COLOR; the constructor also uses it to choose a black or white
     * icon tint.
     */
    var destColor: Int
    var icon: Drawable?
    var iconPadding: Float
    var iconTint: Int
    /**
     * Width of the outer ring that marks a checked swatch. MODE_ALPHA also uses half of it for its
     * unchecked outline.
     */
    private val strokeWidth: Float
    private val strokeColor: Int
    /**
     * Distance the disc shrinks when checked, read from the outerStroke attribute.
     */
    val checkOffset: Float
    /**
     * Full disc radius in pixels; it also sets the measured size and the icon bounds.
     */
    val radius: Float
    private val backgroundColor: Int

    /**
     * Gates setCheckStateAnim. Within this class only updateModeFlags sets it, and the constructor
     * does not call that.
     */
    var isCheckable = false
    var checked = false

    var drawIcon = false
    /**
     * Drawable alpha from 0 to 255; ALPHA_DEFAULT of 1 gives 255.
     */
    var iconAlpha = (ALPHA_DEFAULT * 255).toInt()

    /**
     * Stays null unless gradient mode is in use. It is reapplied in onSizeChanged because the
     * LinearGradient spans the current width.
     */
    private var gradientColors: IntArray? = null

    /**
     * Radius actually drawn; it moves between radius and radius - checkOffset.
     */
    var currentRadius : Float
    private var checkAnimator: ValueAnimator? = null

    /**
     * clipPath and drawBounds are reused on each draw, so onDraw allocates nothing.
     */
    private val clipPath = Path()
    private val drawBounds = RectF()

    /**
     * Built on first use, in MODE_ALPHA drawing, from two faint colorOnSurface shades of the
     * current theme.
     */
    private val alphaGridHelper by lazy {
        CheckerboardDrawer(
            ImageUtils.dpToPx(6, context),
            ColorHelper.getColorWithAlpha(context, com.google.android.material.R.attr.colorOnSurface, 28),
            ColorHelper.getColorWithAlpha(context, com.google.android.material.R.attr.colorOnSurface, 10)
        )
    }

    /**
     * Shared by the fill and stroke branches. It keeps whatever the last branch set, so each
     * branch sets style, color and width before drawing.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    /**
     * Carries only the gradient shader built by setGradientShader.
     */
    val gradientPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    /**
     * Red appears at both ends so the sweep meets itself with no seam at the start angle.
     */
    private val hueColors by lazy {
        intArrayOf(
            Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
        )
    }

    private var hueShader: SweepGradient? = null

    private val colorPanelPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    /**
     * Attribute defaults are converted with the system display density. For example,
     * RADIUS_DEFAULT of 22 at density 2 gives 44.5px, since getDimension keeps the float and the
     * +0.5f is not truncated.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackgroundColorView)
        strokeWidth = typedArray.getDimension(
            R.styleable.BackgroundColorView_strokeWidth,
            LIGHT_STROKE_WIDTH_DEFAULT * Resources.getSystem().displayMetrics.density + 0.5f
        )
        strokeColor = typedArray.getColor(
            R.styleable.BackgroundColorView_strokeColor,
            ColorHelper.getColorWithAlpha(context, com.google.android.material.R.attr.colorOnSurface, 50)
        )
        radius = typedArray.getDimension(
            R.styleable.BackgroundColorView_radius,
            RADIUS_DEFAULT * Resources.getSystem().displayMetrics.density + 0.5f
        )
        destColor = typedArray.getColor(R.styleable.BackgroundColorView_displayColor, Color.WHITE)
        displayMode = typedArray.getInt(R.styleable.BackgroundColorView_displayMode, DEFAULT_DISPLAY_MODE)

        // The icon is left null only when the resolved resource id is 0.
        val iconId = typedArray.getResourceId(R.styleable.BackgroundColorView_displayIcon, R.drawable.ic_check_thick)
        icon = if (iconId != 0) AppCompatResources.getDrawable(context, iconId) else null
        iconTint = typedArray.getColor(
            R.styleable.BackgroundColorView_iconTint,
            com.google.android.material.color.MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorOnSurface,
                Color.TRANSPARENT
            )
        )
        iconPadding = typedArray.getDimension(
            R.styleable.BackgroundColorView_iconPadding,
            ICON_PADDING_DEFAULT * Resources.getSystem().displayMetrics.density + 0.5f
        )
        checkOffset = typedArray.getDimension(
            R.styleable.BackgroundColorView_outerStroke,
            CHECK_OFFSET_DEFAULT * Resources.getSystem().displayMetrics.density + 0.5f
        )
        backgroundColor = typedArray.getColor(
            R.styleable.BackgroundColorView_backgroundColor,
            ColorHelper.getColorWithAlpha(
                context,
                com.google.android.material.R.attr.colorSurfaceContainerHighest,
                150
            )
        )
        checked = typedArray.getBoolean(R.styleable.BackgroundColorView_checked, false)
        // Scales the 0..1 attribute to a byte; 0.5 gives 127.5, which toInt truncates to 127.
        iconAlpha = (typedArray.getFloat(R.styleable.BackgroundColorView_iconAlpha, 1f) * 255).toInt()

        // Sets the starting size to match the checked attribute without animating.
        currentRadius = if (checked) {
            radius - checkOffset
        } else {
            radius
        }
        typedArray.recycle()

        // In canvas-color mode this replaces any iconTint attribute. It picks black on a light
        // disc and white on a dark one so the icon stays visible.
        if (displayMode == MODE_CANVAS_COLOR) {
            if (ImageUtils.isLightColor(destColor)) {
                iconTint = Color.BLACK
            } else {
                iconTint = Color.WHITE
            }
        }

        // Default gradient endpoints come from the theme's primary and error colors. The shader is
        // not built here because the size is still zero; onSizeChanged builds it.
        if (displayMode == MODE_GRADIENT) {
            val primary = com.google.android.material.color.MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorPrimary,
                Color.TRANSPARENT
            )
            val secondary = com.google.android.material.color.MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorError,
                Color.TRANSPARENT
            )
            gradientColors = intArrayOf(primary, secondary)
        }
    }

    /**
     * Animates over 300ms between the two fixed end values, not from the current currentRadius.
     * With radius 44 and offset 8, checking goes 44 to 36 and unchecking goes 36 to 44. When the
     * view is not checkable it returns before changing checked.
     */
    private fun setCheckStateAnim(checked: Boolean) {
        val offset = checkOffset
        val full = radius
        if (!isCheckable) return
        this.checked = checked
        // Cancels any earlier animator so two animators don't both write currentRadius.
        checkAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(
            if (checked) full else full - offset,
            if (checked) full - offset else full
        )
        animator.duration = 300L
        // Each frame stores the value and redraws. onDraw adds the ring only when the value lands
        // exactly on the shrunk radius.
        animator.addUpdateListener {
            currentRadius = it.animatedValue as Float
            invalidate()
        }
        animator.start()
        checkAnimator = animator
    }

    /**
     * The gradient runs left to right along the vertical middle. The colors are spread evenly
     * because positions is null, and CLAMP repeats the end colors past the edges.
     */
    private fun setGradientShader(colors: IntArray) {
        if (width != 0 && height != 0) {
            gradientPaint.shader = LinearGradient(
                0f, height / 2f,
                width.toFloat(), height / 2f, colors,
                null, Shader.TileMode.CLAMP
            )
            invalidate()
            return
        }
        if (isLaidOut && !isLayoutRequested) {
            gradientPaint.shader = LinearGradient(
                0f, height / 2f,
                width.toFloat(), height / 2f, colors,
                null, Shader.TileMode.CLAMP
            )
            invalidate()
        } else {
            // When there is no usable layout yet, it waits for the next layout pass and builds the
            // shader then.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removes itself first so it runs once. Each call made while unlaid adds its
                    // own listener.
                    view.removeOnLayoutChangeListener(this)
                    gradientPaint.shader = LinearGradient(
                        0f, height / 2f,
                        width.toFloat(), height / 2f, colors,
                        null, Shader.TileMode.CLAMP
                    )
                    invalidate()
                }
            })
        }
    }

    /**
     * Builds the shader, switches the mode and flags, then snaps currentRadius to the checked size
     * with no animation.
     */
    fun setGradientColors(checked: Boolean, colors: IntArray) {
        gradientColors = colors
        setGradientShader(colors)
        displayMode = MODE_GRADIENT
        updateModeFlags()
        this.checked = checked
        currentRadius = if (checked) radius - checkOffset else radius
        invalidate()
    }

    /**
     * Centers a square of side 2 × (radius - iconPadding). With an 88px view, radius 44 and
     * padding 16, the bounds are 16..72 on both axes. It uses radius, not currentRadius, so the
     * icon does not shrink when checked.
     */
    fun updateDrawableBounds() {
        if (width != 0 && height != 0) {
            icon?.setBounds(
                (width / 2f - radius + iconPadding).toInt(),
                (height / 2f - radius + iconPadding).toInt(),
                (width / 2f + radius - iconPadding).toInt(),
                (height / 2f + radius - iconPadding).toInt()
            )
        } else if (isLaidOut && !isLayoutRequested) {
            icon?.setBounds(
                (width / 2f - radius + iconPadding).toInt(),
                (height / 2f - radius + iconPadding).toInt(),
                (width / 2f + radius - iconPadding).toInt(),
                (height / 2f + radius - iconPadding).toInt()
            )
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removes itself so the bounds are set once, on the first layout after the
                    // call.
                    view.removeOnLayoutChangeListener(this)
                    icon?.setBounds(
                        (width / 2f - radius + iconPadding).toInt(),
                        (height / 2f - radius + iconPadding).toInt(),
                        (width / 2f + radius - iconPadding).toInt(),
                        (height / 2f + radius - iconPadding).toInt()
                    )
                }
            })
        }
    }

    // Derives which modes can show a checked state and which draw the icon.
    fun updateModeFlags() {
        val mode = displayMode
        // MODE_DEFAULT and MODE_COLOR_PANEL stay non-checkable. drawIcon matters only in the
        // checked canvas-color branch, because MODE_DEFAULT draws its icon regardless.
        isCheckable = (mode == MODE_CANVAS_COLOR || mode == MODE_GRADIENT || mode == MODE_ALPHA)
        drawIcon = (mode == MODE_CANVAS_COLOR)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so its update listener no longer invalidates a detached view.
        checkAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        when (displayMode) {
            // Draws a background disc at full radius plus the icon, whatever the checked state.
            MODE_DEFAULT -> {
                paint.style = Paint.Style.FILL
                paint.color = backgroundColor
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    radius,
                    paint
                )
                icon?.setTint(iconTint)
                icon?.alpha = iconAlpha
                icon?.draw(canvas)
            }

            MODE_CANVAS_COLOR -> {
                // Unchecked shows only the disc, with no ring or icon.
                if (!checked) {
                    paint.style = Paint.Style.FILL
                    paint.color = destColor
                    canvas.drawCircle(
                        width / 2f,
                        height / 2f,
                        currentRadius,
                        paint
                    )
                    return
                }
                paint.style = Paint.Style.FILL
                paint.color = destColor
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    currentRadius,
                    paint
                )
                // Exact float equality means the ring appears only once currentRadius sits at the
                // shrunk value, which the animator's end value or setGradientColors sets directly.
                // The rounded rect is inset by half the stroke with corner radius equal to radius,
                // so on the square view it reads as a circle. For example, radius 44 and stroke
                // 3.5 give a rect from 1.75 to 86.25.
                if (currentRadius == radius - checkOffset) {
                    paint.style = Paint.Style.STROKE
                    paint.color = strokeColor
                    paint.strokeWidth = strokeWidth
                    drawBounds.set(
                        strokeWidth / 2,
                        strokeWidth / 2,
                        (width.toFloat() - strokeWidth / 2f),
                        (height.toFloat() - strokeWidth / 2f)
                    )
                    canvas.drawRoundRect(drawBounds, radius, radius, paint)
                }
                if (drawIcon) {
                    icon?.setTint(iconTint)
                    icon?.alpha = iconAlpha
                    icon?.draw(canvas)
                }
            }

            MODE_GRADIENT -> {
                if (!checked) {
                    canvas.drawCircle(
                        width / 2f,
                        height / 2f,
                        currentRadius,
                        gradientPaint
                    )
                    return
                }
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    currentRadius,
                    gradientPaint
                )
                // Adds the same outer ring as the canvas-color branch, once the shrink has
                // settled.
                if (currentRadius == radius - checkOffset) {
                    paint.style = Paint.Style.STROKE
                    paint.color = strokeColor
                    paint.strokeWidth = strokeWidth
                    drawBounds.set(
                        strokeWidth / 2,
                        strokeWidth / 2,
                        (width.toFloat() - strokeWidth / 2f),
                        (height.toFloat() - strokeWidth / 2f)
                    )
                    canvas.drawRoundRect(drawBounds, radius, radius, paint)
                }
            }

            MODE_ALPHA -> {
                if (!checked) {
                    // The unchecked alpha swatch gets an outline half as thick as strokeWidth,
                    // centered on currentRadius.
                    val padding = strokeWidth / 2
                    paint.style = Paint.Style.STROKE
                    paint.color = strokeColor
                    paint.strokeWidth = padding
                    drawBounds.set(
                        (width / 2f) - currentRadius,
                        (height / 2f) - currentRadius,
                        (width / 2f) + currentRadius,
                        (height / 2f) + currentRadius
                    )
                    canvas.drawRoundRect(drawBounds, currentRadius, currentRadius, paint)
                    clipPath.reset()
                    // Clips to the outline's inner edge, currentRadius - padding/2, so the
                    // checkerboard does not cover the stroke. No save is needed because nothing is
                    // drawn after this in this pass.
                    clipPath.addCircle(width / 2f, height / 2f, currentRadius - padding / 2f, Path.Direction.CW)
                    canvas.clipPath(clipPath)
                    alphaGridHelper.drawCheckerboard(canvas, drawBounds)
                    return
                }
                clipPath.reset()
                clipPath.addCircle(width / 2f, height / 2f, currentRadius, Path.Direction.CW)
                // Save and restore keep the outer ring that follows from being clipped to the
                // disc.
                canvas.save()
                canvas.clipPath(clipPath)
                drawBounds.set(
                    width / 2f - currentRadius, height / 2f - currentRadius,
                    width / 2f + currentRadius, height / 2f + currentRadius
                )
                alphaGridHelper.drawCheckerboard(canvas, drawBounds)
                canvas.restore()
                if (currentRadius == radius - checkOffset) {
                    paint.style = Paint.Style.STROKE
                    paint.color = strokeColor
                    paint.strokeWidth = strokeWidth
                    drawBounds.set(
                        strokeWidth / 2,
                        strokeWidth / 2,
                        (width.toFloat() - strokeWidth / 2f),
                        (height.toFloat() - strokeWidth / 2f)
                    )
                    canvas.drawRoundRect(drawBounds, radius, radius, paint)
                }
            }

            // Draws the ring plus a hue-sweep disc inset by strokeWidth; this mode ignores
            // checked.
            MODE_COLOR_PANEL -> {
                paint.style = Paint.Style.STROKE
                paint.color = strokeColor
                paint.strokeWidth = strokeWidth
                drawBounds.set(
                    strokeWidth / 2,
                    strokeWidth / 2,
                    (width.toFloat() - strokeWidth / 2f),
                    (height.toFloat() - strokeWidth / 2f)
                )
                canvas.drawRoundRect(drawBounds, radius, radius, paint)
                canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth, colorPanelPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's specs. A radius of 44.5 rounds up to 45, giving 90 × 90.
        val size = ceil(radius.toDouble()).toInt() * 2
        setMeasuredDimension(size, size)
    }

    /**
     * Runs after the first layout and on each resize, so every size-dependent piece is rebuilt
     * here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateDrawableBounds()

        gradientColors?.let {
            setGradientShader(it)
        }

        // Centers the sweep on the view so the hues go around the disc's middle.
        hueShader = SweepGradient(w / 2f, h / 2f, hueColors, null)
        colorPanelPaint.shader = hueShader

        // Gives the ripple a radius of half the smaller side, matching the round shape.
        setRippleForeground(this, minOf(width, height) / 2f)
    }

    /**
     * displayMode is read as an int and compared with these MODE values; the size defaults are in
     * dp.
     */
    companion object {
        private const val MODE_DEFAULT = 0
        private const val MODE_ALPHA = 1
        private const val MODE_CANVAS_COLOR = 2
        private const val MODE_GRADIENT = 3
        private const val MODE_COLOR_PANEL = 4
        private const val LIGHT_STROKE_WIDTH_DEFAULT = 1.5f
        private const val ALPHA_DEFAULT = 1f
        private const val RADIUS_DEFAULT = 22
        private const val DEFAULT_DISPLAY_MODE = MODE_DEFAULT
        private const val ICON_PADDING_DEFAULT = 8.0f
        private const val CHECK_OFFSET_DEFAULT = 4.0f
    }
}
