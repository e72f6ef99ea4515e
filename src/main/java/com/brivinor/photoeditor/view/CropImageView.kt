/*
 * Shows a bitmap under a movable crop frame, lets the frame be resized by its corner and edge
 * handles, and cuts the final bitmap with the chosen rotation and flips. Three matrices define the
 * drawn image. baseMatrix fits the bitmap into the first frame, userMatrix holds pans, zooms and
 * flips, and getDrawMatrix combines them into renderMatrix, which onDraw reads directly, so
 * renderMatrix must be refreshed after any change. ACTION_DOWN picks a handle into dragMode,
 * dragCropFrame moves that handle, clampCropToImage keeps the frame on the image, and ACTION_UP
 * animates frame and image to fill the view. cropBitmap maps cropRect back through the inverse
 * draw matrix into bitmap pixels.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import androidx.core.animation.addListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import app.editor.views.CropGestureListener
import layout.OnCropListener
import app.editor.views.FlingRunnable
import app.editor.CropPanel
import app.gesture.TouchGestureDetector
import app.async.ColorHelper
import helper.getBoundsOfPoints
import app.async.MediaUtils.getRectCorners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.math.MathUtils
import util.normalizeAngle
import java.io.IOException
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * A crop view that draws the image, the mask, the frame, the grid and the handles itself, and
 * takes every touch event it is sent. viewRect is shared scratch space: onDraw, dragCropFrame, the
 * bounds checks and clampCropToImage all overwrite it, so no method can rely on its value from an
 * earlier call.
 */
@SuppressLint("ClickableViewAccessibility")
class CropImageView(
    context: Context,
    attributeSet: AttributeSet?
) : View(context, attributeSet, defaultStyle) {

    /**
     * Reused for each draw of the mask outside the frame, so onDraw allocates no path.
     */
    val cropPath: Path = Path()

    /**
     * Image bounds as first fitted into the view
     */
    val fittedImageRect = RectF()

    /**
     * Scratch rect, mostly holding the view bounds
     */
    val viewRect = RectF()

    /**
     * Crop frame
     */
    @JvmField val cropRect = RectF()

    /**
     * getDisplayRect returns this same object on every call, so a caller holding the result sees
     * it change at the next call.
     */
    val displayRectBuffer = RectF()

    /**
     * Whether the image was moved or scaled by the user during the current touch
     */
    var isTouchDragging: Boolean = false

    /**
     * Current rotation angle of the image in degrees
     */
    var rotationAngle: Float = 0f

    /**
     * Bitmap to render
     */
    var sourceBitmap: Bitmap? = null

    /**
     * Active crop ratio mode, adjusted for the rotation:
     * 0: free, 1: original image ratio, 2: 1:1, 3: 2:3, 4: 3:2,
     * 5: 3:4, 6: 4:3, 7: 9:16, 8: 16:9
     */
    var currentCropMode = 0

    /**
     * Crop ratio mode as chosen, before the rotation is taken into account
     */
    var selectedCropMode = 0

    /**
     * Drag mode
     *
     * 0: Non-dragging state
     * 1: Drag-inside
     * 2: Top-left corner
     * 3: Top-center
     * 4: Top-right corner
     * 5: Middle-right
     * 6: Bottom-right corner
     * 7: Bottom-center
     * 8: Bottom-left corner
     * 9: Middle-left
     */
    var dragMode = 0

    /**
     * Rotation read from renderMatrix right after setupImageMatrix. updateButtonVisibility
     * compares the live rotation with it to tell whether the image was turned.
     */
    var initialAngle = 0f

    /**
     * Together with isInteracting, hides the mask, frame and handles in onDraw, clips the image to
     * the frame, makes isBusy true and makes cropBitmap return null.
     */
    @JvmField var isScrolling = false

    /**
     * Has the same effects as isScrolling in onDraw, isBusy and cropBitmap.
     */
    @JvmField var isInteracting = false

    /**
     * True when the image is mirrored vertically
     */
    var isFlippedVertically = false

    /**
     * True when the image is mirrored horizontally
     */
    var isFlippedHorizontally = false

    /**
     * The last started animation. isBusy checks whether it is running, and animateFlip cancels it
     * before starting its own.
     */
    var currentAnimator: ValueAnimator? = null

    /**
     * On ACTION_DOWN its data is cast to OverScroller and force-finished, then the field is
     * cleared.
     */
    var flingRunnable: FlingRunnable? = null

    /**
     * updateButtonVisibility casts this listener to CropPanel to reach the reset and confirm
     * buttons.
     */
    var cropListener: OnCropListener? = null

    /**
     * Show grid lines
     */
    val showGrid: Boolean

    /**
     * Scale change, pan
     */
    val userMatrix = Matrix()

    /**
     * Copy of userMatrix taken when an animation starts. Each frame rebuilds userMatrix from this
     * copy, so the steps do not pile up from frame to frame.
     */
    val startMatrix = Matrix()

    /**
     * Scale fit the screen
     */
    val baseMatrix = Matrix()

    /**
     * Render matrix: baseMatrix followed by userMatrix
     */
    val renderMatrix = Matrix()

    /**
     * Used only by setCropMode to undo the image's rotation before its bounds are compared with
     * the new frame.
     */
    val rotateMatrix = Matrix()

    /**
     * Bitmap size
     */
    val imageSize = Point(1, 1)

    /**
     * Runs setImageUri loads. It is cancelled in onDetachedFromWindow.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * The bitmap's four corners as x,y pairs, set once in setupImageMatrix.
     */
    val imageCorners = FloatArray(8)
    /**
     * imageCorners mapped through the current draw matrix, rewritten by each getDisplayRect call.
     */
    val displayCorners = FloatArray(8)

    /**
     * A single paint shared by every draw step. onDraw changes its color, alpha, style and stroke
     * width before each use.
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Built with this view, so it can read and change the view's state.
     */
    val gestureListener = CropGestureListener(this, context)

    /**
     * Receives every event at the end of onTouchEvent and reports to gestureListener.
     */
    private val scaleDragDetector: TouchGestureDetector by lazy { TouchGestureDetector(context, gestureListener) }

    /**
     * Crop frame line color
     */
    val frameColor: Int

    /**
     * Line width
     */
    val borderWidth: Float

    /**
     * Frame corner line width
     */
    val cornerWidth: Float

    /**
     * Color of the mask outside the crop frame
     */
    val maskColor: Int

    /**
     * Grid line count
     */
    val gridLineCount: Int

    /**
     * Frame corner length
     */
    val cornerLength: Float

    /**
     * Drag touch area extra spacing
     */
    val touchRadiusPadding: Float

    /**
     * Smallest width and height a handle drag may leave. The default is 3.5 times cornerLength:
     * with the 24 dp corner at density 2.75 that is 66 × 3.5 = 231 px.
     */
    val minCropSize: Float

    val maxScale: Float

    /**
     * Reads the styled attributes by their index in R.styleable.CropImageView and falls back to
     * the given defaults for any attribute that is not set.
     */
    init {
        showGrid = true

        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CropImageView)

        // The default frame color is the theme's colorPrimary.
        frameColor = array.getColor(1, MaterialColors.getColor(context, MaterialR.attr.colorPrimary, 0))

        borderWidth = array.getDimension(2, 3F)

        cornerWidth = array.getDimension(0, 8F)

        // The default mask is colorSurface at alpha 200.
        maskColor = array.getColor(8, ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurface, 200))

        gridLineCount = array.getInt(3, 3)

        cornerLength = array.getDimension(4, 24.toPx<Float>())

        touchRadiusPadding = array.getDimension(9, 8.toPx<Float>())

        minCropSize = array.getDimension(6, cornerLength * 1.5f + 2f * cornerLength)

        maxScale = array.getFloat(5, 5f)
        array.getFloat(7, 1f)

        // The typed array is recycled only after every value has been read, because it cannot be
        // used once recycled.
        array.recycle()
    }

    /**
     * Returns the bitmap's bounds on screen, or null before a bitmap is set. It refreshes
     * renderMatrix and also fills displayCorners as a side effect, and setCropMode depends on
     * that. The result is the shared displayRectBuffer.
     */
    fun getDisplayRect(): RectF? {
        val bitmap = sourceBitmap ?: return null
        val matrix = getDrawMatrix()
        return displayRectBuffer.apply {
            set(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapRect(this)
            matrix.mapPoints(displayCorners, imageCorners)
        }
    }

    /**
     * Rebuilds renderMatrix as baseMatrix followed by userMatrix and returns that same object. Any
     * change to either source matrix needs a call here before invalidate, because onDraw draws
     * with renderMatrix without rebuilding it.
     */
    fun getDrawMatrix(): Matrix {
        return renderMatrix.apply {
            set(baseMatrix)
            postConcat(userMatrix)
        }
    }

    /**
     * Horizontal part of the active ratio, used with ratioY in dragCropFrame to move a linked
     * edge. Mode 3 gives 2 and 3, so a width change of 20 px moves the height by 30 px. Mode 1
     * uses the raw bitmap size.
     */
    private val ratioX: Float get() = when (currentCropMode) {
        1 -> imageSize.x.toFloat()
        2 -> 1f
        3 -> 2f
        4 -> 3f
        5 -> 3f
        6 -> 4f
        7 -> 9f
        8 -> 16f
        else -> 1f
    }

    /**
     * Vertical part of the ratio that pairs with ratioX. Free mode 0 falls to the else branch and
     * gives 1, but dragCropFrame never reads the ratio in that mode.
     */
    private val ratioY: Float get() = when (currentCropMode) {
        1 -> imageSize.y.toFloat()
        2 -> 1f
        3 -> 3f
        4 -> 2f
        5 -> 4f
        6 -> 3f
        7 -> 16f
        8 -> 9f
        else -> 1f
    }

    fun getCropMode(): Int = currentCropMode

    /**
     * Resolves the selected mode against the rotation and returns the largest rect of that ratio
     * centered in the view. Modes 3 to 8 swap with their transposed partner when isVerticalAngle
     * is false: 3 (2:3) at 90° becomes 4 (3:2). The mode resolved here is stored in
     * currentCropMode as a side effect.
     */
    fun computeFrameRect(sourceRect: RectF?): RectF {
        val rect = RectF()
        // View width over height, for example 1080 / 1920 = 0.5625.
        val targetRatio = 1f * width / height
        val currentRotation = rotationAngle

        currentCropMode = when (selectedCropMode) {
            3 -> if (currentRotation.isVerticalAngle()) 3 else 4
            4 -> if (currentRotation.isVerticalAngle()) 4 else 3
            5 -> if (currentRotation.isVerticalAngle()) 5 else 6
            6 -> if (currentRotation.isVerticalAngle()) 6 else 5
            7 -> if (currentRotation.isVerticalAngle()) 7 else 8
            8 -> if (currentRotation.isVerticalAngle()) 8 else 7
            else -> selectedCropMode
        }

        // Width over height for the frame. In mode 0, a given sourceRect supplies the ratio;
        // without one, both mode 0 and mode 1 take the bitmap's ratio, with width and height
        // swapped when the angle is not a multiple of 180.
        val targetAspectRatio = when (currentCropMode) {
            0 -> when {
                sourceRect != null -> sourceRect.height() / sourceRect.width()
                rotationAngle.isVerticalAngle() -> 1f * imageSize.x / imageSize.y
                else -> 1f * imageSize.y / imageSize.x
            }
            2 -> 1f
            3 -> 1f / 1.5f
            4 -> 1f * 1.5f
            5 -> 3f / 4f
            6 -> 4f / 3f
            7 -> 9f / 16f
            8 -> 16f / 9f
            else -> if (rotationAngle.isVerticalAngle()) 1f * imageSize.x / imageSize.y else 1f * imageSize.y / imageSize.x
        }
        Log.d("CropImageView", "getFrameRectByCropMode - cropMode: $currentCropMode, isVerticalAngleMode: ${rotationAngle.isVerticalAngle()}, dRatio: $targetAspectRatio, vRatio: $targetRatio")
        var contentWidth: Float
        var contentHeight: Float
        // A ratio wider than the view fills the width, otherwise the height. In a 1080x1920 view,
        // mode 2 gives 1 > 0.5625, so the frame is 1080x1080.
        if (targetAspectRatio > targetRatio) {
            contentWidth = 1f * width;
            contentHeight = contentWidth / targetAspectRatio;
        } else {
            contentHeight = 1f * height;
            contentWidth = contentHeight * targetAspectRatio;
        }

        // The indexed set calls RectF.set(left, top, right, bottom). For the 1080x1080 frame in a
        // 1920-high view, top is (1920 − 1080) / 2 = 420 and bottom is 1500.
        rect[(width - contentWidth) / 2, (height - contentHeight) / 2, (width + contentWidth) / 2] =
            (height + contentHeight) / 2
        return rect
    }

    /**
     * Resets rotation, flips and modes, fits the bitmap exactly into the initial frame, and
     * records the starting rotation. Example: a 4000x3000 bitmap in a 1080x1920 view gets a
     * 1080x810 frame with its top at 555, a scale of 810 / 3000 = 0.27 and a translation of (0,
     * 555).
     */
    private fun setupImageMatrix(bitmap: Bitmap) {
        rotationAngle = 0f
        isFlippedHorizontally = false
        isFlippedVertically = false
        currentCropMode = 0
        selectedCropMode = 0
        // viewRect holds the bitmap's own bounds here, only so that getRectCorners can produce the
        // bitmap's corners.
        viewRect[0f, 0f, bitmap.width.toFloat()] = bitmap.height.toFloat()
        // imageCorners receive the bitmap's corners. getDisplayRect maps them through the draw
        // matrix into displayCorners, which setCropMode compares with a new frame.
        System.arraycopy(getRectCorners(viewRect), 0, imageCorners, 0, 8)
        // Must run after the modes are reset to 0, so the frame takes the bitmap's own ratio.
        cropRect.set(computeFrameRect(null))

        val frameRatio = cropRect.width() / cropRect.height()
        val intrinsicRatio = 1f * bitmap.width / bitmap.height

        var drawWidth: Float
        var drawHeight: Float
        var scale: Float

        // A bitmap narrower than the frame fills the frame's width, otherwise its height. Because
        // the frame has the bitmap's ratio here, both sides end up matching the frame.
        if (intrinsicRatio < frameRatio) {
            drawWidth = cropRect.width()
            drawHeight = drawWidth * bitmap.height / bitmap.width
            scale = drawWidth / bitmap.width
        } else {
            drawHeight = cropRect.height()
            drawWidth = drawHeight * bitmap.width / bitmap.height
            scale = drawHeight / bitmap.height
        }

        // Floored so the image starts on whole pixels.
        val translateX = floor((width - drawWidth) / 2)
        val translateY = floor((height - drawHeight) / 2)

        userMatrix.reset()
        baseMatrix.run {
            reset()
            postTranslate(translateX, translateY)
            // The scale is centered on the translated origin, so a bitmap point p maps to p ×
            // scale + translate.
            postScale(scale, scale, translateX, translateY)
        }

        fittedImageRect.set(translateX, translateY, drawWidth + translateX, drawHeight + translateY)

        // Set before recenterImage, since getDisplayRect returns null while sourceBitmap is null
        // and recenterImage would then stop early.
        sourceBitmap = bitmap
        recenterImage(true)
        // recenterImage has just rebuilt renderMatrix, so the rotation read here belongs to the
        // fresh setup.
        initialAngle = MathUtils.getMatrixRotation(renderMatrix)
        updateButtonVisibility()
    }

    /**
     * isEnabledButton is true only when nothing differs from the fresh setup: a rotation that is a
     * multiple of 360, no flips, free mode and the initial matrix rotation. Then the reset button
     * is hidden and the confirm button is gone. Any exception counts as changed, which shows both
     * buttons.
     */
    fun updateButtonVisibility() {
        val isEnabledButton = try {
            rotationAngle % 360 == 0f
                    && !isFlippedHorizontally
                    && !isFlippedVertically
                    && currentCropMode == 0
                    && normalizeAngle(MathUtils.getMatrixRotation(renderMatrix)) == normalizeAngle(initialAngle)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        cropListener?.let {
            val binding = (it as CropPanel).binding
            binding.resetButton.isVisible = !isEnabledButton
            binding.confirmButton.isGone = isEnabledButton
        }
    }

    /**
     * With false, only rebuilds renderMatrix and redraws. With true, moves the image so it covers
     * the frame on any axis where it is larger than the frame, and centers it on any axis where it
     * is not.
     */
    fun recenterImage(calculateMinScale: Boolean) {
        if (!calculateMinScale) {
            getDrawMatrix()
            invalidate()
            return
        }

        val rect = getDisplayRect() ?: return
        val cropWidth = cropRect.width()
        val cropHeight = cropRect.height()
        val contentWidth = rect.width()
        val contentHeight = rect.height()

        val centerDeltaX = cropRect.centerX() - rect.centerX()
        val centerDeltaY = cropRect.centerY() - rect.centerY()

        // An image smaller than the frame is centered, a larger one is pushed back to cover its edges
        var fitDeltaX = centerDeltaX
        var fitDeltaY = centerDeltaY

        // Example: a frame from 0 to 1080 over an image from 100 to 1300. The image is wider and
        // rect.left is past the frame's left, so fitDeltaX is −100 and the image's left edge lands
        // on the frame's.
        if (contentWidth > cropWidth) {
            fitDeltaX = when {
                rect.left > cropRect.left -> cropRect.left - rect.left
                rect.right < cropRect.right -> cropRect.right - rect.right
                else -> 0f
            }
        }

        if (contentHeight > cropHeight) {
            fitDeltaY = when {
                rect.top > cropRect.top -> cropRect.top - rect.top
                rect.bottom < cropRect.bottom -> cropRect.bottom - rect.bottom
                else -> 0f
            }
        }

        if (fitDeltaX != 0f || fitDeltaY != 0f) {
            userMatrix.postTranslate(fitDeltaX, fitDeltaY)
        }

        getDrawMatrix()
        invalidate()
    }

    /**
     * Pulls each frame edge back inside the intersection of the drawn image and the view. It maps
     * through renderMatrix as last built, so callers must have refreshed it. Each edge is clamped
     * on its own: a left of 20 over an image starting at 50 gives leftOverflow −30, and left
     * becomes 50.
     */
    fun clampCropToImage() {
        val bitmap = sourceBitmap ?: return
        viewRect[0f, 0f, bitmap.width.toFloat()] = bitmap.height.toFloat()

        // viewRect now holds the bitmap's bounds on screen, no longer the view's.
        renderMatrix.mapRect(viewRect)

        val left = maxOf(0f, viewRect.left)
        val top = maxOf(0f, viewRect.top)
        val right = minOf(viewRect.right, width.toFloat())
        val bottom = minOf(viewRect.bottom, height.toFloat())

        val targetLeft = if (cropRect.left < left) left else cropRect.left
        val targetTop = if (cropRect.top < top) top else cropRect.top
        val targetRight = if (cropRect.right > right) right else cropRect.right
        val targetBottom = if (cropRect.bottom > bottom) bottom else cropRect.bottom

        // Each overflow is 0 when the edge already lies inside, so only edges that stick out are
        // moved.
        val leftOverflow = cropRect.left - targetLeft
        val rightOverflow = cropRect.right - targetRight
        val topOverflow = cropRect.top - targetTop
        val bottomOverflow = cropRect.bottom - targetBottom

        if (leftOverflow < 0) cropRect.left -= leftOverflow
        if (rightOverflow > 0) cropRect.right -= rightOverflow
        if (topOverflow < 0) cropRect.top -= topOverflow
        if (bottomOverflow > 0) cropRect.bottom -= bottomOverflow
    }

    /**
     * Also resets viewRect to the view's bounds as a side effect. The callers in dragCropFrame
     * depend on that when they read viewRect.left and viewRect.right right after.
     */
    fun isWithinHorizontalBounds(x: Float): Boolean {
        viewRect[0f, 0f, this.width.toFloat()] = this.height.toFloat()
        return x >= viewRect.left && x <= viewRect.right
    }

    /**
     * Also resets viewRect to the view's bounds, as the horizontal check does.
     */
    fun isWithinVerticalBounds(y: Float): Boolean {
        viewRect[0f, 0f, this.width.toFloat()] = this.height.toFloat()
        return y >= viewRect.top && y <= viewRect.bottom
    }

    fun isHeightBelowMin(): Boolean = cropRect.height() < minCropSize

    fun isWidthBelowMin(): Boolean = cropRect.width() < minCropSize

    /**
     * Moves the handle picked by dragMode by the given delta. Modes 0 and 1 have no branch and
     * leave the frame unchanged. In each ratio branch the same pattern repeats: move the handle,
     * grow it back to minCropSize, push it back inside the view while moving the linked edge in
     * ratio, then clampCropToImage.
     */
    fun dragCropFrame(dx: Float, dy: Float) {
        /**
         * Moves the dragged edge or corner of the frame; outside the free mode
         * the other side follows so the ratio is kept.
         */
        when (dragMode) {
            2 -> {
                // In free mode the corner follows both deltas. If the width drops to 200 with
                // minCropSize 231, left moves back by 31.
                if (this.currentCropMode == 0) {
                    this.cropRect.left += dx
                    this.cropRect.top += dy
                    if (isWidthBelowMin()) {
                        this.cropRect.left -= (minCropSize - this.cropRect.width())
                    }
                    if (isHeightBelowMin()) {
                        this.cropRect.top -= (minCropSize - this.cropRect.height())
                    }
                } else {
                    // In ratio modes only dx drives this corner, and top follows in ratio. In mode
                    // 3, dx = 20 moves top by 20 × 3 / 2 = 30.
                    this.cropRect.top += (ratioY * dx) / ratioX
                    this.cropRect.left += dx
                    if (isWidthBelowMin()) {
                        // This dx shadows the parameter and holds the shortfall below minCropSize.
                        // The linked edge moves back by the same ratio.
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.left -= dx
                        this.cropRect.top -= (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.top -= dy
                        this.cropRect.left -= (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    // A left edge past the view's left is moved back by offset, and top moves by
                    // offset × ratioY / ratioX. In 1:1, a left of −12 gives offset 12, so left
                    // becomes 0 and top moves down by 12.
                    if (!isWithinHorizontalBounds(cropRect.left)) {
                        val offset = viewRect.left - this.cropRect.left
                        this.cropRect.left += offset
                        this.cropRect.top += offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.top)) {
                        val offset = viewRect.top - this.cropRect.top
                        this.cropRect.top += offset
                        this.cropRect.left += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            3 -> {
                // Free mode moves only the top edge.
                if (this.currentCropMode == 0) {
                    this.cropRect.top += dy
                    if (isHeightBelowMin()) {
                        this.cropRect.top -= (minCropSize - this.cropRect.height())
                    }
                } else {
                    // Dragging the top edge in a ratio mode moves left in ratio, so the frame
                    // grows or shrinks from its bottom-right corner. dy = 30 in mode 3 moves left
                    // by 20.
                    this.cropRect.top += dy
                    this.cropRect.left += (ratioX * dy) / ratioY
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.left -= dx
                        this.cropRect.top -= (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.top -= dy
                        this.cropRect.left -= (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    if (!isWithinHorizontalBounds(cropRect.left)) {
                        val offset = viewRect.left - this.cropRect.left
                        this.cropRect.left += offset
                        this.cropRect.top += offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.top)) {
                        val offset = viewRect.top - this.cropRect.top
                        this.cropRect.top += offset
                        this.cropRect.left += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            4 -> {
                // Free mode moves right and top by their own deltas.
                if (this.currentCropMode == 0) {
                    this.cropRect.right += dx
                    this.cropRect.top += dy
                    if (isWidthBelowMin()) {
                        this.cropRect.right += (minCropSize - this.cropRect.width())
                    }
                    if (isHeightBelowMin()) {
                        this.cropRect.top -= (minCropSize - this.cropRect.height())
                    }
                } else {
                    // top moves opposite to dx, so dragging right by dx raises the top by ratioY ×
                    // dx / ratioX and the bottom-left stays fixed.
                    this.cropRect.top -= (ratioY * dx) / ratioX
                    this.cropRect.right += dx
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.right += dx
                        this.cropRect.top -= (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.top -= dy
                        this.cropRect.right += (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()

                    // Here offset is how far right extends past the view. right comes back by it
                    // and top moves down in ratio.
                    if (!isWithinHorizontalBounds(cropRect.right)) {
                        val offset = this.cropRect.right - viewRect.right
                        this.cropRect.right -= offset
                        this.cropRect.top += offset * ratioY / ratioX
                    }

                    if (!isWithinVerticalBounds(cropRect.top)) {
                        val offset = this.cropRect.top - viewRect.top
                        this.cropRect.top -= offset
                        this.cropRect.right += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            5 -> {
                // Free mode moves only the right edge.
                if (this.currentCropMode == 0) {
                    this.cropRect.right += dx
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.right += dx
                    }
                } else {
                    // The right edge drives bottom in ratio, so the frame grows from its top-left
                    // corner.
                    this.cropRect.right += dx
                    this.cropRect.bottom += (ratioY * dx) / ratioX
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.right += dx
                        this.cropRect.bottom += (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.bottom += dy
                        this.cropRect.right += (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    if (!isWithinHorizontalBounds(cropRect.right)) {
                        val offset = viewRect.right - this.cropRect.right
                        this.cropRect.right += offset
                        this.cropRect.bottom += offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.bottom)) {
                        val offset = viewRect.bottom - this.cropRect.bottom
                        this.cropRect.bottom += offset
                        this.cropRect.right += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            6 -> {
                // Free mode moves right and bottom by their own deltas.
                if (this.currentCropMode == 0) {
                    this.cropRect.right += dx
                    this.cropRect.bottom += dy
                    if (isWidthBelowMin()) {
                        this.cropRect.right += (minCropSize - this.cropRect.width())
                    }
                    if (isHeightBelowMin()) {
                        this.cropRect.bottom += (minCropSize - this.cropRect.height())
                    }
                } else {
                    // dx alone drives this corner and bottom follows in ratio, with the top-left
                    // fixed.
                    this.cropRect.bottom += (ratioY * dx) / ratioX
                    this.cropRect.right += dx
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.right += dx
                        this.cropRect.bottom += (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.bottom += dy
                        this.cropRect.right += (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()

                    // offset is positive past the view's right edge, and both right and the linked
                    // bottom are pulled back by it.
                    if (!isWithinHorizontalBounds(cropRect.right)) {
                        val offset = this.cropRect.right - viewRect.right
                        this.cropRect.right -= offset
                        this.cropRect.bottom -= offset * ratioY / ratioX
                    }

                    if (!isWithinVerticalBounds(cropRect.bottom)) {
                        val offset = this.cropRect.bottom - viewRect.bottom
                        this.cropRect.bottom -= offset
                        this.cropRect.right -= offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            7 -> {
                // Free mode moves only the bottom edge.
                if (this.currentCropMode == 0) {
                    this.cropRect.bottom += dy
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.bottom += dy
                    }
                } else {
                    // The bottom edge drives right in ratio, so the top-left stays fixed.
                    this.cropRect.bottom += dy
                    this.cropRect.right += (ratioX * dy) / ratioY
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.right += dx
                        this.cropRect.bottom += (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.bottom += dy
                        this.cropRect.right += (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    if (!isWithinHorizontalBounds(cropRect.right)) {
                        val offset = viewRect.right - this.cropRect.right
                        this.cropRect.right += offset
                        this.cropRect.bottom += offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.bottom)) {
                        val offset = viewRect.bottom - this.cropRect.bottom
                        this.cropRect.bottom += offset
                        this.cropRect.right += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            8 -> {
                // Free mode moves left and bottom by their own deltas.
                if (this.currentCropMode == 0) {
                    this.cropRect.left += dx
                    this.cropRect.bottom += dy
                    if (isWidthBelowMin()) {
                        this.cropRect.left -= (minCropSize - this.cropRect.width())
                    }
                    if (isHeightBelowMin()) {
                        this.cropRect.bottom += (minCropSize - this.cropRect.height())
                    }
                } else {
                    // bottom moves opposite to dx: dragging left (negative dx) lowers the bottom,
                    // and the top-right stays fixed.
                    this.cropRect.bottom -= (ratioY * dx) / ratioX
                    this.cropRect.left += dx
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.left -= dx
                        this.cropRect.bottom += (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.bottom += dy
                        this.cropRect.left -= (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    // offset is positive when left is past the view's left edge. left moves in by
                    // it and bottom moves up in ratio.
                    if (!isWithinHorizontalBounds(cropRect.left)) {
                        val offset = viewRect.left - this.cropRect.left
                        this.cropRect.left += offset
                        this.cropRect.bottom -= offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.bottom)) {
                        val offset = viewRect.bottom - this.cropRect.bottom
                        this.cropRect.bottom += offset
                        this.cropRect.left -= offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }

            9 -> {
                // Free mode moves only the left edge.
                if (this.currentCropMode == 0) {
                    this.cropRect.left += dx

                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.left -= dx
                    }
                } else {
                    // The left edge drives top in ratio, so the frame grows or shrinks from its
                    // bottom-right corner.
                    this.cropRect.left += dx
                    this.cropRect.top += (ratioY * dx) / ratioX
                    if (isWidthBelowMin()) {
                        val dx = minCropSize - this.cropRect.width()
                        this.cropRect.left -= dx
                        this.cropRect.top -= (ratioY * dx) / ratioX
                    }
                    if (isHeightBelowMin()) {
                        val dy = minCropSize - this.cropRect.height()
                        this.cropRect.top -= dy
                        this.cropRect.left -= (ratioX * dy) / ratioY
                    }
                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()
                    if (!isWithinHorizontalBounds(cropRect.left)) {
                        val offset = viewRect.left - this.cropRect.left
                        this.cropRect.left += offset
                        this.cropRect.top += offset * ratioY / ratioX
                    }
                    if (!isWithinVerticalBounds(cropRect.top)) {
                        val offset = viewRect.top - this.cropRect.top
                        this.cropRect.top += offset
                        this.cropRect.left += offset * ratioX / ratioY
                    }
                }

                clampCropToImage()
            }
        }
    }

    /**
     * True when the offset lies within a circle of radius cornerLength + touchRadiusPadding. With
     * 66 px and 22 px that radius is 88: an offset of (60, 60) gives 7200 ≤ 7744, so it hits.
     */
    fun isWithinTouchRadius(dx: Float, dy: Float): Boolean {
        return (cornerLength + touchRadiusPadding).pow(2) >= dx.pow(2) + dy.pow(2)
    }

    /**
     * True while a touch, a scroll or the current animation is in progress. setCropMode and
     * animateFlip return without effect while it is true.
     */
    val isBusy: Boolean get() {
        return isInteracting
                || isScrolling
                || currentAnimator?.isRunning == true
    }

    /**
     * Sets the ratio mode and animates the frame to the new centered rect over 200 ms. The image
     * is scaled and moved with it only when, after undoing its rotation, its bounds would not
     * contain the new frame. computeFrameRect may then swap currentCropMode for the rotated
     * partner mode.
     */
    fun setCropMode(mode: Int) {
        if (isBusy) return

        currentCropMode = mode
        selectedCropMode = mode

        // getDisplayRect must run before the rotation and corner steps, because it fills
        // displayCorners with the image's current corners.
        val drawBounds = getDisplayRect() ?: return
        val originalRect = RectF(cropRect)
        val targetRect = computeFrameRect(null)

        // The larger of the two ratios makes the image cover the new frame on both axes. A
        // 1080x1080 frame over a 1080x810 image gives 1080 / 810 ≈ 1.33.
        val scale = maxOf(
            targetRect.width() / drawBounds.width(),
            targetRect.height() / drawBounds.height()
        )
        val translateX = targetRect.centerX() - drawBounds.centerX()
        val translateY = targetRect.centerY() - drawBounds.centerY()

        rotateMatrix.run {
            reset()
            // Rotating by the negative of the current rotation brings the image corners and the
            // frame corners into an unrotated space, where plain bounding boxes can be compared.
            postRotate(-MathUtils.getMatrixRotation(getDrawMatrix()))
        }

        val rotatedImageCorners = displayCorners.copyOf()
        rotateMatrix.mapPoints(rotatedImageCorners)
        val rotatedCropCorners = getRectCorners(targetRect)
        rotateMatrix.mapPoints(rotatedCropCorners)

        // The image has to move too when the new frame would leave its bounds
        val isTranslateAnim = !rotatedImageCorners.getBoundsOfPoints().contains(rotatedCropCorners.getBoundsOfPoints())
        startMatrix.set(userMatrix)

        // Each frame interpolates the frame from originalRect to targetRect. The image is rebuilt
        // from startMatrix, moved by a share of the center offset and scaled about the frame's
        // current center.
        currentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                cropRect.run {
                    left = originalRect.left + fraction * (targetRect.left - originalRect.left)
                    top = originalRect.top + fraction * (targetRect.top - originalRect.top)
                    right = originalRect.right + fraction * (targetRect.right - originalRect.right)
                    bottom = originalRect.bottom + fraction * (targetRect.bottom - originalRect.bottom)
                }

                if (isTranslateAnim) {
                    val currentScale = 1f + (scale - 1f) * fraction
                    userMatrix.set(startMatrix)
                    userMatrix.postTranslate(translateX * fraction, translateY * fraction)
                    userMatrix.postScale(currentScale, currentScale, cropRect.centerX(), cropRect.centerY())
                    getDrawMatrix()
                }
                invalidate()
            }
            addListener(onEnd = { updateButtonVisibility() })
            start()
        }
    }

    /**
     * Crops the given bitmap, or the current one, to the frame and applies
     * the rotation and flips. Returns null while the view is busy or when
     * nothing would change.
     *
     * @param bitmap source bitmap
     */
    fun cropBitmap(bitmap: Bitmap? = null): Bitmap? {
        // Only a running touch or scroll blocks cropping; a running animation does not.
        if (isInteracting || isScrolling) {
            return null
        }

        // A passed bitmap is cut at coordinates computed from the displayed bitmap's draw matrix,
        // so it is read in the same pixel space as the displayed one.
        val source = bitmap ?: sourceBitmap ?: return null
        val matrix = getDrawMatrix()
        val inverse = Matrix().also { matrix.invert(it) }
        // Maps the frame into bitmap pixels. With scale 0.27 and translation (0, 555), a frame
        // from (108, 555) to (972, 1365) maps to (400, 0) to (3600, 3000).
        val mappedCropRect = RectF().also { inverse.mapRect(it, cropRect) }
        // Clamped to the bitmap, so a frame that sticks out of the image cuts only the part that
        // is covered.
        val cropX = maxOf(0, mappedCropRect.left.toInt())
        val cropY = maxOf(0, mappedCropRect.top.toInt())
        val croppedWidth = minOf(source.width - cropX, mappedCropRect.width().toInt())
        val croppedHeight = minOf(source.height - cropY, mappedCropRect.height().toInt())

        // Returns null for an empty area, or when the whole bitmap would be kept with no rotation
        // and no flips.
        if (croppedWidth <= 0 || croppedHeight <= 0
            || croppedWidth == source.width
            && croppedHeight == source.height
            && (rotationAngle % 360) == 0f
            && !isFlippedHorizontally
            && !isFlippedVertically)
            return null

        // inverse is no longer needed after mapping the frame, so it is reset and reused. The
        // mapping must come first, since reset discards the inverse.
        val transform = inverse.apply {
            reset()
            // Rotation and flips both act about the bitmap's center. createBitmap applies them to
            // the cut region and filters the result.
            postRotate(rotationAngle, source.width / 2f, source.height / 2f)
            postScale(
                if (isFlippedHorizontally) -1f else 1f,
                if (isFlippedVertically) -1f else 1f,
                source.width / 2f,
                source.height / 2f
            )
        }

        var finalBitmap = Bitmap.createBitmap(
            source,
            cropX,
            cropY,
            croppedWidth,
            croppedHeight,
            transform,
            true
        )

        // Original-ratio mode rescales the result to the bitmap's full size, with width and height
        // swapped when the angle is not a multiple of 180.
        if (currentCropMode == 1) {
            val scaledWidth = if (rotationAngle.isVerticalAngle()) source.width else source.height
            val scaledHeight = if (rotationAngle.isVerticalAngle()) source.height else source.width
            finalBitmap = Bitmap.createScaledBitmap(finalBitmap, scaledWidth, scaledHeight, true)
        }

        return finalBitmap
    }

    /**
     * Draws the image clipped to the view, or only to the frame during a touch or scroll. When
     * idle it also draws the mask, the frame, the grid and the handles on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawableBitmap = sourceBitmap ?: return

        canvas.save()

        /**
         * Draw image
         */
        if (!isScrolling && !isInteracting) {
            viewRect.set(0F, 0F, width.toFloat(), height.toFloat())
        } else {
            viewRect.set(cropRect)
        }
        // viewRect is set just above and is reused as the outer edge of the mask below.
        canvas.clipRect(viewRect)

        canvas.drawBitmap(drawableBitmap, renderMatrix, this.paint)

        canvas.restore()

        // During a touch or scroll only the framed image is drawn, without overlays.
        if (isInteracting || isScrolling) return

        /**
         * Draw area outside crop area
         */
        paint.color = maskColor
        paint.style = Paint.Style.FILL
        // The outer rect runs clockwise and the inner one counter-clockwise. Under the path's
        // default non-zero winding fill the frame area becomes a hole, so only the part outside is
        // masked.
        cropPath.run {
            reset()
            addRect(viewRect, Path.Direction.CW)
            addRect(cropRect, Path.Direction.CCW)
        }

        canvas.drawPath(cropPath, paint)

        /**
         * Main rectangle
         */
        paint.color = this.frameColor
        // Alpha is set after color because setting the color also replaces the alpha.
        paint.alpha = 150
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = this.borderWidth
        canvas.drawRect(cropRect, paint)

        /**
         * Grid lines
         */
        if (gridLineCount > 1 && showGrid) {
            paint.strokeWidth = this.borderWidth / 2
            val columnWidth = cropRect.width() / gridLineCount
            val rowHeight = cropRect.height() / gridLineCount
            for (i in 0 until gridLineCount) {
                val x1 = cropRect.left + i * columnWidth
                val y1 = cropRect.top + i * rowHeight
                canvas.drawLine(x1, cropRect.top, x1, cropRect.bottom, paint)
                canvas.drawLine(cropRect.left, y1, cropRect.right, y1, paint)
            }
        }

        /**
         * Corner Lines
         * ```
         *   ____
         *  |
         *  |
         * ```
         */
        paint.run {
            // Handles are drawn opaque and thicker than the frame.
            alpha = 255
            strokeWidth = cornerWidth
        }

        // Top-left
        canvas.drawLine(
            cropRect.left - cornerWidth,
            cropRect.top - cornerWidth / 2,
            cropRect.left + cornerLength,
            cropRect.top - cornerWidth / 2,
        paint
        )

        canvas.drawLine(
            cropRect.left - cornerWidth / 2,
            cropRect.top - cornerWidth,
            cropRect.left - cornerWidth / 2,
            cropRect.top + cornerLength,
        paint)

        // Top-center
        canvas.drawLine(
            cropRect.centerX() - 1.5f * cornerLength / 2,
            cropRect.top - cornerWidth / 2,
            cropRect.centerX() + 1.5f * cornerLength / 2,
            cropRect.top - cornerWidth / 2,
        paint)

        // Top-right
        canvas.drawLine(
            cropRect.right - cornerLength,
            cropRect.top - cornerWidth / 2,
            cropRect.right + cornerWidth,
            cropRect.top - cornerWidth / 2,
        paint)

        canvas.drawLine(
            cropRect.right + cornerWidth / 2,
            cropRect.top - cornerWidth,
            cropRect.right + cornerWidth / 2,
            cropRect.top + cornerLength,
        paint)

        // Middle-right
        canvas.drawLine(
            cropRect.right + cornerWidth / 2,
            cropRect.centerY() - 1.5f * cornerLength / 2,
            cropRect.right + cornerWidth / 2,
            cropRect.centerY() + 1.5f * cornerLength / 2,
        paint)

        // Bottom-right
        canvas.drawLine(
            cropRect.right - cornerLength,
            cropRect.bottom + cornerWidth / 2,
            cropRect.right + cornerWidth,
            cropRect.bottom + cornerWidth / 2,
        paint)

        canvas.drawLine(
            cropRect.right + cornerWidth / 2,
            cropRect.bottom - cornerLength,
            cropRect.right + cornerWidth / 2,
            cropRect.bottom + cornerWidth,
        paint)

        // Bottom-center
        canvas.drawLine(
            cropRect.centerX() - 1.5f * cornerLength / 2,
            cropRect.bottom + cornerWidth / 2,
            cropRect.centerX() + 1.5f * cornerLength / 2,
            cropRect.bottom + cornerWidth / 2,
        paint)

        // Bottom-left
        canvas.drawLine(
            cropRect.left - cornerWidth,
            cropRect.bottom + cornerWidth / 2,
            cropRect.left + cornerLength,
            cropRect.bottom + cornerWidth / 2,
        paint)

        canvas.drawLine(
            cropRect.left - cornerWidth / 2,
            cropRect.bottom - cornerLength,
            cropRect.left - cornerWidth / 2,
            cropRect.bottom + cornerWidth,
        paint)

        // Middle-left
        canvas.drawLine(
            cropRect.left - cornerWidth / 2,
            cropRect.centerY() - 1.5f * cornerLength / 2,
            cropRect.left - cornerWidth / 2,
            cropRect.centerY() + 1.5f * cornerLength / 2,
        paint)
    }

    /**
     * imageSize is set at once, but the matrix setup needs the view's size. Before layout, width
     * and height are 0, so the setup is posted to run later.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        imageSize.set(bitmap.width, bitmap.height)

        if (width != 0 && height != 0) {
            setupImageMatrix(bitmap)
        } else {
            post { setupImageMatrix(bitmap) }
        }
    }

    /**
     * Decodes on the IO dispatcher and sets the bitmap back on the main thread through MainScope.
     * A stream that cannot be opened, access that is denied or data that decodes to null leaves
     * the current image unchanged.
     */
    fun setImageUri(uri: Uri) {
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    null
                } catch (e: SecurityException) {
                    null
                }
            }
            if (bitmap != null) setImageBitmap(bitmap)
        }
    }

    fun setOnCropListener(listener: OnCropListener) {
        cropListener = listener
    }

    /**
     * Toggles a flip flag at once, then animates the image's scale on that axis from 1 to −1 about
     * the frame's center over 200 ms. The flag is toggled first, so updateButtonVisibility at the
     * end sees the new state. scaleUpdate receives the axis when the animation ends.
     */
    fun animateFlip(isHorizontal: Boolean, scaleUpdate: (Boolean) -> Unit) {
        if (isBusy) return

        if (isHorizontal) isFlippedHorizontally = !isFlippedHorizontally
        else isFlippedVertically = !isFlippedVertically

        val centerX = cropRect.centerX()
        val centerY = cropRect.centerY()

        currentAnimator?.cancel()

        // At the end of the animation userMatrix is the snapshot scaled by −1, which is a mirror
        // image. Partway through, at value 0, the image is flattened to a line.
        startMatrix.set(userMatrix)

        val animator = ValueAnimator.ofFloat(1f, -1f).apply {
            this.duration = 200L
            this.interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener {
                (it.animatedValue as Float).run {
                    if (isHorizontal) {
                        userMatrix.set(startMatrix)
                        userMatrix.postScale(this, 1f, centerX, centerY)
                    } else {
                        userMatrix.set(startMatrix)
                        userMatrix.postScale(1f, this, centerX, centerY)
                    }

                    getDrawMatrix()
                }
                invalidate()
            }

            addListener(
                onEnd = {
                    updateButtonVisibility()
                    scaleUpdate(isHorizontal)
                }
            )
        }

        animator.start()

        currentAnimator = animator
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_MASK removes the pointer index bits, so down and up events from every pointer
        // match the cases below.
        val action = event.action.and(MotionEvent.ACTION_MASK)

        // This is the same object as cropRect, not a copy, so it changes while the frame is
        // dragged or animated.
        val lastCrop = this.cropRect
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parent views from taking over the gesture until the finger lifts.
                parent.requestDisallowInterceptTouchEvent(true)

                // Stops any running fling, so the new touch does not compete with it.
                flingRunnable?.let { (it.data as OverScroller).forceFinished(true) }
                flingRunnable = null

                val x = event.x
                val y = event.y
                // Corners are tested before edge midpoints, so on a small frame a touch near both
                // picks the corner. A touch inside the frame and away from the handles gives 1,
                // and one outside gives 0.
                dragMode = when {
                    isWithinTouchRadius(x - lastCrop.left, y - lastCrop.top) -> 2
                    isWithinTouchRadius(x - lastCrop.right, y - lastCrop.top) -> 4
                    isWithinTouchRadius(x - lastCrop.right, y - lastCrop.bottom) -> 6
                    isWithinTouchRadius(x - lastCrop.left, y - lastCrop.bottom) -> 8
                    isWithinTouchRadius(x - lastCrop.centerX(), y - lastCrop.top) -> 3
                    isWithinTouchRadius(x - lastCrop.right, y - lastCrop.centerY()) -> 5
                    isWithinTouchRadius(x - lastCrop.centerX(), y - lastCrop.bottom) -> 7
                    isWithinTouchRadius(x - lastCrop.left, y - lastCrop.centerY()) -> 9
                    x >= lastCrop.left && x <= lastCrop.right && y >= lastCrop.top && y <= lastCrop.bottom -> 1
                    else -> 0
                }
                // Cleared on each new touch. The value it has on ACTION_UP decides whether the
                // image is re-fitted.
                isTouchDragging = false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)

                // When the image was dragged away from the frame, it is scaled and moved back over
                // 200 ms. A 1000x800 frame over an 800x900 image gives a scale of max(1.25, 0.89)
                // = 1.25, applied about the frame's center.
                if (isTouchDragging) {
                    getDisplayRect()?.run {
                        if (!this.contains(lastCrop)) {
                            val scale = maxOf(lastCrop.width() / this.width(), lastCrop.height() / this.height())
                            val translateX = lastCrop.centerX() - this.centerX()
                            val translateY = lastCrop.centerY() - this.centerY()

                            startMatrix.set(userMatrix)

                            val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                                this.duration = 200L
                                this.interpolator = AccelerateDecelerateInterpolator()
                                addUpdateListener {
                                    val fraction = it.animatedValue as Float
                                    val currentScale = 1f + (scale - 1f) * fraction
                                    userMatrix.set(startMatrix)
                                    userMatrix.postTranslate(translateX * fraction, translateY * fraction)
                                    userMatrix.postScale(currentScale, currentScale, cropRect.centerX(), cropRect.centerY())
                                    getDrawMatrix()
                                    invalidate()
                                }
                            }

                            animator.start()
                            currentAnimator = animator
                        }
                    }
                }

                // After a handle drag, the frame animates to the largest rect with the same ratio,
                // centered in the view. Example: a 500x250 frame in a 1080x1920 view becomes
                // 1080x540 with its top at 690. The image is scaled and moved with the frame.
                if (dragMode != 0 && dragMode != 1) {

                    val adjustRect = RectF()
                    val ratio: Float = lastCrop.width() / lastCrop.height()

                    viewRect[0f, 0f, width.toFloat()] = height.toFloat()

                    /**
                     * Largest rect with the crop frame's aspect ratio
                     * that fits the view, centered in it
                     */
                    var width: Float = viewRect.width()
                    var height: Float = width / ratio
                    if (height > viewRect.height()) {
                        height = viewRect.height()
                        width = height * ratio
                    }

                    val halfWidth = width / 2.0F
                    val halfHeight = height / 2.0F
                    adjustRect.set(
                        viewRect.centerX() - halfWidth,
                        viewRect.centerY() - halfHeight,
                        viewRect.centerX() + halfWidth,
                        viewRect.centerY() + halfHeight
                    )

                    startMatrix.set(userMatrix)

                    // Copied because the animation changes cropRect, which lastCrop points to.
                    val startRect = RectF(lastCrop)

                    val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                        this.duration = 200L
                        this.interpolator = LinearInterpolator()
                        addUpdateListener {
                            (it.animatedValue as Float).let { percent: Float ->
                                cropRect.run {
                                    left = startRect.left + percent * (adjustRect.left - startRect.left)
                                    right = startRect.right + percent * (adjustRect.right - startRect.right)
                                    top = startRect.top + percent * (adjustRect.top - startRect.top)
                                    bottom = startRect.bottom + percent * (adjustRect.bottom - startRect.bottom)
                                }
                                // adjustRect keeps the frame's ratio, so the width ratio is also
                                // the height ratio. Scaling about the start's top-left and then
                                // moving by the top-left's shift keeps the image in the same place
                                // relative to the frame. 500 px growing to 1080 px gives a scale
                                // of 2.16.
                                val currentScale = cropRect.width() / startRect.width()
                                userMatrix.set(startMatrix)
                                userMatrix.postScale(currentScale, currentScale, startRect.left, startRect.top)
                                userMatrix.postTranslate(cropRect.left - startRect.left, cropRect.top - startRect.top)
                                getDrawMatrix()
                                invalidate()
                            }
                        }
                        addListener(
                            onEnd = {
                                updateButtonVisibility()
                            }
                        )
                    }
                    animator.start()
                    currentAnimator = animator
                }
                // Runs on every lift, whether or not an animation was started.
                invalidate()
                updateButtonVisibility()
            }

            else -> {}
        }

        // Runs after the switch, so on ACTION_DOWN dragMode and isTouchDragging are already set
        // when the detector sees the event.
        scaleDragDetector.handleTouch(event)
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending setImageUri load, so it cannot set a bitmap after the view is
        // detached.
        scope.cancel()
    }

    companion object {

        /**
         * Default style
         */
        const val defaultStyle = 0

        /**
         * True when the angle is a multiple of 180: 0, 180 and −180 give true, while 90, 270 and
         * −90 give false.
         */
        @JvmStatic
        fun Float.isVerticalAngle(): Boolean {
            return this % 180 == 0f
        }

        /**
         * Converts dp to pixels, rounded for [Int] and offset by half a pixel for [Float]
         */
        private inline fun <reified T : Number> Int.toPx(): T {
            // This uses the system density, not the view's context. Example: 24 dp at density 2.75
            // gives 66f, or 66 as an Int.
            val px = Resources.getSystem().displayMetrics.density * this
            // The reified type picks the result type. Any type other than Int or Float throws.
            return when (T::class) {
                Int::class -> px.roundToInt() as T
                Float::class -> px as T
                else -> throw IllegalStateException("Type not support.")
            }
        }

    }
}
