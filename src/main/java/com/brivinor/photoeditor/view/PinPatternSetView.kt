/*
 * Draws a square badge: a base vector image with a filled circle near its bottom-right, holding
 * one of three tinted pattern images picked by mode. The constructor reads sizes, colours,
 * drawable resources and the starting mode from XML attributes, with defaults. onMeasure sizes the
 * view so the circle fits inside it, and onSizeChanged places the base and pattern drawables.
 * onDraw then paints the base, the circle and the chosen pattern in that order. setMode switches
 * the pattern and redraws.
 */
package com.brivinor.photoeditor.view

import com.brivinor.photoeditor.R
import com.google.android.material.color.MaterialColors
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

class PinPatternSetView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        const val DEFAULT_MODE: Int = 0
    }
    /**
     * Values 0, 1 and 2 pick the first, second and third pattern; onDraw draws the first pattern
     * for any other value.
     */
    private var mode: Int = DEFAULT_MODE
    private val patternSize: Float
    private val pinSize: Float
    private val tintColor: Int
    private val padding: Float
    private val backgroundColor: Int
    private var baseResId: Int = -1
    private var firstPatternResId: Int = -1
    private var secondPatternResId: Int = -1
    private var thirdPatternResId: Int = -1
    private val baseDrawable: VectorDrawable
    private val firstPatternDrawable: VectorDrawable
    private val secondPatternDrawable: VectorDrawable
    private val thirdPatternDrawable: VectorDrawable
    private val circleBounds = RectF()
    /**
     * Built lazily at the first draw, after init has set backgroundColor; it fills the circle
     * behind the pin pattern.
     */
    private val paint : Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.FILL
    } }
    init {

        // Attributes are read by their index in the styleable array
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.PinPatternSetView)
        mode = attrsArray.getInt(7, DEFAULT_MODE)
        // Defaults are pixels: a dp count times the system density, plus 0.5.
        patternSize = attrsArray.getDimension(2, 100 * Resources.getSystem().displayMetrics.density+0.5f)
        pinSize = attrsArray.getDimension(6, 32 * Resources.getSystem().displayMetrics.density + 0.5f)
        tintColor = attrsArray.getColor(4, MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface, 0))
        backgroundColor = attrsArray.getColor(3, MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0))
        padding = attrsArray.getDimension(5, 4 * Resources.getSystem().displayMetrics.density + 0.5f)
        baseResId = attrsArray.getResourceId(1, 2131231079)
        firstPatternResId = attrsArray.getResourceId(8, 2131231137)
        secondPatternResId = attrsArray.getResourceId(9, 2131231048)
        thirdPatternResId = attrsArray.getResourceId(0, 2131231038)
        // Each resource must resolve to a VectorDrawable, or the cast throws.
        baseDrawable = AppCompatResources.getDrawable(context, baseResId) as VectorDrawable
        // Only the three pattern drawables get tintColor; the base keeps its own colours.
        firstPatternDrawable = (AppCompatResources.getDrawable(context, firstPatternResId) as VectorDrawable).apply {
            this.setTint(tintColor)
        }
        secondPatternDrawable = (AppCompatResources.getDrawable(context, secondPatternResId) as VectorDrawable).apply {
            this.setTint(tintColor)
        }
        thirdPatternDrawable = (AppCompatResources.getDrawable(context, thirdPatternResId) as VectorDrawable).apply {
            this.setTint(tintColor)
        }
        // Recycled only after every attribute has been read.
        attrsArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        baseDrawable?.draw(canvas)

        // With pinSize 32 and padding 4, the radius is 20, leaving a 4-pixel ring of background
        // colour around the 32-pixel pin.
        val radius = pinSize / 2.0f +  padding
        canvas.drawCircle(circleBounds.right, circleBounds.bottom, radius, paint)
        

        // Drawn after the base and the circle so the pattern sits on top of both.
        val selectDrawable = when (mode) {
            0 -> firstPatternDrawable
            1 -> secondPatternDrawable
            2 -> thirdPatternDrawable
            else -> firstPatternDrawable
        }
        selectDrawable?.draw(canvas)

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With patternSize 100, pinSize 32 and padding 4: 100 + 20 - 40 * 0.4 = 104. This matches
        // the circle's far edge (centre 84 plus radius 20). The measure specs are not used.
        val sizeFit = (patternSize + (pinSize / 2.0f +  padding)
                - (pinSize + 2 * padding) * 0.4f).toInt()
        setMeasuredDimension(sizeFit, sizeFit)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Placement comes from patternSize alone; the new w and h are not used.
        baseDrawable?.setBounds(0, 0, patternSize.toInt(), patternSize.toInt())
        circleBounds.set(0.0f, 0.0f, patternSize, patternSize)
        // With pinSize 32 and padding 4, the inset is 16, so circleBounds spans 16 to 84. The pin
        // bounds then span 68 to 100 on each axis.
        val inset = 0.4f * (pinSize + padding * 2)
        circleBounds.inset(inset, inset)
        firstPatternDrawable?.setBounds((circleBounds.right - pinSize / 2.0f).toInt(), (circleBounds.bottom - pinSize / 2.0f).toInt(), (circleBounds.right + pinSize / 2.0f).toInt(), (circleBounds.bottom + pinSize / 2.0f).toInt())
        secondPatternDrawable?.setBounds((circleBounds.right - pinSize / 2.0f).toInt(), (circleBounds.bottom - pinSize / 2.0f).toInt(), (circleBounds.right + pinSize / 2.0f).toInt(), (circleBounds.bottom + pinSize / 2.0f).toInt())
        thirdPatternDrawable?.setBounds((circleBounds.right - pinSize / 2.0f).toInt(), (circleBounds.bottom - pinSize / 2.0f).toInt(), (circleBounds.right + pinSize / 2.0f).toInt(), (circleBounds.bottom + pinSize / 2.0f).toInt())
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Requests a redraw so onDraw picks the drawable for the new mode.
        invalidate()
    }
}
