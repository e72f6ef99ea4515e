/*
 * Shows a numeric password field as a row of passwordLength circles instead of text: one filled
 * circle per entered character and an outlined one for each remaining place. init reads sizes and
 * colors from XML, caps input at passwordLength characters and hides the background, cursor and
 * selection. shake() marks the entry as wrong, which turns filled circles to the error color, and
 * starts an animation. shakeOffset shifts every circle sideways in onDraw. The next appended
 * character clears the wrong entry and the error flag before it is added.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.animation.CycleInterpolator

import androidx.appcompat.widget.AppCompatEditText

import app.async.ColorHelper.getColorWithAlpha
import app.editor.views.EditorSettings
import app.editor.views.SearchTextWatcher
import app.editor.views.ViewAnimatorUpdateListener

import com.google.android.material.R
import com.google.android.material.color.MaterialColors

import kotlin.math.ceil

/**
 * 圆点样式的数字密码输入框
 */
class PinPasswordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    private companion object {
        const val STATE_IDLE = 0
    }

    val passwordLength: Int
    private val dotRadius: Float
    val strokeWidth: Float
    private val strokeColor: Int
    private val filledColor: Int
    private val errorColor: Int
    private val dotSpacing: Float
    private val dotPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * While true, filled circles use errorColor; the next append clears it.
     */
    var isError = false
    /**
     * Horizontal offset in pixels added to every circle's x in onDraw.
     */
    var shakeOffset = 0f
    private var shakeAnimator: ValueAnimator? = null
        set(value) {
            field = value
        }

    var inputActionListener: EditorSettings? = null

    init {
        val typed = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.PinPasswordEditText)

        // Attributes are read by index, with 6 places by default. Dimension defaults are dp values
        // scaled by the system density plus 0.5.
        passwordLength = typed.getInt(0, 6)
        dotRadius = typed.getDimension(3, Resources.getSystem().displayMetrics.density * 5 + 0.5f)
        strokeWidth = typed.getDimension(6, Resources.getSystem().displayMetrics.density * 1.5f + 0.5f)
        strokeColor = typed.getColor(
            5,
            getColorWithAlpha(context, R.attr.colorOnSurface, 180)
        )
        typed.getColor(
            1,
            getColorWithAlpha(context, R.attr.colorOnSurface, 255)
        )
        filledColor = typed.getColor(
            4, MaterialColors.getColor(
                context,
                R.attr.colorOnSurface, 0
            )
        )
        dotSpacing = typed.getDimension(2, Resources.getSystem().displayMetrics.density * 12 + 0.5f)
        errorColor = typed.getColor(
            7, MaterialColors.getColor(
                context,
                R.attr.colorError, 0
            )
        )
        typed.recycle()

        // 设置透明背景
        background = null

        // 允许执行自定义绘制
        setWillNotDraw(false)

        // 去除光标和选择高亮
        isCursorVisible = false
        setTextIsSelectable(false)

        // 设置输入参数
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

        // 设置最大长度
        filters = arrayOf(InputFilter.LengthFilter(passwordLength))

        // 添加输入监听
        val textWatcher = SearchTextWatcher(this, 0)
        addTextChangedListener(
            textWatcher
        )
    }

    /**
     * 输入错误抖动
     */
    fun shake() {
        isError = true
        shakeAnimator?.cancel()
        // Runs for 500 ms, and CycleInterpolator(3f) makes the value swing through three full
        // cycles. Any running shake is cancelled first.
        shakeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            interpolator = CycleInterpolator(3f)
            addUpdateListener(ViewAnimatorUpdateListener(this@PinPasswordEditText, 4))
            start()
        }
    }

    /**
     * After an error the whole old entry is dropped before the new characters are added, so typing
     * starts a fresh PIN.
     */
    override fun append(text: CharSequence?, start: Int, end: Int) {
        if (isError) {
            setText("")
            isError = false
        }
        super.append(text, start, end)
    }

    // 禁用触摸选择
    override fun getDefaultMovementMethod(): MovementMethod? {
        return null
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is never called, so the digits themselves are not drawn. Circle k sits at
        // paddingStart + dotRadius + shakeOffset + k * (2 * dotRadius + dotSpacing); radius 10 and
        // spacing 24 give centers at 10, 54, 98 and so on.
        val paddingStart = paddingStart + dotRadius + shakeOffset
        val cy = paddingTop + dotRadius
        val currentLength = text?.length ?: 0

        for (i in 0 until passwordLength) {
            val cx = paddingStart + i * (dotRadius * 2 + dotSpacing)
            val radius = if (i < currentLength) {
                dotPaint.style = Paint.Style.FILL
                dotPaint.color = if (isError) errorColor else filledColor
                dotRadius
            } else {
                dotPaint.style = Paint.Style.STROKE
                dotPaint.color = strokeColor
                dotPaint.strokeWidth = strokeWidth
                // The outline radius is cut by half the stroke width so the stroke's outer edge
                // meets dotRadius; 10 - 3 / 2 gives 8.5.
                dotRadius - strokeWidth / 2
            }
            canvas.drawCircle(cx, cy, radius, dotPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 优先使用固定尺寸
        val heightSize = paddingTop + paddingBottom + ceil(dotRadius * 2).toInt()
        val widthSize =
            paddingStart + paddingEnd + ceil(passwordLength * dotRadius * 2 + (passwordLength - 1) * dotSpacing).toInt()

        setMeasuredDimension(widthSize, heightSize)
    }

    fun setPasswordInputActionListener(listener: EditorSettings) {
        this.inputActionListener = listener
    }

}
