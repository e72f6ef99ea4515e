/*
 * Draws a square view with a tinted fingerprint vector in the centre, a smaller badge vector on a
 * filled circle near the icon's bottom-right corner, and four rounded corner brackets around the
 * edge. Sizes and colours are read once from styleable attributes, with Material theme colours as
 * fallbacks. onSizeChanged fixes both drawables' bounds and the stroke frame, then starts an
 * endless reversing animator whose listener writes scanOffset and scanAlpha and invalidates.
 * onDraw reads those two fields to pull the brackets inward and fade them. The animator is
 * cancelled on detach and restarted on attach.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.color.MaterialColors
import kotlin.math.ceil

/**
 * 指纹扫描效果：居中绘制指纹图标，右下角绘制徽标，四角扫描描边往复动画
 */

class FingerprintScanView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    // ════════════════════════════════════════════════════ 常量 ═══════════════════════════════════

    /** dp 转 px（结果加 0.5） */
    private val Number.dpFloat: Float
        get() = Resources.getSystem().displayMetrics.density * toFloat() + 0.5f

    /**
     * Added on each side in onMeasure, and also the furthest distance the corner brackets move
     * inward at the animation's peak.
     */
    val padding: Float

    private val fingerprintDrawable: VectorDrawable

    private val badgeDrawable: VectorDrawable

    private val iconSize: Float

    private val badgeSize: Float

    private val primaryColor: Int

    private val iconTint: Int

    private val badgeColor: Int

    /**
     * Pulls the badge centre in from the icon's bottom-right corner, and also enlarges the backing
     * circle's radius beyond half the badge size.
     */
    private val badgePadding: Float

    /**
     * Bracket stroke width; strokeBounds is inset by the full width so the stroke, which is
     * centred on the path, stays inside the view.
     */
    private val strokeWidth: Float

    private val scanColor: Int

    private val cornerRadius: Float

    /**
     * Each bracket runs this far along both sides from its corner, and its last cornerRadius is
     * rounded by a quadratic curve.
     */
    private val cornerLength: Float

    /**
     * The styleable indices and fallback resource ids must match
     * com.brivinor.photoeditor.R.styleable.FingerprintScanView. The "as VectorDrawable" casts throw ClassCastException
     * for any other drawable type.
     */
    init {
        // Values are read by index, and every read, including the drawable ids, happens before
        // recycle at the end of this block.
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.FingerprintScanView)
        // When the attribute is absent, the fallback resource ids given here are used.
        val fingerprintResId = typedArray.getResourceId(1, 2131231049)
        val badgeResId = typedArray.getResourceId(7, 2131231080)

        // dpFloat uses the system density, so 80 dp at density 2.0 gives 80 * 2 + 0.5 = 160.5 px.
        iconSize = typedArray.getDimension(2, 80.dpFloat)

        badgeSize = typedArray.getDimension(8, 24.dpFloat)

        // The 0 is what MaterialColors returns when the theme does not define colorPrimary.
        primaryColor = typedArray.getColor(
            0,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimary, 0)
        )

        iconTint = typedArray.getColor(
            5,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface, 0)
        )

        badgeColor = typedArray.getColor(
            4,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0)
        )

        badgePadding = typedArray.getDimension(6, 4.dpFloat)

        strokeWidth = typedArray.getDimension(12, 6.dpFloat)

        scanColor = typedArray.getColor(
            9,
            MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondary, 0)
        )

        cornerRadius = typedArray.getDimension(11, 16.dpFloat)

        padding = typedArray.getDimension(3, 16.dpFloat)

        cornerLength = typedArray.getDimension(10, 28.dpFloat)

        fingerprintDrawable = AppCompatResources.getDrawable(context, fingerprintResId) as VectorDrawable

        badgeDrawable = AppCompatResources.getDrawable(context, badgeResId) as VectorDrawable

        typedArray.recycle()
    }

    /**
     * Initializers run in declaration order, so the drawables and colours above are already set
     * here. The badge gets iconTint so it stands out against the badgeColor circle drawn behind
     * it.
     */
    init {
        fingerprintDrawable.setTint(primaryColor)
        badgeDrawable.setTint(iconTint)
    }

    /**
     * Reset and reused for each of the four brackets on every frame.
     */
    private val cornerPath: Path = Path()

    // ════════════════════════════════════════════════════ 属性 ═══════════════════════════════════

    private val strokeBounds: RectF = RectF()
    /**
     * Scratch rectangle: in onSizeChanged it holds the icon box and then the badge box; in onDraw
     * it holds the icon box and then the inset bracket frame.
     */
    private val scanBounds: RectF = RectF()
    /**
     * Shared by the badge circle (fill) and the brackets (stroke), so onDraw sets style, colour
     * and alpha before each use.
     */
    private val paint: Paint = Paint().apply { isAntiAlias = true }

    /** 角扫描内缩量 */
    var scanOffset: Float = 0f

    /** 角扫描透明度 (0-255) */
    var scanAlpha: Int = 0xFF

    /** 角扫描动画器 */
    private var scanAnimator: ValueAnimator? = null

    // ════════════════════════════════════════════════════ 函数 ═══════════════════════════════════

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 描边边界（按描边宽度内缩）
        strokeBounds.set(
            strokeWidth,
            strokeWidth,
            w - strokeWidth,
            h - strokeWidth
        )

        // 指纹图标区域（居中）
        val centerX = w / 2f
        val centerY = h / 2f
        // Example: for a 200 x 200 view with iconSize 160, the icon box is 20..180 on both axes.
        val iconHalf = iconSize / 2f
        scanBounds.set(
            centerX - iconHalf,
            centerY - iconHalf,
            centerX + iconHalf,
            centerY + iconHalf
        )
        // Float bounds are truncated to Int.
        fingerprintDrawable.setBounds(
            scanBounds.left.toInt(), scanBounds.top.toInt(),
            scanBounds.right.toInt(), scanBounds.bottom.toInt()
        )

        // Example: with icon right = 180, badgePadding 8 and badgeSize 48, the centre x is 180 - 8
        // - 24 = 148. The badge box is then 124..172, and the circle radius of 24 + 8 = 32 reaches
        // 180, the icon edge.
        val badgeCenterX = scanBounds.right - badgePadding - badgeSize / 2f
        val badgeCenterY = scanBounds.bottom - badgePadding - badgeSize / 2f
        scanBounds.set(
            badgeCenterX - badgeSize / 2f,
            badgeCenterY - badgeSize / 2f,
            badgeCenterX + badgeSize / 2f,
            badgeCenterY + badgeSize / 2f
        )
        badgeDrawable.setBounds(
            scanBounds.left.toInt(), scanBounds.top.toInt(),
            scanBounds.right.toInt(), scanBounds.bottom.toInt()
        )

        // 启动角扫描动画
        scanAnimator?.cancel()
        // The previous animator is cancelled first so that resizes do not stack animators. Each
        // cycle runs 600 ms forward and then 600 ms back.
        scanAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            // 四角随进度向内收缩并变淡
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // Example: at fraction 0.5 with padding 32, the offset is 16 and alpha is (255 *
                // 0.75).toInt() = 191. At fraction 1, alpha bottoms out at 127.
                scanOffset = padding * fraction
                scanAlpha = (0xFF * (1f - fraction / 2)).toInt()
                invalidate()
            }
            start()
        }
    }

    /**
     * Measure specs are ignored and the view is always square. Example: padding 32, icon 160 and
     * stroke 12 give 248, leaving 44 = 32 + 12 px on each side of the icon, so at the peak inset
     * the brackets reach the icon's edge.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = ceil(padding * 2 + iconSize + strokeWidth * 2).toInt()
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawing order is fingerprint, then badge circle, then badge, then brackets, so each
        // layer paints over the one before it.
        fingerprintDrawable.draw(canvas)

        // Recomputes the icon box because onSizeChanged left scanBounds holding the badge box.
        scanBounds.set(
            width / 2f - iconSize / 2f,
            height / 2f - iconSize / 2f,
            width / 2f + iconSize / 2f,
            height / 2f + iconSize / 2f
        )

        val badgeX = scanBounds.right - badgePadding - badgeSize / 2f
        val badgeY = scanBounds.bottom - badgePadding - badgeSize / 2f
        paint.color = badgeColor
        paint.style = Paint.Style.FILL
        // Setting color also sets alpha; this forces the circle fully opaque whatever alpha
        // badgeColor carries.
        paint.alpha = 0xFF
        // The circle is drawn before badgeDrawable so the badge appears on top of it.
        canvas.drawCircle(badgeX, badgeY, badgeSize / 2f + badgePadding, paint)

        badgeDrawable.draw(canvas)

        paint.color = scanColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        // Replaces scanColor's own alpha with the animated value.
        paint.alpha = scanAlpha

        scanBounds.set(strokeBounds)
        // The frame shrinks by scanOffset on every side, so all four brackets move toward the
        // centre together.
        scanBounds.inset(scanOffset, scanOffset)

        cornerPath.reset()
        // The brackets go top-left, top-right, bottom-right, bottom-left. Each starts cornerLength
        // from its corner, runs straight to cornerRadius, curves with the corner point as the
        // control point, then runs out along the other side.
        cornerPath.moveTo(scanBounds.left, scanBounds.top + cornerLength)
        cornerPath.lineTo(scanBounds.left, scanBounds.top + cornerRadius)
        cornerPath.quadTo(scanBounds.left, scanBounds.top, scanBounds.left + cornerRadius, scanBounds.top)
        cornerPath.lineTo(scanBounds.left + cornerLength, scanBounds.top)
        canvas.drawPath(cornerPath, paint)

        cornerPath.reset()
        cornerPath.moveTo(scanBounds.right - cornerLength, scanBounds.top)
        cornerPath.lineTo(scanBounds.right - cornerRadius, scanBounds.top)
        cornerPath.quadTo(scanBounds.right, scanBounds.top, scanBounds.right, scanBounds.top + cornerRadius)
        cornerPath.lineTo(scanBounds.right, scanBounds.top + cornerLength)
        canvas.drawPath(cornerPath, paint)

        cornerPath.reset()
        cornerPath.moveTo(scanBounds.right, scanBounds.bottom - cornerLength)
        cornerPath.lineTo(scanBounds.right, scanBounds.bottom - cornerRadius)
        cornerPath.quadTo(scanBounds.right, scanBounds.bottom, scanBounds.right - cornerRadius, scanBounds.bottom)
        cornerPath.lineTo(scanBounds.right - cornerLength, scanBounds.bottom)
        canvas.drawPath(cornerPath, paint)

        cornerPath.reset()
        cornerPath.moveTo(scanBounds.left + cornerLength, scanBounds.bottom)
        cornerPath.lineTo(scanBounds.left + cornerRadius, scanBounds.bottom)
        cornerPath.quadTo(scanBounds.left, scanBounds.bottom, scanBounds.left, scanBounds.bottom - cornerRadius)
        cornerPath.lineTo(scanBounds.left, scanBounds.bottom - cornerLength)
        canvas.drawPath(cornerPath, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first onSizeChanged the animator is null and nothing starts.
        scanAnimator?.let { if (!it.isStarted) it.start() }
    }

    /**
     * The animator is recreated only in onSizeChanged and restarted when the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling leaves scanOffset and scanAlpha at their last values, so a redraw while
        // detached shows that frame.
        scanAnimator?.cancel()
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
