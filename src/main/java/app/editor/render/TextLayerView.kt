/*
 * Renders one editable text layer inside the image editor. A StaticLayout is built from an
 * EditorTextAttribute and the view is sized to fit it. onDraw then paints the background, bitmaps
 * for shadow and outline, and the text; when the layer is selected it also draws a rounded border
 * with left and right resize handles. loadFontAndShow, bindLayer and setTextAttribute first ask
 * FontLoader for the font, then lay out the text with it or with the bundled Roboto Medium
 * fallback. Each onLayout clears the cached unblurred bitmaps and rebuilds the effect bitmaps in
 * flows collected against the editor view. hitTestPoint must run before onClipChanged, because it
 * stores the size and center that resizing keeps fixed.
 */
package app.editor.render

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import android.view.View
import android.view.ViewGroup
import app.async.MediaUtils
import app.flow2.collectInView
import app.parcel.EditorAttribute
import app.parcel.EditorTextAttribute
import app.parcel.LayerSnapshot
import app.parcel.LayoutInfo
import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import app.parcel.TextLayerInfo
import app.graphics.InterpolationUtils
import app.image.FontLoader
import androidx.core.content.res.ResourcesCompat
import com.google.android.renderscript.Toolkit
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Density-based sizes add 0.5f so that later truncation rounds to the nearest pixel; at density 2
 * the corner radius is 12.5 and the border width is 3.5.
 */
internal class TextLayerView(
    context: Context,
    override val layoutInfo: LayoutInfo = LayoutInfo()
) : LayerView(
    context,
    layoutInfo = layoutInfo,
    cornerRadius = 6f * Resources.getSystem().displayMetrics.density + 0.5f,
    borderWidth = 1.5f * Resources.getSystem().displayMetrics.density + 0.5f
) {
    /**
     * Uses the same formulas as the constructor arguments, so these overrides and the superclass
     * see identical values.
     */
    override val cornerRadius: Float = 6f * Resources.getSystem().displayMetrics.density + 0.5f
    override val borderWidth: Float = 1.5f * Resources.getSystem().displayMetrics.density + 0.5f
    /**
     * Written into every LayerSnapshot that buildLayerInfo builds.
     */
    override fun getViewLayerType(): Int
        = 2

    /**
     * Null until addTextView, addTextViewWithLayout, layoutTextCentered or onClipChanged builds
     * it; while it is null, drawing skips the text and onLayout starts no effect builds.
     */
    private var layout: StaticLayout? = null
    /**
     * Replaced rather than edited in place here, often by copy() with a single field changed.
     */
    var textAttribute: EditorTextAttribute? = null
        private set

    /* Resize Handle */
    private val maxWidth = 20f * Resources.getSystem().displayMetrics.density + 0.5f
    /**
     * Passed to every StaticLayout.Builder, so layout heights include font padding the same way in
     * both the add and resize paths.
     */
    private val includePad = true
    /**
     * Scratch rectangle shared by drawBackground, hitTestPoint and the handle drawing in onDraw;
     * each caller sets it before use.
     */
    private val handleRect = RectF()
    private val handlePaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    /**
     * Fill of a handle that is not the active one; the active handle is filled with borderColor.
     */
    private val disabledColor: Int = 0xFFFFFFFF.toInt()
    /**
     * Lower bound for the width onClipChanged may shrink the layer to.
     */
    private val minTextWidth =  24f * Resources.getSystem().displayMetrics.density + 0.5f
    /**
     * Touch slop around each handle in hitTestPoint; a negative inset grows the rect by this
     * amount on every side.
     */
    private val handleInset = (5 * Resources.getSystem().displayMetrics.density + 0.5f)
    /**
     * Set by hitTestPoint and reset to HANDLE_NONE by refresh(true); onDraw fills only the
     * matching side's handle with borderColor.
     */
    private var activeHandle: Int = 1
    /**
     * Captured together with lastCenter in hitTestPoint; isSizeChanged compares the current size
     * against it.
     */
    private var lastSize: Size = Size(0, 0)
    private val lastCenter = PointF()

    /* Rendering */
    private val bgPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val textPaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    }

    /* Shadow && Outline */
    private var shadowSourceBitmap: Bitmap? = null
    /**
     * Unblurred stroke bitmap reused by applyShadowAsync; onLayout clears it so a new layout gets
     * a freshly sized bitmap.
     */
    private var shadowBitmap: Bitmap? = null
    private val shadowPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    /**
     * Unblurred filled-text bitmap cached by applyOutlineAsync; onLayout clears it before each
     * rebuild.
     */
    private var blurredOutlineBitmap: Bitmap? = null
    /**
     * Result of the stroke pass in applyShadowAsync, drawn through outlineMatrix.
     */
    private var outlineBitmap: Bitmap? = null
    private val outlinePaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val tempPath by lazy {
        Path()
    }
    private val shadowMatrix by lazy {
        Matrix()
    }
    private val outlineMatrix by lazy {
        Matrix()
    }
    private val fontsDownloadHelper: FontLoader by lazy {
        FontLoader(context)
    }

    /**
     * Fills the whole view with a rounded rect whose corner is backgroundRadius times half the
     * shorter side, so 1 gives a pill and 0 gives square corners. Example: a 300x80 view with
     * radius 0.5 gets corners of 20. A zero backgroundColor skips drawing.
     */
    private fun drawBackground(canvas: Canvas) {
        val bg = textAttribute?.background ?: return
        if (bg.backgroundColor != 0x0) {
            bgPaint.color = bg.backgroundColor
            handleRect.set(0f, 0f, width.toFloat(), height.toFloat())
            val radius = min(width, height) / 2f * bg.backgroundRadius
            tempPath.reset()
            tempPath.addRoundRect(handleRect, radius, radius, Path.Direction.CW)
            canvas.drawPath(tempPath, bgPaint)
        }
    }

    /**
     * Shadow is drawn first, then the outline, so both sit under the text that onDraw paints
     * afterwards. Shadow alpha multiplies shadow and text opacity: 0.5 and 0.8 give 102. Outline
     * alpha follows text opacity alone. Neither is drawn until its async bitmap has arrived.
     */
    private fun drawShadowAndOutline(canvas: Canvas) {
        val opacity = textAttribute?.textOpacity ?: 1f
        val shadow = textAttribute?.shadow
        if (shadow != null && shadowSourceBitmap != null) {
            val alpha = (shadow.shadowOpacity * opacity * 255f).toInt()
            val color = shadow.shadowColor
            shadowPaint.color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
            canvas.drawBitmap(shadowSourceBitmap!!, shadowMatrix, shadowPaint)
        }
        if (outlineBitmap != null) {
            val alpha = (opacity * 255f).toInt()
            outlinePaint.alpha = alpha
            canvas.drawBitmap(outlineBitmap!!, outlineMatrix, outlinePaint)
        }
    }

    /**
     * First placement of a new layer. An attribute with NO_ID takes this view's id. Paint size,
     * color and alpha are set before the font request because addTextView measures the text with
     * this paint; without a font name the fallback path runs at once.
     */
    fun loadFontAndShow(
        editorView: ImageEditorView, h: EditorTextAttribute, clipRect: RectF
    ) {
        textAttribute = if (h.id == View.NO_ID) {
            h.copy(id = id)
        } else {
            h
        }
        isSelectedLayer = true
        textPaint.textSize = h.textSize
        textPaint.color = h.textColor
        textPaint.alpha = (h.textOpacity * 255f).toInt()
        h.textFontName?.let { fontName ->
            fontsDownloadHelper.requestFont({
                addTextView(h, it, editorView, clipRect)
            }, {
                addTextView(h, null, editorView, clipRect)
            }, fontName)
        } ?: addTextView(h, null, editorView, clipRect)
    }

    /**
     * Strokes the text with outlineWidth and outlineColor into a padded bitmap, blurs it when
     * blurRadius is above 0, and publishes the result as outlineBitmap. The canvas is scaled by
     * content size over layout size: with 400 px of content for a 200 px layout, each text pixel
     * spans two bitmap pixels. Returns without doing anything when there is no editor view.
     */
    private fun applyShadowAsync(p: OutlineInfo, layout: StaticLayout) {
        val editorView = getEditorView() ?: return
        suspend {
            val bitmap = shadowBitmap ?: MediaUtils.createPaddedBitmap(
                layout.width, layout.height, 1024, outlinePadding
            ).also {
                shadowBitmap = it
            }
            // The content area excludes the padding on both sides; updateOutlineMatrix undoes this
            // ratio when drawing.
            val scaleX = (bitmap.width - 2f * outlinePadding) / layout.width
            val scaleY = (bitmap.height - 2f * outlinePadding) / layout.height
            val canvas = Canvas(bitmap)
            // Clears the reused bitmap so the previous pass does not show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.save()
            // Changes the shared textPaint; onDraw resets style, color and alpha before drawing
            // the text, so these values do not reach the text fill.
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = p.outlineWidth
            textPaint.color = p.outlineColor
            canvas.scale(scaleX, scaleY)
            canvas.translate(outlinePadding.toFloat(), outlinePadding.toFloat())
            layout.draw(canvas)
            canvas.restore()
            // Toolkit.blur returns a new bitmap, leaving the cached unblurred one intact for the
            // next pass.
            if (p.blurRadius > 0) {
                Toolkit.blur(bitmap, p.blurRadius)
            } else {
                bitmap
            }
        }.asFlow().onEach {
            updateOutlineMatrix(layout, it)
            outlineBitmap = it
            invalidate()
        }.catch {
            it.printStackTrace()
        }.collectInView(editorView)
    }

    /**
     * Draws the text filled in black into a padded bitmap, blurs it, and publishes it as
     * shadowSourceBitmap, with shadowMatrix shifted by the shadow offsets. The black fill is drawn
     * only when blurredOutlineBitmap is empty, and onLayout clears it before every call.
     */
    private fun applyOutlineAsync(q: ShadowInfo, layout: StaticLayout) {
        val editorView = getEditorView() ?: return
        suspend {
            val bitmap = blurredOutlineBitmap
                ?: MediaUtils.createPaddedBitmap(
                layout.width, layout.height, 400, outlinePadding
            ).also {
                val scaleX = (it.width - 2f * outlinePadding) / layout.width
                val scaleY = (it.height - 2f * outlinePadding) / layout.height
                val canvas = Canvas(it)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.save()
                textPaint.style = Paint.Style.FILL
                textPaint.color = Color.BLACK
                canvas.scale(scaleX, scaleY)
                canvas.translate(outlinePadding.toFloat(), outlinePadding.toFloat())
                layout.draw(canvas)
                canvas.restore()
                blurredOutlineBitmap = it
            }
            // The blur is applied fresh each time from the cached unblurred bitmap.
            if (q.blurRadius > 0) {
                Toolkit.blur(bitmap, q.blurRadius)
            } else {
                bitmap
            }
        }.asFlow().onEach {
            updateShadowMatrix(layout, it, q)
            shadowSourceBitmap = it
            invalidate()
        }.catch {
            it.printStackTrace()
        }.collectInView(editorView)
    }

    /**
     * Re-wraps edited text at the view's current width and keeps its center, once the font request
     * resolves.
     */
    fun setTextAttribute(h: EditorTextAttribute, clipRect: RectF) {
        textAttribute = h
        textPaint.textSize = h.textSize
        textPaint.color = h.textColor
        textPaint.alpha = (h.textOpacity * 255f).toInt()
        h.textFontName?.let { fontName ->
            fontsDownloadHelper.requestFont({
                layoutTextCentered(h, it, clipRect)
            }, {
                layoutTextCentered(h, null, clipRect)
            }, fontName)
        } ?: layoutTextCentered(h, null, clipRect)
        invalidate()
    }

    /**
     * Updates the attribute and the paint together; onDraw rereads the color from textAttribute on
     * every frame.
     */
    fun setTextColor(color: Int) {
        textAttribute = textAttribute?.copy(textColor = color)
        textPaint.color = color
        invalidate()
    }

    /**
     * Alpha is a 0 to 1 fraction; 0.5 gives a paint alpha of 127.
     */
    fun setTextAlpha(alpha: Float) {
        textAttribute = textAttribute?.copy(textOpacity = alpha)
        textPaint.alpha = (alpha * 255f).toInt()
        invalidate()
    }

    // Returns the handle under the point and remembers the size and center for resizing.
    override fun hitTestPoint(x: Float, y: Float): Int {
        // Handle geometry is computed in the coordinates returned by mapPointToViewLocal, with
        // lengths divided by scaleX. Example at density 2 and scaleX 1: handle length 40.5 and
        // handleSize 6.75, so the left rect spans x 0 to 13.5, and the 10.5 slop grows it to -10.5
        // to 24.
        val points = MediaUtils.mapPointToViewLocal(this, x, y)
        // Above scaleX 1 the handle shrinks in local units; below 1 it stays at maxWidth instead
        // of growing.
        val widthHandleEnd = min(maxWidth / scaleX, maxWidth)
        val handleSize = widthHandleEnd / 3f / 2f
        val centerY = height / 2f
        val handleTop = centerY - widthHandleEnd / 2f
        val handleBottom = centerY + widthHandleEnd / 2f
        val leftCenterX = handleSize
        handleRect.set(leftCenterX - handleSize, handleTop,
            (leftCenterX + handleSize), handleBottom)
        handleRect.inset(-handleInset, -handleInset)
        // Captured on every hit, middle hits included, so a later resize or isSizeChanged works
        // from the state at this call.
        lastSize = Size(width, height)
        // Center in parent coordinates including translation; onClipChanged lays the view out
        // around it and then zeroes the translation.
        val wx = translationX + (left + right) / 2f
        val wy = translationY + (top + bottom) / 2f
        lastCenter.set(wx, wy)
        if (handleRect.contains(points[0], points[1])) {
            activeHandle = HANDLE_LEFT
            return HANDLE_LEFT
        }
        val rightCenterX = width - handleSize
        handleRect.set(rightCenterX - handleSize, handleTop,
            (rightCenterX + handleSize), handleBottom)
        handleRect.inset(-handleInset, -handleInset)
        if (handleRect.contains(points[0], points[1])) {
            activeHandle = HANDLE_RIGHT
            return HANDLE_RIGHT
        }
        // Any point outside both handle rects counts as the middle, even a point outside the view.
        activeHandle = HANDLE_MIDDLE
        return HANDLE_MIDDLE
    }

    override fun canInteract(): Boolean {
        return !(textAttribute?.isLocked ?: false)
    }

    /**
     * True once width or height differs from the size stored at the last hitTestPoint; before any
     * hit test that stored size is 0x0.
     */
    fun isSizeChanged(): Boolean {
        return width != lastSize.width || height != lastSize.height
    }

    /**
     * Inclusive bounds check in view-local coordinates, so points on the edges count as inside.
     */
    override fun containsPoint(x: Float, y: Float): Boolean {
        val points = MediaUtils.mapPointToViewLocal(this, x, y)
        if (points[0] < 0 || points[0] > this.width) {
            return false
        }
        if (points[1] < 0 || points[1] > this.height) {
            return false
        }
        return true
    }

    /**
     * Widens or narrows the text box symmetrically around lastCenter. The drag is passed through
     * InterpolationUtils.rotatedOffset with the rotation, doubled because both sides move, negated
     * for the left handle and divided by scaleX. Example: width 200, offset 5, scaleX 2 and the
     * right handle give a delta of 5 and a width of 205. The text is re-wrapped and the height
     * follows.
     */
    override fun onClipChanged(clipRect: RectF, xa: Float, ya: Float, isLeftHandle: Boolean) {
        val text = textAttribute ?: return
        val centerX = lastCenter.x
        val centerY = lastCenter.y
        val rangeRadius = Math.toRadians(rotation.toDouble())
        val x = cos(rangeRadius) * xa
        val newSize = InterpolationUtils.rotatedOffset(rangeRadius, ya, x).toFloat() * 2f
        val delta = (if (isLeftHandle) -newSize else newSize) / scaleX
        // The clamp keeps a drag past the opposite side from inverting or collapsing the box.
        val newWidth = max(width + delta, minTextWidth)
        val layout = StaticLayout.Builder.obtain(text.text, 0, text.text.length,
            textPaint, newWidth.toInt()).setAlignment(text.alignment)
            .setLineSpacing(0f, 1f)
            .setIncludePad(includePad)
            .build()
        this.layout = layout
        val newHeight = layout.height
        textPaint.textSize
        val left = centerX - newWidth / 2f
        val top = centerY - newHeight / 2f
        val right = centerX + newWidth / 2f
        val bottom = centerY + newHeight / 2f
        // Positions the view so lastCenter, which already includes the old translation, becomes
        // the new center; the translation is zeroed next so it is not counted twice.
        layout(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        translationX = 0f
        translationY = 0f
        updateResizeRect(clipRect, true)
    }

    override fun snapshotState(): EditorAttribute? {
        return textAttribute
    }

    /**
     * Returns null when there is no text attribute. The text size comes from textPaint, and the
     * snapshot stores the view's size, scale and rotation, which addTextViewWithLayout later
     * reuses.
     */
    override fun buildLayerInfo(clipRect: RectF): LayerSnapshot? {
        val text = textAttribute ?: return null
        val layoutInfo = LayoutInfo()
        MediaUtils.updateLayoutInfo(layoutInfo, clipRect, this)
        val textLayerInfo = TextLayerInfo(
            text.copy(textSize = textPaint.textSize),
            layerWidth = width, layerHeight = height,
            scaleX = scaleX, scaleY = scaleY, rotation = rotation
        )
        return LayerSnapshot(
            textLayerInfo = textLayerInfo, layoutInfo = layoutInfo,
            viewLayerType = getViewLayerType()
        )
    }

    /**
     * The flip is applied to the canvas first so everything drawn below is mirrored. Paint style,
     * color and alpha are reset on each frame because the async bitmap builders change the shared
     * textPaint.
     */
    override fun onDraw(canvas: Canvas) {
        val flip = textAttribute?.flipInfo
        if (flip != null) {
            applyFlip(canvas, flip)
        }
        textPaint.style = Paint.Style.FILL
        textPaint.color = textAttribute?.textColor ?: 0xFFFFFFFF.toInt()
        val opacity = textAttribute?.textOpacity ?: 1f
        textPaint.alpha = (opacity * 255).toInt()
        // When saveMode is set or the layer is not selected, only the background, effects and text
        // are drawn.
        if (isSelectedLayer && !saveMode) {
            pathRect.set(0f, 0f, width.toFloat(), height.toFloat())
            // Dividing by scaleX keeps the on-screen border width constant; insetting by half the
            // stroke keeps the stroke inside the view.
            val strokeWidth = borderWidth / scaleX
            pathRect.inset(strokeWidth / 2f, strokeWidth / 2f)
            val radius = cornerRadius / scaleX
            borderPath.reset()
            borderPath.addRoundRect(pathRect, radius, radius, Path.Direction.CW)
            canvas.save()
            // Background and text are clipped to the rounded border path; the shadow and outline
            // drawn between them are not.
            canvas.clipPath(borderPath)
            drawBackground(canvas)
            canvas.restore()
            drawShadowAndOutline(canvas)
            canvas.save()
            canvas.clipPath(borderPath)
            layout?.draw(canvas)
            canvas.restore()
            borderPaint.strokeWidth = borderWidth / scaleX
            borderPaint.color = if (textAttribute?.isLocked == true) {
                disabledBorderColor
            } else {
                borderColor
            }
            canvas.drawPath(borderPath, borderPaint)

            // Handle length is the full maxWidth if the scaled height minus corner and border room
            // allows it, otherwise the room left, but never less than a third of maxWidth. Example
            // at density 2: totalFixX is 32; a height of 60 at scale 1 leaves 28, which is used. A
            // height of 40 leaves 8, below 13.5, so the length is 13.5 and an offset of -2.75
            // pushes both handles outward.
            val widthHandleEnd = maxWidth
            val widthHandleStart = maxWidth / 3f
            val heightMax = height * scaleX
            val totalFixX = (cornerRadius + borderWidth) * 2f
            val heightAllows = heightMax - totalFixX

            var offset = 0f
            val newHeight = if (widthHandleEnd > heightAllows) {
                if (heightAllows < widthHandleStart) {
                    offset = (heightAllows - widthHandleStart) / 2f
                    widthHandleStart
                } else {
                    heightAllows
                }
            } else {
                widthHandleEnd
            }
            // Converted back to local units, so drawing under the view's scale gives the intended
            // screen length.
            val sizeY = newHeight / scaleX
            val startHandleWidth = widthHandleStart / scaleX
            val centerY = height / 2f

            // DRAW LEFT AND RIGHT HANDLE
            handleRect.set(0f, centerY - sizeY / 2f,
                startHandleWidth, centerY + sizeY / 2f)
            // Centers the left handle on the border line, so half of it sticks out past the left
            // edge.
            handleRect.offset(-startHandleWidth / 2f + borderWidth / scaleX / 2f,
                0f)
            if (offset != 0f) {
                handleRect.offset(offset, 0f)
            }
            handlePaint.style = Paint.Style.FILL
            handlePaint.color = if (activeHandle == HANDLE_LEFT) {
                borderColor
            } else {
                disabledColor
            }
            canvas.drawRoundRect(handleRect, sizeY / 2f, sizeY / 2f,
                handlePaint)
            handlePaint.style = Paint.Style.STROKE
            handlePaint.color = if (textAttribute?.isLocked == true) {
                disabledBorderColor
            } else {
                borderColor
            }
            // This half-border stroke width is also used for the right handle's outline, since it
            // is not set again.
            handlePaint.strokeWidth = borderWidth / 2f/ scaleX
            canvas.drawRoundRect(handleRect, sizeY / 2f, sizeY / 2f,
                handlePaint)

            // Mirror of the left handle on the right edge; the offset is negated so both handles
            // move outward.
            handleRect.set(width - startHandleWidth, centerY - sizeY / 2f,
                width.toFloat(), centerY + sizeY / 2f)
            handleRect.offset(startHandleWidth / 2f - borderWidth / scaleX / 2f,
                0f)
            if (offset != 0f) {
                handleRect.offset(-offset, 0f)
            }
            handlePaint.style = Paint.Style.FILL
            handlePaint.color = if (activeHandle == HANDLE_RIGHT) {
                borderColor
            } else {
                disabledColor
            }
            canvas.drawRoundRect(handleRect, sizeY / 2f, sizeY / 2f,
                handlePaint)
            handlePaint.style = Paint.Style.STROKE
            handlePaint.color = if (textAttribute?.isLocked == true) {
                disabledBorderColor
            } else {
                borderColor
            }
            canvas.drawRoundRect(handleRect, sizeY / 2f, sizeY / 2f,
                handlePaint)
        } else {
            drawBackground(canvas)
            drawShadowAndOutline(canvas)
            layout?.draw(canvas)
        }
    }

    /**
     * Each layout pass drops the cached unblurred bitmaps and restarts the async builds against
     * the current layout. A build starts only when text has been laid out and the attribute has
     * outline or shadow info.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        shadowBitmap = null
        val p = textAttribute?.outline
        val itemLayout = this.layout
        if (p != null && itemLayout != null) {
            applyShadowAsync(p, itemLayout)
        }

        blurredOutlineBitmap = null
        val q = textAttribute?.shadow
        val layout = this.layout
        if (q != null && layout != null) {
            applyOutlineAsync(q, layout)
        }
    }

    /**
     * Pivot at the center, so rotation and scale turn the view around its middle, the same point
     * onClipChanged keeps fixed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.pivotX = w / 2f
        this.pivotY = h / 2f
    }

    /**
     * Sizes a new layer to its widest line plus horizontalPadding, capped at the clip width, so
     * text wider than the clip wraps. Example: lines measuring 120 and 180, padding 20 and a
     * 150-wide clip give a width of 150. The view is added to the editor and centered in clipRect.
     */
    fun addTextView(
        h: EditorTextAttribute,
        typeface: Typeface?,
        editorView: ImageEditorView,
        clipRect: RectF
    ) {
        textPaint.typeface = typeface ?: ResourcesCompat.getFont(context, R.font.roboto_medium)
        var neededWidth = 0f
        // Each explicit line is measured on its own; the widest one sets the box width before
        // StaticLayout wraps anything.
        for (line in h.text.split("\n")) {
            val lineWidth = textPaint.measureText(line)
            if (lineWidth > neededWidth) {
                neededWidth = lineWidth
            }
        }
        val newWidth = min(neededWidth.roundToInt() + h.horizontalPadding, clipRect.width().toInt())
        val layout = StaticLayout.Builder.obtain(h.text, 0, h.text.length, textPaint, newWidth)
            .setAlignment(h.alignment)
            .setLineSpacing(0f, 1f)
            .setIncludePad(includePad)
            .build()
        this.layout = layout
        val newHeight = layout.height
        val params = ViewGroup.LayoutParams(newWidth, newHeight)
        editorView.addView(this, params)
        val paint = textPaint
        paint.textSize
        // Integer halving: a width of 101 in a clip centered at 200 starts at 150.
        val x = (clipRect.centerX() - newWidth / 2).toFloat()
        val y = (clipRect.centerY() - newHeight / 2).toFloat()
        val right = (x + newWidth)
        val bottom = (y + newHeight)
        layout(x.toInt(), y.toInt(), right.toInt(), bottom.toInt())
        updateResizeRect(clipRect, true)
    }

    /**
     * Restores a layer from a snapshot using the stored layerWidth and layerHeight instead of
     * measuring, so the text wraps as it was saved; it then passes clipRect and the snapshot to
     * applyLayerInfo.
     */
    fun addTextViewWithLayout(
        info: TextLayerInfo,
        h: EditorTextAttribute,
        typeface: Typeface?,
        editorView: ImageEditorView,
        clipRect: RectF
    ) {
        textPaint.typeface = typeface ?: ResourcesCompat.getFont(context, R.font.roboto_medium)
        val layout = StaticLayout.Builder.obtain(h.text, 0, h.text.length, textPaint, info.layerWidth)
            .setAlignment(h.alignment)
            .setLineSpacing(0f, 1f)
            .setIncludePad(includePad)
            .build()
        this.layout = layout
        val params = ViewGroup.LayoutParams(info.layerWidth, info.layerHeight)
        editorView.addView(this, params)
        textPaint.textSize
        applyLayerInfo(clipRect, info)
    }

    /**
     * Keeps the current width and center, re-wraps the text and takes the new height from the
     * layout. Integer halving means a width of 201 centered at 300 spans 200 to 400.
     */
    private fun layoutTextCentered(
        h: EditorTextAttribute,
        typeface: Typeface?,
        clipRect: RectF
    ) {
        textPaint.typeface = typeface ?: ResourcesCompat.getFont(context, R.font.roboto_medium)
        val width = this.width
        val layout = StaticLayout.Builder.obtain(h.text, 0, h.text.length, textPaint, width)
            .setAlignment(h.alignment)
            .setLineSpacing(0f, 1f)
            .setIncludePad(includePad)
            .build()
        this.layout = layout
        val height = layout.height
        val centerX = (left + right) / 2
        val centerY = (top + bottom) / 2
        val newLeft = (centerX - width / 2)
        val newRight  = (centerX + width / 2)
        val newTop = (centerY - height / 2)
        val newBottom = (centerY + height / 2)
        textPaint.textSize
        layout(newLeft, newTop, newRight, newBottom)
        updateResizeRect(clipRect, true)
    }

    /**
     * Rebuilds the layer from a snapshot, giving the stored attribute this view's id. The callback
     * is invoked right after the font request is issued.
     */
    override fun bindLayer(
        editorView: ImageEditorView,
        info: LayerSnapshot,
        clipRect: RectF,
        callback: () -> Unit
    ) {
        val tav = info.textLayerInfo ?: return
        val shapeId = id
        val h = tav.editorTextAttribute.copy(id = shapeId)
        textAttribute = h
        textPaint.textSize = h.textSize
        textPaint.color = h.textColor
        textPaint.alpha = (h.textOpacity * 255f).toInt()
        h.textFontName?.let { fontName ->
            fontsDownloadHelper.requestFont({
                addTextViewWithLayout(tav,
                    h, it, editorView, clipRect)
            }, {
                addTextViewWithLayout(tav, h,
                    null, editorView, clipRect)
            }, fontName)
        } ?: addTextViewWithLayout(tav, h, null, editorView, clipRect)
        callback.invoke()
    }

    /**
     * Locked is the inverse of editable; canInteract and the border color follow it.
     */
    override fun setEditable(editable: Boolean) {
        this.textAttribute = textAttribute?.copy(isLocked = !editable)
        invalidate()
    }

    /**
     * Passing true clears the active handle, so both handles get the disabledColor fill.
     */
    override fun refresh(b: Boolean) {
        if (b) {
            activeHandle = HANDLE_NONE
        }
        invalidate()
    }

    /**
     * Maps the padded shadow bitmap back to layout size. It scales by layout size over content
     * size, shifts by minus outlinePadding, then shifts by the shadow offsets in view pixels.
     */
    private fun updateShadowMatrix(layout: StaticLayout, bitmap: Bitmap, shadow: ShadowInfo) {
        val w = layout.width
        val h = layout.height
        val cw = bitmap.width - 2f * outlinePadding
        val ch = bitmap.height - 2f * outlinePadding
        shadowMatrix.reset()
        shadowMatrix.postScale(w / cw, h / ch)
        shadowMatrix.postTranslate(-outlinePadding.toFloat(), -outlinePadding.toFloat())
        shadowMatrix.postTranslate(shadow.horizontalOffset, shadow.verticalOffset)
    }

    /**
     * Same mapping as updateShadowMatrix, without the shadow offsets.
     */
    private fun updateOutlineMatrix(layout: StaticLayout, bitmap: Bitmap) {
        val w = layout.width
        val h = layout.height
        val cw = bitmap.width - 2f * outlinePadding
        val ch = bitmap.height - 2f * outlinePadding
        outlineMatrix.reset()
        outlineMatrix.postScale(w / cw, h / ch)
        outlineMatrix.postTranslate(-outlinePadding.toFloat(), -outlinePadding.toFloat())
    }

    /**
     * Values returned by hitTestPoint; activeHandle holds one of them.
     */
    companion object {
        const val HANDLE_NONE = 0
        const val HANDLE_LEFT = 3
        const val HANDLE_MIDDLE = 1
        const val HANDLE_RIGHT = 4
    }
}
