/*
 * Draws a row of dots, one per page of a ViewPager2, with the selected page's dot in the active
 * color. setupViewPager takes the page count from the adapter and requests layout. A registered
 * page-change callback then updates selectedIndex and redraws.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.R
import com.google.android.material.color.MaterialColors

class ViewPagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    companion object {
        const val INITIAL_INDEX = 0
    }

    private val dotSpacing: Float
    private val inactiveColor: Int
    private val dotRadius: Float
    private val activeColor: Int
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private var dotCount: Int = 0
    /**
     * An index that matches no dot, such as one at or past dotCount, leaves every dot inactive.
     */
    var selectedIndex: Int = INITIAL_INDEX

    init {
        val a = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.ViewPagerIndicatorView)
        val density = Resources.getSystem().displayMetrics.density
        dotSpacing = a.getDimension(2, 4 * density + 0.5f)
        inactiveColor = a.getColor(0, MaterialColors.getColor(context, R.attr.colorSurfaceContainer, 0))
        dotRadius = a.getDimension(3, 3 * density + 0.5f)
        activeColor = a.getColor(4, MaterialColors.getColor(context, R.attr.colorPrimary, 0))
        // Two dots by default until setupViewPager replaces the count.
        dotCount = a.getInt(1, 2)
        a.recycle()
    }

    fun setupViewPager(viewPager: ViewPager2) {
        // The count is read once, so pages added to the adapter later do not change it.
        val itemCount = viewPager.adapter?.itemCount ?: 0
        dotCount = itemCount
        requestLayout()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                invalidate()
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first center sits one radius from the left edge, and each later center is a diameter
        // plus dotSpacing further right.
        var cx = dotRadius
        val centerY = height.toFloat() / 2.0f

        for (i in 0 until dotCount) {
            if (i == selectedIndex) {
                paint.color = activeColor
            } else {
                paint.color = inactiveColor
            }
            canvas.drawCircle(cx, centerY, dotRadius, paint)
            cx += dotRadius * 2 + dotSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: 3 dots of radius 3 with spacing 4 give 2*4 + 3*6 = 26 px; zero dots would give
        // -4, which is clamped to 0.
        val totalWidth = ((dotCount - 1) * dotSpacing + (dotCount * 2 * dotRadius)).coerceAtLeast(0f)
        // The height is the diameter, with the radius rounded up first.
        val totalHeight = 2.0f * Math.ceil(dotRadius.toDouble()).toFloat()
        setMeasuredDimension(totalWidth.toInt(), totalHeight.toInt())
    }
}
