/*
 * Draws a 3x3 pattern grid and turns a touch gesture into an ordered list of cell indices, then
 * hands that pattern to a SetLockerActivity to be set, confirmed or validated. onSizeChanged has
 * to run before touches or drawing, because it builds the nine hit rectangles that updatePattern
 * tests and onDraw paints. Touch events feed updatePattern. It appends each hit cell to
 * selectedCells, plus any cell the stroke jumped over, and rebuilds a polyline path through their
 * centers. On release the selection size is checked against minPatternSize. The shared state
 * field, together with lastCellScale and alphaFactor, then decides the colors and sizes onDraw
 * uses.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import app.async.ColorHelper.getColorWithAlpha
import app.settings.CropMode as LockType
import app.bitmapcache.VibrationHelper
import app.editor.views.MultiTargetAnimatorListener
import app.editor.views.PatternLockActionListener
import app.editor.views.PatternLockAnimationListener

import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.ui.locker.SetLockerActivity

import kotlin.math.ceil

/**
 * 九宫格图形滑动验证
 */
class PatternLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * 图案校验状态
     */
    companion object {
        private const val STATE_IDLE = 0x00
    }

    private val vibratorHelper by lazy { VibrationHelper(context) }

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    // 路径
    private val path = Path()

    // 布局区域
    private val rect = RectF()

    // 九宫格
    private val cells = mutableListOf<RectF>()

    // 选中的点下标
    private val selectedCells = mutableListOf<Int>()

    /**
     * Drives the color choice in onDraw. It is 0 when idle, 1 after showResult(true), and 2 after
     * a too-short pattern or showResult(false); any other value draws like idle.
     */
    private var state = STATE_IDLE

    private val normalCellColor: Int
    private val cellRadius: Float

    private val idleColor: Int
    private val dotRadius: Float

    private val pathColor: Int
    private val pathWidth: Float

    private val selectedCellColor: Int
    private val successPathColor: Int
    private val successColor: Int

    private val errorCellColor: Int
    private val errorPathColor: Int
    private val errorDotColor: Int
    /**
     * Fewest cells a released pattern needs before it is passed on; init can override it from XML.
     */
    private var minPatternSize = 4

    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; while it is set, the path gets a trailing
     * segment to the finger.
     */
    private var isTracking = false

    /**
     * Used only by onMeasure to size the view.
     */
    private val outerPadding: Float

    /**
     * Scale applied to dotRadius for the most recently selected cell in onDraw; reset sets it to
     * 0, which hides that dot until the value is raised.
     */
    var lastCellScale = 0f

    /**
     * Multiplies the alpha of the error colors while state is 2; at 0 those elements are fully
     * transparent.
     */
    var alphaFactor = 0f

    private var selectAnimator: ValueAnimator? = null
        set(value) {
            field = value
        }

    private var errorAnimator: ValueAnimator? = null
        set(value) {
            field = value
        }

    private var actionListener: PatternLockActionListener? = null

    init {
        // Attributes are read by their index in the styleable array, and each color default comes
        // from the Material theme. Dimension defaults are dp values scaled by the system display
        // density plus 0.5, so 6 dp at density 2 gives 12.5 px.
        val typed = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.PatternLockView)
        normalCellColor = typed.getColor(
            0, MaterialColors.getColor(
                context,
                R.attr.colorOnSurface, 0
            )
        )
        cellRadius = typed.getDimension(
            8, Resources.getSystem().displayMetrics.density * 6 + 0.5f
        )

        idleColor = typed.getColor(
            3, getColorWithAlpha(
                context,
                R.attr.colorOnSurface, 80
            )
        )
        dotRadius = typed.getDimension(
            6, Resources.getSystem().displayMetrics.density * 24 + 0.5f
        )

        pathColor = typed.getColor(
            9, getColorWithAlpha(
                context,
                R.attr.colorOnSurface, 255
            )
        )

        pathWidth = typed.getDimension(
            12, Resources.getSystem().displayMetrics.density * 3 + 0.5f
        )

        selectedCellColor = typed.getColor(
            1, getColorWithAlpha(
                context,
                R.attr.colorPrimary, 255
            )
        )
        successPathColor = typed.getColor(
            10, getColorWithAlpha(
                context,
                R.attr.colorPrimary, 255
            )
        )

        successColor = typed.getColor(
            4, getColorWithAlpha(
                context,
                R.attr.colorPrimary, 150
            )
        )

        errorCellColor = typed.getColor(
            2, getColorWithAlpha(
                context,
                R.attr.colorError, 255
            )
        )
        errorPathColor = typed.getColor(
            11,
            getColorWithAlpha(context, R.attr.colorError, 255)
        )
        errorDotColor = typed.getColor(
            5,
            getColorWithAlpha(context, R.attr.colorError, 150)
        )

        // The starting state and minimum pattern size can be set in XML and fall back to idle and
        // 4.
        state = typed.getInt(13, STATE_IDLE)
        minPatternSize = typed.getInt(14, 4)

        outerPadding = typed.getDimension(
            7, Resources.getSystem().displayMetrics.density * 64 + 0.5f
        )
        // The TypedArray must be recycled once all values are read and must not be touched
        // afterwards.
        typed.recycle()
    }

    /**
     * Clears the pattern and the animation-driven values so the next gesture starts from an empty
     * grid. onTouchEvent calls it after storing a first entry.
     */
    fun reset() {
        path.reset()
        selectedCells.clear()
        state = STATE_IDLE
        lastCellScale = 0f
        alphaFactor = 0f
        invalidate()
    }

    // action：1 按下，2 移动，3 抬起或取消
    private fun updatePattern(touchX: Float, touchY: Float, action: Int) {
        // Scans all nine cells and takes a cell under the touch point only if it is not selected
        // yet, so selectedCells never holds duplicates.
        for (index in cells.indices) {
            val cell: RectF = cells[index]
            //点中之后，有一个跳转过去的点，方块算进去
            if (cell.contains(touchX, touchY) && !selectedCells.contains(index)) {
                // On the press, the first cell hit clears any error message left on the
                // SetLockerActivity screen.
                if (action == 1) {
                    actionListener?.let {
                        (it as SetLockerActivity).binding.errorText.visibility = View.GONE
                        it.binding.errorText.text = ""
                    }
                }
                // Inserts a cell the stroke skipped over. With size 300 and dotRadius 25, cell
                // centers lie at 25, 150 and 275. Going from cell 0 to cell 2 puts the midpoint at
                // (150, 25), inside cell 1, so 1 is added first. Going from 0 to 5 gives (150,
                // 87.5), which lies in no cell, so nothing is inserted.
                if (selectedCells.isNotEmpty()) {
                    val lastCell: RectF = cells[selectedCells.last()]
                    //开始点到结束点的中点
                    val centerX = (cell.centerX() + lastCell.centerX()) / 2
                    val centerY = (cell.centerY() + lastCell.centerY()) / 2
                    for (i in cells.indices) {
                        if (cells[i].contains(centerX, centerY) && !selectedCells.contains(i)) {
                            selectedCells.add(i)
                            startSelectAnimation()
                            vibratorHelper.vibrate2()
                        }
                    }
                }
                // The hit cell goes after any skipped-over cell, so selection order matches stroke
                // order; each addition restarts the select animation and vibrates.
                selectedCells.add(index)
                startSelectAnimation()
                vibratorHelper.vibrate2()
            }
        }
        // The path is rebuilt from scratch on every call as a polyline through the centers of the
        // selected cells in order.
        path.reset()
        if (selectedCells.isNotEmpty()) {
            for (i in selectedCells.indices) {
                val selectedCell = cells[selectedCells[i]]
                if (i == 0) {
                    path.moveTo(selectedCell.centerX(), selectedCell.centerY())
                } else {
                    path.lineTo(selectedCell.centerX(), selectedCell.centerY())
                }
            }
            // During a drag, a last segment follows the finger. On release isTracking is already
            // false, so the final path ends on the last cell.
            if (isTracking) {
                path.lineTo(touchX, touchY)
            }
        }
    }

    /**
     * true sets state 1 and redraws with the success colors. false sets state 2 and starts the
     * error blink, leaving the selection on screen.
     */
    fun showResult(isSuccess: Boolean) {
        if (isSuccess) {
            state = 1
            invalidate()
        } else {
            state = (2)
            startErrorAnimation()
        }
    }

    private fun startErrorAnimation() {
        errorAnimator?.cancel()
        // Runs from 0.3 to 1 over 200 ms. With two reverse repeats it plays 0.3, 1, 0.3, 1, which
        // takes 600 ms in all. Any running blink is cancelled first.
        val animator = ValueAnimator.ofFloat(0.3f, 1f)
        animator.duration = 200
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 2
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addUpdateListener(PatternLockAnimationListener(this, 1))
        animator.addListener(MultiTargetAnimatorListener(this, 1))
        animator.start()
        errorAnimator = animator
    }

    private fun startSelectAnimation() {
        // Cancelling the previous animator restarts the animation for each newly added cell.
        // OvershootInterpolator lets the value briefly pass 1 before it settles.
        selectAnimator?.cancel()

        selectAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = OvershootInterpolator()
            addUpdateListener(PatternLockAnimationListener(this@PatternLockView, 0))
            start()
        }
    }

    /**
     * Stops both animators when the view leaves the window, so neither keeps calling listeners
     * that hold this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        selectAnimator?.cancel()
        selectAnimator = null
        errorAnimator?.cancel()
        errorAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 1. 先绘制入口点（中间大点）
        paint.color = when (state) {
            STATE_IDLE -> idleColor
            1 -> successColor
            2 -> {
                // Keeps the error color's RGB and scales only its alpha; alpha 200 with
                // alphaFactor 0.5 gives 100.
                val alpha = (Color.alpha(errorDotColor) * alphaFactor).toInt()
                Color.argb(alpha, Color.red(errorDotColor), Color.green(errorDotColor), Color.blue(errorDotColor))
            }
            else -> idleColor
        }
        paint.style = Paint.Style.FILL
        var i1 = 0
        // Large dots are drawn only under selected cells and before the small cells, so the small
        // cells sit on top. The last dot is scaled by lastCellScale.
        for (index in selectedCells) {
            val cell: RectF = cells[index]
            if (i1 == selectedCells.size - 1) {
                canvas.drawCircle(
                    cell.centerX(),
                    cell.centerY(),
                    dotRadius * lastCellScale,
                    paint
                )
            } else {
                canvas.drawCircle(cell.centerX(), cell.centerY(), dotRadius, paint)
            }
            i1++
        }

        // 2. 绘制所有九个圆球
        paint.style = Paint.Style.FILL
        for (i in cells.indices) {
            val center = cells[i]
            // Unselected cells always use normalCellColor. Selected ones follow state, with the
            // same alpha scaling as the dots when state is 2.
            paint.color = if (selectedCells.contains(i)) {
                when (state) {
                    STATE_IDLE -> normalCellColor
                    1 -> selectedCellColor
                    2 -> {
                        val alpha = (Color.alpha(errorCellColor) * alphaFactor).toInt()
                        Color.argb(alpha, Color.red(errorCellColor), Color.green(errorCellColor), Color.blue(errorCellColor))
                    }
                    else -> normalCellColor
                }
            } else {
                normalCellColor
            }
            canvas.drawCircle(center.centerX(), center.centerY(), cellRadius, paint)

        }

        // 4. 绘制路径
        if (path.isEmpty) return
        // The path is drawn last, over both circle layers, as a stroke pathWidth wide.
        paint.color = when (state) {
            STATE_IDLE -> pathColor
            1 -> successPathColor
            2 -> {
                val alpha = (Color.alpha(errorPathColor) * alphaFactor).toInt()
                Color.argb(alpha, Color.red(errorPathColor), Color.green(errorPathColor), Color.blue(errorPathColor))
            }
            else -> pathColor
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = pathWidth
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the measure specs and always reports a square of twice (outerPadding +
        // dotRadius). At density 2 the defaults give ceil((128.5 + 48.5) * 2) = 354 px.
        val size = ceil((outerPadding + dotRadius) * 2).toInt()
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The grid uses the largest centered square that fits, so a non-square view leaves margins
        // on its longer side.
        val size = minOf(w, h)

        // 计算正方形区域
        rect.set(
            width / 2f - size / 2f,
            height / 2f - size / 2f,
            width / 2f + size / 2f,
            height / 2f + size / 2f
        )
        // Each hit area is a square of side 2 * dotRadius, and cellSpace spaces three of them so
        // the outer ones touch the square's edges. Size 300 and dotRadius 25 give padding 50,
        // cellSpace 125, and cells spanning 0-50, 125-175 and 250-300 on each axis.
        val padding = dotRadius * 2
        val cellSpace = (size - padding) / 2f

        // Cells are rebuilt on every size change. The index is row * 3 + col, and that is the
        // digit order used in the pattern string.
        cells.clear()

        // 创建3x3九个圆形区域
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                val left = rect.left + col * cellSpace
                val top = rect.top + row * cellSpace
                cells.add(RectF(left, top, left + padding, top + padding))
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every branch returns true, so the view keeps receiving the rest of the gesture.
        when (event.action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                // A new press always discards the previous pattern and any result state.
                isTracking = true
                // 清空之前的路径和选中点
                path.reset()
                selectedCells.clear()
                state = STATE_IDLE
                // 检查触摸点是否在小圆点上
                updatePattern(event.x, event.y, 1)
            }

            MotionEvent.ACTION_MOVE -> {
                // 更新路径
                updatePattern(event.x, event.y, 2)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL is handled like a release, so a cancelled gesture is still checked
                // and passed on.
                isTracking = false
                updatePattern(event.x, event.y, 3)
                // 检查选中点数是否达到最少数量
                if (path.isEmpty) {
                    invalidate()
                    return true
                }
                // Too few cells: the view switches to the error state and blinks, the activity
                // shows an error message, and nothing is stored.
                if (selectedCells.size < minPatternSize) {
                    state = 2
                    startErrorAnimation()
                    actionListener?.let {
                        val activity = it as SetLockerActivity
                        activity.showError(activity.getString(2131952112))
                    }
                } else {
                    // 回调选中的点
                    actionListener?.let {
                        // Cell indices are joined without separators, so cells 0, 4 and 8 give
                        // 048.
                        val value = selectedCells.joinToString("")
                        val activity = it as SetLockerActivity
                        // Modes 0 and 2 run a set-and-confirm flow that differs only in the hint
                        // text. The first valid pattern is stored in activity.password and the
                        // grid is cleared for re-entry. A matching second pattern shows success
                        // and is submitted as a pattern lock, while a mismatch shows the error.
                        // Mode 1 only validates, and any other mode does nothing.
                        when (activity.mode) {
                            0 -> {
                                if (activity.password.isEmpty()) {
                                    activity.password = value
                                    activity.binding.patternLockView.reset()
                                    activity.binding.hintText.text = activity.getString(2131951878)
                                    activity.updateInputState()
                                } else if (activity.password == value) {
                                    activity.binding.patternLockView.showResult(true)
                                    activity.submitPassword(LockType.PATTERN, value)
                                } else {
                                    activity.binding.patternLockView.showResult(false)
                                    activity.showError(activity.getString(2131952113))
                                }
                            }

                            1 -> activity.validatePassword(value)

                            2 -> {
                                if (activity.password.isEmpty()) {
                                    activity.password = value
                                    activity.binding.patternLockView.reset()
                                    activity.binding.hintText.text = activity.getString(2131951876)
                                    activity.updateInputState()
                                } else if (activity.password == value) {
                                    activity.binding.patternLockView.showResult(true)
                                    activity.submitPassword(LockType.PATTERN, value)
                                } else {
                                    activity.binding.patternLockView.showResult(false)
                                    activity.showError(activity.getString(2131952113))
                                }
                            }
                        }
                    }
                }
                invalidate()
                return true
            }
        }
        // Other actions, such as extra pointers, only trigger a redraw.
        invalidate()
        return true
    }

    /**
     * The listener has to be a SetLockerActivity, since every use casts it to one.
     */
    fun setPatternLockActionListener(listener: PatternLockActionListener) {
        this.actionListener = listener
    }

}
