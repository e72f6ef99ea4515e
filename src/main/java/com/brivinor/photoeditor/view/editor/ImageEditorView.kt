package com.brivinor.photoeditor.view.editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnLayout
import app.editor.listener.EditorListener
import app.editor.render.BackgroundLayerView
import app.editor.render.ClipRectAnimationListener
import app.editor.render.EditorPaintFactory
import app.editor.render.ImageLayerView
import app.editor.render.LayerView
import app.editor.render.TextLayerView
import app.editor.render.saveLayerSnapshot
import app.model2.BitmapCache
import app.model2.CanvasSize
import app.parcel.BackgroundBorderInfo
import app.parcel.BackgroundLayerInfo
import app.parcel.EditorAttribute
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorImageAttribute
import app.parcel.FlipInfo
import app.parcel.ImageEditorSnapshot
import app.parcel.ImageLayerInfo
import app.parcel.LayerInfo
import app.parcel.LayerSnapshot
import app.parcel.LayoutInfo
import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import app.parcel.TextBackgroundInfo
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * The layer canvas of the advanced editor. Its children are LayerViews: child 0 is the
 * BackgroundLayerView when there is one, later children are drawn above earlier ones. The canvas
 * is the clip rect: the canvas size fitted into this view. Layers keep their place as ratios of
 * the clip rect (LayoutInfo), so they follow when the clip rect changes. Every committed change
 * pushes an ImageEditorSnapshot on the undo stack.
 */
class ImageEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** The undo and redo stacks. The top of the undo stack is the state shown now. */
    class History {
        val undoStack: ArrayList<ImageEditorSnapshot> = ArrayList()
        val redoStack: ArrayList<ImageEditorSnapshot> = ArrayList()

        /** The first snapshot is the opened canvas, which can't be undone. */
        fun canUndo(): Boolean = undoStack.size > 1

        fun clear() {
            undoStack.clear()
            redoStack.clear()
        }
    }

    val history: History = History()

    /** The canvas area inside this view. */
    val clipRect: RectF = RectF()

    val canvasRect: RectF
        get() = clipRect

    private var canvasSize: CanvasSize? = null

    var editorListener: EditorListener? = null

    var listener: EditorListener?
        get() = editorListener
        set(value) {
            editorListener = value
        }

    val layerListener: EditorListener?
        get() = editorListener

    val layerChangeListener: EditorListener?
        get() = editorListener

    var selectedLayer: LayerView? = null

    var currentLayer: LayerView?
        get() = selectedLayer
        set(value) {
            selectedLayer = value
        }

    var currentLayerView: LayerView?
        get() = selectedLayer
        set(value) {
            selectedLayer = value
        }

    val selectedLayerView: LayerView?
        get() = selectedLayer

    @get:JvmName("currentLayerAttributeValue")
    val currentLayerAttribute: EditorAttribute?
        get() = getCurrentLayerAttribute()

    @JvmField
    var brushColor: Int = Color.WHITE
    @JvmField
    var brushStrokeWidth: Float = resources.displayMetrics.density * 1f
    @JvmField
    var frameColor: Int = 0x80FFFFFF.toInt()
    @JvmField
    var frameStrokeWidth: Float = resources.displayMetrics.density * 1f

    /** Centre guide lines, shown while a dragged layer is snapped to the canvas centre. */
    private val guidePaint: Paint by lazy { EditorPaintFactory(this, 2).invoke() as Paint }

    /** The canvas outline. */
    private val framePaint: Paint by lazy { EditorPaintFactory(this, 3).invoke() as Paint }

    private var snapMode = LayerView.STATE_NONE
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f
    private var touchMoved = false
    private var touchLayer: LayerView? = null
    private var clipAnimator: ValueAnimator? = null
    private val hideGuides = Runnable { EditorPaintFactory(this, 1).invoke() }

    init {
        setWillNotDraw(false)
        clipChildren = false
    }

    fun setImageEditorActionListener(listener: EditorListener?) {
        editorListener = listener
    }

    fun getCanvasSize(): CanvasSize? = canvasSize

    // ---- Layout ----

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (child in children) {
            val params = child.layoutParams
            child.measure(
                MeasureSpec.makeMeasureSpec(maxOf(params.width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxOf(params.height, 0), MeasureSpec.EXACTLY)
            )
        }
    }

    /** Layers lay themselves out; a new view size fits the canvas again and moves them along. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!changed || clipAnimator?.isRunning == true) return
        val size = canvasSize ?: return
        val fitted = fitCanvas(size)
        if (fitted == clipRect) return
        clipRect.set(fitted)
        relayoutLayers()
    }

    /** The canvas size fitted and centred into this view. */
    private fun fitCanvas(size: CanvasSize): RectF {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f || size.width <= 0 || size.height <= 0) return RectF()
        val scale = min(w / size.width, h / size.height)
        val cw = size.width * scale
        val ch = size.height * scale
        return RectF((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f)
    }

    /** Puts every layer back at its LayoutInfo place in the current clip rect. */
    private fun relayoutLayers() {
        for (child in children) {
            val layer = child as? LayerView ?: continue
            layer.applyLayerInfo(clipRect, layerInfoOf(layer))
        }
        invalidate()
    }

    private fun layerInfoOf(layer: LayerView): LayerInfo = object : LayerInfo {
        override val layerWidth: Int = layer.width
        override val layerHeight: Int = layer.height
        override val rotation: Float = layer.rotation
    }

    // ---- Setup and adding layers ----

    /** Opens a photo as the canvas: the canvas takes its size and the photo becomes the background. */
    fun setupLayer(bitmapCache: BitmapCache, canvasSize: CanvasSize) {
        this.canvasSize = canvasSize
        clipRect.set(fitCanvas(canvasSize))
        removeAllViews()
        selectedLayer = null
        history.clear()
        addBackgroundLayer(EditorBackgroundAttribute(bitmapCache.cachePath, null))
        (getChildAt(0) as? BackgroundLayerView)?.let { background ->
            background.setImageBitmap(bitmapCache.bitmap)
            background.fitImageToView(bitmapCache.bitmap)
        }
        commitChange()
    }

    /** Adds a background layer for [attribute], replacing the current one. */
    fun addLayer(attribute: EditorAttribute) {
        val background = attribute as? EditorBackgroundAttribute ?: return
        val old = getChildAt(0) as? BackgroundLayerView
        if (old != null) {
            removeView(old)
            editorListener?.updateLayerList(1, old.backgroundAttribute)
        }
        val layer = addBackgroundLayer(background)
        editorListener?.updateLayerList(0, layer.backgroundAttribute)
        commitChange()
    }

    private fun addBackgroundLayer(attribute: EditorBackgroundAttribute): BackgroundLayerView {
        if (clipRect.isEmpty) canvasSize?.let { clipRect.set(fitCanvas(it)) }
        val layer = BackgroundLayerView(context, LayoutInfo())
        val snapshot = LayerSnapshot(
            1,
            LayoutInfo(),
            backgroundLayerInfo = BackgroundLayerInfo(
                attribute, clipRect.width().toInt(), clipRect.height().toInt(), 1f, 1f, 0f
            )
        )
        layer.bindLayer(this, snapshot, clipRect) {}
        // The layer adds itself on top; the background always lies below every other layer.
        if (indexOfChild(layer) > 0) {
            removeView(layer)
            addView(layer, 0)
        }
        return layer
    }

    /** Adds a layer view (adding it as a child when it isn't one yet); it shows as selected. */
    fun addLayer(layer: LayerView) {
        if (layer.parent !== this) {
            (layer.parent as? ViewGroup)?.removeView(layer)
            addView(layer, layer.layoutParams ?: LayoutParams(layer.width, layer.height))
        }
        for (child in children) {
            val other = child as? LayerView ?: continue
            if (other !== layer && other.isSelectedLayer) {
                other.isSelectedLayer = false
                other.invalidate()
            }
        }
        if (selectedLayer == null) selectedLayer = layer
        layer.isSelectedLayer = layer === selectedLayer
        layer.updateResizeRect(clipRect, true)
        layer.invalidate()
        invalidate()
    }

    /**
     * Adds [bitmapCache] as a new image layer in the middle of the canvas and selects it; [layerType] is the
     * attribute's type (0 a photo, 3 a sticker), which picks the layer's second menu.
     */
    private fun addImageLayer(bitmapCache: BitmapCache, layerType: Int = 0) {
        val bitmap = bitmapCache.bitmap
        if (clipRect.isEmpty || bitmap.width <= 0 || bitmap.height <= 0) return
        val layer = ImageLayerView(context, LayoutInfo())
        layer.id = generateViewId()
        layer.imageAttribute = EditorImageAttribute(
            layer.id, layerType, false, bitmapCache.cachePath, 1f, null, null,
            FlipInfo(isFlipHorizontal = false, isFlipVertical = false), false, null, null
        )
        layer.setImageBitmap(bitmap)
        // Half of the canvas' shorter side, in the bitmap's aspect.
        val side = min(clipRect.width(), clipRect.height()) / 2f
        val scale = min(side / bitmap.width, side / bitmap.height)
        val w = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).toInt().coerceAtLeast(1)
        addView(layer, LayoutParams(w, h))
        val left = (clipRect.centerX() - w / 2f).toInt()
        val top = (clipRect.centerY() - h / 2f).toInt()
        layer.layout(left, top, left + w, top + h)
        selectLayer(layer)
        editorListener?.updateLayerList(0, layer.snapshotState())
        addLayer(layer)
        commitChange()
    }

    /** The selected image layer shows [bitmapCache] instead of its picture. */
    fun replaceBitmap(bitmapCache: BitmapCache, force: Boolean) {
        val layer = selectedLayer as? ImageLayerView
        if (layer == null) {
            addImageLayer(bitmapCache)
            return
        }
        val attribute = layer.imageAttribute
        if (!force && attribute?.imageCachePath == bitmapCache.cachePath) return
        layer.imageAttribute = attribute?.copy(imageCachePath = bitmapCache.cachePath)
        layer.setImageBitmap(bitmapCache.bitmap)
        layer.refresh(true)
        commitChange()
        editorListener?.updateLayerList(2, layer.snapshotState())
    }

    // ---- Selection ----

    fun getCurrentLayerAttribute(): EditorAttribute? = selectedLayer?.snapshotState()

    fun getBackgroundAttribute(): EditorBackgroundAttribute? =
        (getChildAt(0) as? BackgroundLayerView)?.backgroundAttribute

    fun getBackgroundLayerAttribute(): EditorBackgroundAttribute? = getBackgroundAttribute()

    /** The layers' attributes, top layer first, as the layer list shows them. */
    fun getEditorLayerAttributes(): MutableList<EditorAttribute> =
        children.toList().asReversed().mapNotNull { (it as? LayerView)?.snapshotState() }.toMutableList()

    fun selectLayer(layer: LayerView) {
        val old = selectedLayer
        if (old != null && old !== layer) {
            old.isSelectedLayer = false
            old.invalidate()
        }
        selectedLayer = layer
        layer.isSelectedLayer = true
        layer.invalidate()
        editorListener?.onLayerSelected(layer.snapshotState())
    }

    /** Selects the layer whose attribute has the id of [attribute]. */
    fun setCurrentLayer(attribute: EditorAttribute) {
        val layer = children.firstOrNull { (it as? LayerView)?.snapshotState()?.id == attribute.id }
        (layer as? LayerView)?.let { selectLayer(it) }
    }

    fun selectBackgroundLayer() {
        (getChildAt(0) as? BackgroundLayerView)?.let { selectLayer(it) }
    }

    fun deselectLayers() {
        val old = selectedLayer ?: return
        old.isSelectedLayer = false
        old.invalidate()
        selectedLayer = null
        editorListener?.onLayerSelected(null)
    }

    /** Makes the selected layer editable or not (the locked-layer sheet turns it off on close). */
    fun setInteractive(interactive: Boolean) = setLayerLocked(interactive)

    /**
     * Locks or unlocks the selected layer (a text layer through setEditable, which locks it when not editable, the
     * others through setDisabled); the listener gets the new attribute, so a locked layer shows its locked sheet and an unlocked
     * one its menu again.
     */
    fun setLayerLocked(locked: Boolean) {
        val layer = selectedLayer ?: return
        if (layer is TextLayerView) layer.setEditable(!locked) else (layer as? ImageLayerView)?.setDisabled(locked)
        val attribute = layer.snapshotState() ?: return
        commitChange()
        editorListener?.updateLayerList(2, attribute)
        editorListener?.onLayerSelected(attribute)
    }

    /** Drops the layer selection. */
    fun reset() = deselectLayers()

    /** The layer popup's lock: locks the selected layer, which then opens its locked sheet. */
    fun showLayerEditor(show: Boolean) {
        if (show) setLayerLocked(true)
    }

    fun deleteCurrentLayer() {
        val layer = selectedLayer ?: return
        val attribute = layer.snapshotState()
        removeView(layer)
        selectedLayer = null
        editorListener?.updateLayerList(1, attribute)
        editorListener?.onLayerSelected(null)
        commitChange()
    }

    /** Swaps two layers by their positions in the layer list (top layer first). */
    fun swapLayerOrder(from: Int, to: Int) {
        val last = childCount - 1
        val fromIndex = last - from
        val toIndex = last - to
        if (fromIndex !in 0..last || toIndex !in 0..last || fromIndex == toIndex) return
        val low = min(fromIndex, toIndex)
        val high = maxOf(fromIndex, toIndex)
        val lowView = getChildAt(low)
        val highView = getChildAt(high)
        // The higher index goes first, so the lower one stays valid.
        removeViewAt(high)
        removeViewAt(low)
        addView(highView, low)
        addView(lowView, high)
        notifyLayersChanged()
    }

    // ---- Changes ----

    /** The child order changed. */
    fun notifyLayersChanged() {
        invalidate()
        commitChange()
    }

    /** A layer changed its content. */
    fun notifyChanged() {
        refreshLayers()
        commitChange()
    }

    /** Records the canvas as it is now on the undo stack. */
    fun commitChange() {
        val snapshot = currentSnapshot ?: return
        saveLayerSnapshot(this, snapshot)
    }

    fun refreshLayers() {
        for (child in children) (child as? LayerView)?.refresh(false)
        invalidate()
    }

    fun refreshLayer(layer: LayerView) {
        layer.refresh(false)
        invalidate()
    }

    /** The second menu started to hide (a sheet opens, or the layer goes): the layers and the selection stay, redrawn. */
    fun restoreState() {
        refreshLayers()
    }

    /** Colours for the selected text layer, else for the background (one colour or a gradient). */
    fun applyColors(commit: Boolean, colors: IntArray) {
        if (colors.isEmpty()) return
        val text = selectedLayer as? TextLayerView
        if (text != null) {
            text.setTextColor(colors[0])
            text.invalidate()
            if (commit) {
                commitChange()
                editorListener?.updateLayerList(2, text.textAttribute)
            }
            return
        }
        val background = getChildAt(0) as? BackgroundLayerView ?: return
        background.backgroundAttribute = background.backgroundAttribute?.copy(bgCachePath = null, bgColor = colors)
        background.setImageBitmap(null)
        background.applyBackgroundColor()
        background.invalidate()
        if (commit) {
            commitChange()
            editorListener?.updateLayerList(2, background.backgroundAttribute)
        }
    }

    private fun updateImage(commit: Boolean, change: (EditorImageAttribute) -> EditorImageAttribute) {
        val layer = selectedLayer as? ImageLayerView ?: return
        val attribute = layer.imageAttribute ?: return
        layer.imageAttribute = change(attribute)
        layer.updateImage(this) { layer.invalidate() }
        if (commit) {
            commitChange()
            editorListener?.updateLayerList(2, layer.snapshotState())
        }
    }

    private fun updateText(commit: Boolean, change: (app.parcel.EditorTextAttribute) -> app.parcel.EditorTextAttribute) {
        val layer = selectedLayer as? TextLayerView ?: return
        val attribute = layer.textAttribute ?: return
        layer.setTextAttribute(change(attribute), clipRect)
        layer.invalidate()
        if (commit) {
            commitChange()
            editorListener?.updateLayerList(2, layer.textAttribute)
        }
    }

    fun updateImageOutline(outline: OutlineInfo?, commit: Boolean) =
        updateImage(commit) { it.copy(outline = outline) }

    fun updateImageShadow(shadow: ShadowInfo?, commit: Boolean) =
        updateImage(commit) { it.copy(shadow = shadow) }

    fun updateTextOutline(outline: OutlineInfo?, commit: Boolean) =
        updateText(commit) { it.copy(outline = outline) }

    fun updateTextShadow(shadow: ShadowInfo?, commit: Boolean) =
        updateText(commit) { it.copy(shadow = shadow) }

    fun updateTextFont(fontName: String?, commit: Boolean) =
        updateText(commit) { it.copy(textFontName = fontName) }

    fun updateTextBackground(background: TextBackgroundInfo?, commit: Boolean) =
        updateText(commit) { it.copy(background = background) }

    /** The outline of the selected layer, text or image. */
    fun updateBackgroundOutline(outline: OutlineInfo?, commit: Boolean) {
        if (selectedLayer is TextLayerView) updateTextOutline(outline, commit) else updateImageOutline(outline, commit)
    }

    /** The shadow of the selected layer, text or image. */
    fun updateBackgroundShadow(shadow: ShadowInfo?, commit: Boolean) {
        if (selectedLayer is TextLayerView) updateTextShadow(shadow, commit) else updateImageShadow(shadow, commit)
    }

    fun updateBackgroundBorder(border: BackgroundBorderInfo?, commit: Boolean) {
        val background = getChildAt(0) as? BackgroundLayerView ?: return
        background.backgroundAttribute = background.backgroundAttribute?.copy(border = border)
        background.invalidate()
        if (commit) {
            commitChange()
            editorListener?.updateLayerList(2, background.backgroundAttribute)
        }
    }

    // ---- Canvas size ----

    /** Animates the canvas to [size]; the layers keep their places relative to the canvas. */
    fun changeCanvasSize(size: CanvasSize) {
        val target = fitCanvas(size)
        canvasSize = size
        if (target.isEmpty || clipRect.isEmpty) {
            clipRect.set(target)
            relayoutLayers()
            commitChange()
            return
        }
        clipAnimator?.cancel()
        val start = RectF(clipRect)
        for (child in children) {
            val layer = child as? LayerView ?: continue
            layer.updateResizeRect(start, true)
            layer.tempSize = layer.resizeSize
            layer.tempCenterPoint = android.graphics.PointF(layer.stagingCenterPoint.x, layer.stagingCenterPoint.y)
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 250L
        animator.addUpdateListener(
            ClipRectAnimationListener(
                this, start,
                target.left - start.left, target.top - start.top,
                target.right - start.right, target.bottom - start.bottom,
                target.width() / start.width(), target.height() / start.height()
            )
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) finishAnimation()
            }
        })
        clipAnimator = animator
        animator.start()
    }

    /** The end of a canvas size change: the final places are stored and committed. */
    fun finishAnimation() {
        for (child in children) (child as? LayerView)?.updateResizeRect(clipRect, true)
        refreshLayers()
        commitChange()
    }

    // ---- Snapshots, undo and redo ----

    val currentSnapshot: ImageEditorSnapshot?
        get() {
            val size = canvasSize ?: return null
            val layers = children.mapNotNull { (it as? LayerView)?.buildLayerInfo(clipRect) }.toMutableList()
            return ImageEditorSnapshot(size.copy(), RectF(clipRect), layers)
        }

    fun undo() {
        if (!history.canUndo()) return
        history.redoStack.add(history.undoStack.removeAt(history.undoStack.lastIndex))
        restoreSnapshot(history.undoStack.last())
        notifyHistory()
    }

    fun redo() {
        if (history.redoStack.isEmpty()) return
        val snapshot = history.redoStack.removeAt(history.redoStack.lastIndex)
        history.undoStack.add(snapshot)
        restoreSnapshot(snapshot)
        notifyHistory()
    }

    /** Removes every layer; the cleared canvas is one more undo step. */
    fun clearAll() {
        if (childCount == 0) return
        for (child in children.toList()) {
            editorListener?.updateLayerList(1, (child as? LayerView)?.snapshotState())
        }
        removeAllViews()
        selectedLayer = null
        editorListener?.onLayerSelected(null)
        commitChange()
    }

    private fun notifyHistory() {
        editorListener?.setUndoRedoEnabled(history.canUndo(), history.redoStack.isNotEmpty(), true)
    }

    /** Rebuilds the layers of [snapshot] in this view; [onReady] runs when all are loaded. */
    private fun restoreSnapshot(snapshot: ImageEditorSnapshot, onReady: () -> Unit = {}) {
        clipAnimator?.cancel()
        removeAllViews()
        selectedLayer = null
        canvasSize = snapshot.canvasSize
        val fitted = fitCanvas(snapshot.canvasSize)
        clipRect.set(if (fitted.isEmpty) snapshot.clipRect else fitted)
        var pending = snapshot.layerList.size
        if (pending == 0) onReady()
        for (layerSnapshot in snapshot.layerList) {
            val layer: LayerView = when (layerSnapshot.viewLayerType) {
                1 -> BackgroundLayerView(context, layerSnapshot.layoutInfo.copy())
                2 -> TextLayerView(context, layerSnapshot.layoutInfo.copy())
                else -> ImageLayerView(context, layerSnapshot.layoutInfo.copy())
            }
            layer.bindLayer(this, layerSnapshot, clipRect) {
                pending--
                if (pending == 0) onReady()
            }
        }
        invalidate()
    }

    /** Shows [snapshot] read-only (the export preview); [onReady] runs once it is drawn. */
    fun showSnapshot(snapshot: ImageEditorSnapshot, onReady: () -> Unit) {
        doOnLayout {
            restoreSnapshot(snapshot) {
                for (child in children) (child as? LayerView)?.setEditable(false)
                onReady()
            }
        }
    }

    /** The canvas at its own pixel size, without selection frames. */
    fun getEditorBitmap(): Bitmap {
        val size = canvasSize
        val w = size?.width ?: clipRect.width().toInt()
        val h = size?.height ?: clipRect.height().toInt()
        val bitmap = Bitmap.createBitmap(w.coerceAtLeast(1), h.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        if (clipRect.isEmpty) return bitmap
        val canvas = Canvas(bitmap)
        canvas.scale(w / clipRect.width(), h / clipRect.height())
        canvas.translate(-clipRect.left, -clipRect.top)
        val layers = children.mapNotNull { it as? LayerView }.toList()
        layers.forEach { it.saveMode = true }
        try {
            for (layer in layers) drawChild(canvas, layer, drawingTime)
        } finally {
            layers.forEach { it.saveMode = false }
        }
        return bitmap
    }

    // ---- Drawing ----

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(clipRect)
        super.dispatchDraw(canvas)
        canvas.restore()
        if (!clipRect.isEmpty) canvas.drawRect(clipRect, framePaint)
        if (snapMode == 1 || snapMode == 2) {
            canvas.drawLine(clipRect.centerX(), clipRect.top, clipRect.centerX(), clipRect.bottom, guidePaint)
        }
        if (snapMode == 1 || snapMode == 3) {
            canvas.drawLine(clipRect.left, clipRect.centerY(), clipRect.right, clipRect.centerY(), guidePaint)
        }
    }

    // ---- Touch: tap selects, one finger moves, two fingers scale and rotate ----

    private fun findLayerAt(x: Float, y: Float): LayerView? {
        for (i in childCount - 1 downTo 0) {
            val layer = getChildAt(i) as? LayerView ?: continue
            if (layer.canInteract() && layer.containsPoint(x, y)) return layer
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                touchMoved = false
                val layer = findLayerAt(event.x, event.y)
                touchLayer = layer
                if (layer == null) {
                    deselectLayers()
                } else if (layer !== selectedLayer) {
                    selectLayer(layer)
                }
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                lastSpan = span(event)
                lastAngle = angle(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val layer = touchLayer ?: return true
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    val angle = angle(event)
                    if (lastSpan > 0f && span > 0f) {
                        val factor = span / lastSpan
                        layer.scaleX *= factor
                        layer.scaleY *= factor
                    }
                    layer.rotation += angle - lastAngle
                    lastSpan = span
                    lastAngle = angle
                    touchMoved = true
                } else {
                    val dx = event.x - lastX
                    val dy = event.y - lastY
                    lastX = event.x
                    lastY = event.y
                    if (dx != 0f || dy != 0f) {
                        touchMoved = true
                        snapMode = layer.translateWithSnap(dx, dy, clipRect.centerX(), clipRect.centerY()) {
                            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        }
                    }
                }
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The finger left on the screen carries on moving the layer.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
                lastSpan = 0f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val layer = touchLayer
                touchLayer = null
                postDelayed(hideGuides, 100L)
                if (layer != null && touchMoved) {
                    layer.updateResizeRect(clipRect, true)
                    commitChange()
                    editorListener?.updateLayerList(2, layer.snapshotState())
                }
            }
        }
        return true
    }

    private fun span(event: MotionEvent): Float =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    private fun angle(event: MotionEvent): Float = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()

    override fun onDetachedFromWindow() {
        clipAnimator?.cancel()
        removeCallbacks(hideGuides)
        super.onDetachedFromWindow()
    }

    companion object {
        /** Read by EditorPaintFactory before it builds a paint. */
        @JvmField
        var initMarker: Int = 0

        @JvmStatic
        fun history(view: ImageEditorView): History = view.history

        /** Adds [bitmapCache] as a new image layer of [imageEditorView]: a photo, or a sticker (layerType 3). */
        @JvmStatic
        fun updateBitmap(imageEditorView: ImageEditorView, bitmapCache: BitmapCache, layerType: Int = 0) {
            imageEditorView.addImageLayer(bitmapCache, layerType)
        }

        /** Commits the canvas (the delayed save after a change). */
        @JvmStatic
        fun runPrimaryAction(view: ImageEditorView) {
            view.commitChange()
        }

        /** Hides the snap guide lines. */
        @JvmStatic
        fun runSecondaryAction(view: ImageEditorView) {
            view.snapMode = LayerView.STATE_NONE
            view.invalidate()
        }
    }
}
