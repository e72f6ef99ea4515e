/*
 * Opens attribute sheets for the layer selected in binding.editorView and tracks which of them
 * exist. Each show method reads the current layer attribute, hides the lazily built second-level
 * panel if it is shown, and builds one sheet. Handler objects built with this controller go into
 * each sheet, and some share a Ref holder that carries the attribute value. A sheet expands at
 * once when the root view is laid out; otherwise a LayoutChangeRemover with a per-sheet index is
 * registered on the root. The padding getters and isAnyPanelShowing read the same nullable sheet
 * fields that the show methods fill.
 */
package app.editor3

import app.binding.ActivityEditorBinding2
import app.design.ColorConfigViewModel
import app.editor.CropPanel
import app.editor.FilterPanel2
import app.editor.menu.BackgroundMenuSheet
import app.editor.menu.ColorPanelSheet
import app.editor.menu.FlipPanelSheet
import app.editor.menu.FontPickerSheet
import app.editor.menu.OpacitySheet
import app.editor.menu.OutlineBottomSheet
import app.editor.menu.OutlinePanel
import app.editor.menu.ShadowMenuController
import app.editor.menu.TextBackgroundSheet
import app.editor.menu.ViewPagerMenuSheet
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.parcel.BackgroundBorderInfo
import app.parcel.EditorAttribute
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorImageAttribute
import app.parcel.EditorTextAttribute
import app.parcel.FlipInfo
import app.parcel.OutlineInfo
import app.parcel.ShadowInfo
import app.parcel.TextBackgroundInfo
import app.editor.FilterPanel as PreviewPanel
import app.albums.FlowWrapper
import app.colorflow.ErrorHandlerSuspend
import app.colorflow.ItemEventEmitter
import app.editor.render.ImageLayerView
import app.editor.render.LayerActionLambda
import app.media3.FilterListProducer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import app.editor.views.BaseCustomLayout
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.protobuf.Internal
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Every sheet is built against activity, binding.main or binding.contentLayout. The bottom sheets
 * also get style, listener and tracker unchanged, while the three image panels take none of these.
 */
class AttributePanelController(
    val activity: ImageEditorActivity,
    val viewModel: ColorConfigViewModel,
    @JvmField val binding: ActivityEditorBinding2,
    val mode: Int,
    val style: Int,
    val listener: EditorViewCallback,
    val tracker: EditorViewFlagCallback
) {

    /**
     * Created on the first read of panel by invoking ViewResetHandler with index 3 and casting the
     * result to OutlinePanel. The cast throws ClassCastException if that result is any other type.
     */
    internal val lazyPanel = lazy { ViewResetHandler(this, 3).invoke() as OutlinePanel }

    /**
     * Read only by showSizePanel, which hands it to ColorPanelSheet as is, null included.
     */
    var indexList: Internal.IntList? = null

    /**
     * Any first read creates the panel through lazyPanel, including the isShown checks at the top
     * of the show methods and setAttribute.
     */
    internal val panel: OutlinePanel by lazyPanel
    /**
     * Each field below is null until its show method creates it. The field names do not follow the
     * sheet types: rotationPanel holds a BackgroundMenuSheet, shadowPanel a FontPickerSheet,
     * borderPanel a ShadowMenuController, cornerPanel a TextBackgroundSheet and colorPanel a
     * FlipPanelSheet.
     */
    var textPanel: CropPanel? = null
    var overlayPanel: PreviewPanel? = null
    @JvmField var cornerPanel: TextBackgroundSheet? = null
    var stickerPanel: FilterPanel2? = null
    @JvmField var filterPanel: ViewPagerMenuSheet? = null
    @JvmField var sizePanel: ColorPanelSheet? = null
    @JvmField var colorPanel: FlipPanelSheet? = null
    @JvmField var rotationPanel: BackgroundMenuSheet? = null
    @JvmField var shadowPanel: FontPickerSheet? = null
    @JvmField internal var strokePanel: OutlineBottomSheet? = null
    @JvmField var opacityPanel: OpacitySheet? = null
    @JvmField var borderPanel: ShadowMenuController? = null

    /**
     * Returns the rotationPanel peek height plus a 16 dp margin in pixels, or just the margin
     * while that panel is null. With density 2.0 the margin is 16 * 2 = 32 after
     * rounding. The density comes from Resources.getSystem(), so it follows the system display
     * metrics, not the activity's configuration.
     */
    fun getSidePadding(): Int {
        val r = rotationPanel?.getPeekHeightPx() ?: 0
        val d = 16
        val scale = Resources.getSystem().displayMetrics.density
        val p = (d * scale).roundToInt()
        return r + p
    }

    /**
     * Works the same way as getSidePadding, but adds filterPanel's peek height. With density 3.0
     * and no filterPanel it returns 0 + 48 = 48.
     */
    fun getBottomPadding(): Int {
        val r = filterPanel?.getPeekHeightPx() ?: 0
        val d = 16
        val scale = Resources.getSystem().displayMetrics.density
        val p = (d * scale).roundToInt()
        return r + p
    }

    /**
     * Adds the 16 dp margin to strokePanel.peakHeight(), or to 0 while strokePanel is null.
     */
    fun getStartPadding(): Int {
        val r = strokePanel?.peakHeight() ?: 0
        val d = 16
        val scale = Resources.getSystem().displayMetrics.density
        val p = (d * scale).roundToInt()
        return r + p
    }

    /**
     * Adds the 16 dp margin to borderPanel.computeHeight(), or to 0 while borderPanel is null.
     */
    fun getEndPadding(): Int {
        val r = borderPanel?.computeHeight() ?: 0
        val d = 16
        val scale = Resources.getSystem().displayMetrics.density
        val p = (d * scale).roundToInt()
        return r + p
    }

    /**
     * Adds the 16 dp margin to cornerPanel.computeSheetHeight(), or to 0 while cornerPanel is
     * null.
     */
    fun getTopPadding(): Int {
        val r = cornerPanel?.computeSheetHeight() ?: 0
        val d = 16
        val scale = Resources.getSystem().displayMetrics.density
        val p = (d * scale).roundToInt()
        return r + p
    }

    // Hides the first open panel; returns true if one was open.
    fun isAnyPanelShowing(): Boolean {
        // The order of the checks decides which sheet closes. If filterPanel and sizePanel are
        // both open, one call closes only filterPanel, and a second call then closes sizePanel.
        if (filterPanel?.hide() == true) { return true }
        if (sizePanel?.hide() == true) { return true }
        if (shadowPanel?.hide() == true) { return true }
        if (opacityPanel?.hide() == true) { return true }
        if (strokePanel?.hide() == true) { return true }
        if (borderPanel?.hide() == true) { return true }
        if (cornerPanel?.hide() == true) { return true }
        if (rotationPanel?.hide() == true) { return true }
        if (colorPanel?.hide() == true) { return true }
        // For the three image panels, hide(false) is called without checking a result. Any
        // non-null one ends the scan with true, and none of these fields is cleared here.
        textPanel?.let { it.hide(false); return true }
        overlayPanel?.let { it.hide(false); return true }
        stickerPanel?.let { it.hide(false); return true }

        return false
    }

    /**
     * Forwards to panel, so the first call also creates it.
     */
    fun setAttribute(attribute: EditorAttribute) {
        panel.setAttribute(attribute)
    }

    /**
     * Builds the sheet only while rotationPanel is null. Panel is hidden before the layer type is
     * checked, so with a non-background layer or none selected, panel is closed and no sheet
     * opens.
     */
    fun showRotationPanel() {
        if (rotationPanel == null) {
            if (panel.isShown()) {
                panel.hideIfShown(false)
            }
            val t = binding.editorView.getCurrentLayerAttribute()
            if (t is EditorBackgroundAttribute) {
                // The border is wrapped in a Ref.ObjectRef so the three handlers below share one
                // holder with the sheet's starting value.
                val border = Ref.ObjectRef<BackgroundBorderInfo>()
                border.element = t.border
                // A background without a border gets BackgroundBorderInfo(0f, Color.WHITE). The
                // same value is passed to updateBackgroundBorder with false and to the sheet, so
                // both start from it.
                if (border.element == null) {
                    border.element = BackgroundBorderInfo(0f, Color.WHITE)
                    binding.editorView.updateBackgroundBorder(border.element, false)
                }
                val v = LayerAttributeUpdater(0, this@AttributePanelController, border)
                val updateCallback = LayerIntUpdater(0, this@AttributePanelController, border)
                val applyCallback = AttributeApplyTask(this@AttributePanelController, border)
                val resetCallback = ViewResetHandler(this@AttributePanelController, 0)
                rotationPanel = BackgroundMenuSheet(
                    binding.main,
                    style,
                    border.element,
                    v,
                    updateCallback,
                    applyCallback,
                    listener,
                    tracker,
                    resetCallback
                )
                val root = binding.root
                // Expanding needs a laid-out root with no pending layout request. Otherwise
                // LayoutChangeRemover with index 0 is added to the root and the sheet is not
                // expanded here.
                if (root.isLaidOut && !root.isLayoutRequested) {
                    rotationPanel?.expand()
                } else {
                    root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 0))
                }
            }
        }
    }

    /** The image layer's filter panel (item 103); the filter list of its picture comes through itemEvents. */
    fun showImageFilterPanel() {
        // Returns with nothing changed unless the current layer is an ImageLayerView whose
        // imageBitmap is non-null.
        val layer = binding.editorView.currentLayer as? ImageLayerView ?: return
        val bitmap = layer.imageBitmap ?: return
        if (panel.isShown()) panel.hideIfShown(false)
        // FilterListProducer.produce runs inside the flow on Dispatchers.IO. Errors thrown
        // upstream reach ErrorHandlerSuspend through catch, after a cast to catch's suspend lambda
        // type.
        val filters = flow<Any?> { FilterListProducer(bitmap, viewModel.repository).produce(this) }.flowOn(Dispatchers.IO)
            .catch(ErrorHandlerSuspend(0, viewModel, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
        // launchIn returns at once, so collection runs in viewModelScope alongside the panel built
        // below and outlives this call.
        FlowWrapper(filters, ItemEventEmitter(viewModel, null), 6).launchIn(viewModel.viewModelScope)
        val filterInfo = layer.imageAttribute?.filterInfo
        // stickerPanel is reassigned on every call with no null check, and closed(9) runs when it
        // closes.
        stickerPanel = FilterPanel2(activity, binding.contentLayout, bitmap, 0, 0, 0f, filterInfo,
            LayerActionLambda(2, filterInfo, this), closed(9))
    }

    /** The image layer's adjust panel (item 105); its result becomes the layer's adjustImageInfo. */
    fun showImageAdjustPanel() {
        val layer = binding.editorView.currentLayer as? ImageLayerView ?: return
        val bitmap = layer.imageBitmap ?: return
        if (panel.isShown()) panel.hideIfShown(false)
        // overlayPanel is reassigned on every call, starting from the layer's adjustImageInfo,
        // which may be null, with closed(6) as its close action.
        overlayPanel = PreviewPanel(activity, binding.contentLayout, bitmap,
            LayerActionLambda(1, layer.imageAttribute?.adjustImageInfo, this), closed(6))
    }

    /** The image layer's crop panel (item 104); the cropped picture replaces the layer's. */
    fun showImageCropPanel() {
        val layer = binding.editorView.currentLayer as? ImageLayerView ?: return
        val bitmap = layer.imageBitmap ?: return
        if (panel.isShown()) panel.hideIfShown(false)
        // The crop result is used only when it is a BitmapCache. It then replaces the layer bitmap
        // through replaceBitmap(crop, true), and any other result type is dropped.
        textPanel = CropPanel(activity, binding.contentLayout, bitmap,
            { (it as? app.model2.BitmapCache)?.let { crop -> binding.editorView.replaceBitmap(crop, true) } },
            closed(8), true, bitmap)
    }

    /** The close of an image layer's own panel (filter, adjust, crop): ViewResetHandler [which] drops it, and the layer's menu shows again. */
    private fun closed(which: Int): () -> Any? = { ViewResetHandler(this, which)(); binding.editorView.getCurrentLayerAttribute()?.let { applyAttribute(it, false) } }

    /** The text layer's font sheet (item 301); a tapped font becomes the layer's. */
    fun showFontPanel() {
        // Only while shadowPanel is null. A non-text layer returns before panel is hidden, unlike
        // in showRotationPanel.
        if (shadowPanel == null) {
            val t = binding.editorView.getCurrentLayerAttribute() as? EditorTextAttribute ?: return
            if (panel.isShown()) { panel.hideIfShown(false) }
            shadowPanel = FontPickerSheet(activity, binding.main, style, t.textFontName ?: "",
                EditorActionHandler(this, 3), EditorActionHandler(this, 3), listener, tracker, ViewResetHandler(this, 1))
            val root = binding.root
            // Deferred expansion registers LayoutChangeRemover index 8.
            if (root.isLaidOut && !root.isLayoutRequested) {
                shadowPanel?.expand()
            } else {
                root.addOnLayoutChangeListener(LayoutChangeRemover(this, 8))
            }
        }
    }

    fun showFilterPanel() {
        if (filterPanel == null) {
            // When the panel's adapter has no items, the panel is first bound to the current
            // attribute. With no layer selected it is bound to EditorBackgroundAttribute(null,
            // intArrayOf(0)). The cast to ColorTextMenuAdapter throws if the adapter value is
            // another type.
            if ((panel.adapter.value as app.adapter.ColorTextMenuAdapter).items.isEmpty()) {
                var t = binding.editorView.getCurrentLayerAttribute()
                if (t == null) {
                    t = EditorBackgroundAttribute(null, intArrayOf(0))
                }
                panel.setAttribute(t)
            }
            if (panel.isShown()) {
                panel.hideIfShown(false)
            }
            val t2 = binding.editorView.getBackgroundAttribute()
            // Only a background with no bgCachePath passes its bgColor. A background with a cache
            // path, or no background at all, gives null, and the sheet then receives an empty
            // IntArray.
            val color = if (t2 != null && t2.bgCachePath == null) {
                t2.bgColor
            } else {
                null
            }
            // The handler uses EditorActionHandler index 0, and the finish action uses
            // ViewResetHandler index 11. Deferred expansion below uses index 1.
            val colorCallback = EditorActionHandler(this@AttributePanelController, 0)
            val finishCallback = ViewResetHandler(this@AttributePanelController, 11)
            filterPanel = ViewPagerMenuSheet(
                activity,
                binding.main,
                style,
                color ?: intArrayOf(),
                colorCallback,
                listener,
                tracker,
                finishCallback
            )
            val root = binding.root
            if (root.isLaidOut && !root.isLayoutRequested) {
                filterPanel?.expand()
            } else {
                root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 1))
            }
        }
    }

    /**
     * Unlike the other sheets, this one is rebuilt on every call even when sizePanel is already
     * set. The previous sheet is replaced in the field without being hidden here.
     */
    fun showSizePanel(baseValue: Int, type: Int) {
        if (panel.isShown()) {
            panel.hideIfShown(false)
        }
        // type goes both into EditorValueCallback (index 0) and straight into ColorPanelSheet,
        // next to baseValue.
        val sizeIntCallback = EditorValueCallback(type, this@AttributePanelController, 0)
        val selectionCallback = EditorActionHandler(this@AttributePanelController, 2)
        val finishCallback = ViewResetHandler(this@AttributePanelController, 12)
        sizePanel = ColorPanelSheet(
            activity,
            binding.main,
            style,
            baseValue,
            type,
            indexList,
            sizeIntCallback,
            selectionCallback,
            listener,
            tracker,
            finishCallback
        )
        val root = binding.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            // When the root is laid out, any expanded filter, stroke, border, corner or rotation
            // sheet is hidden before the new sheet expands. The deferred path only registers index
            // 2.
            if (filterPanel?.isExpanded() == true) { filterPanel?.hide() }
            if (strokePanel?.isExpanded() == true) { strokePanel?.hide() }
            if (borderPanel?.isExpanded() == true) { borderPanel?.hide() }
            if (cornerPanel?.isExpanded() == true) { cornerPanel?.hide() }
            if (rotationPanel?.isExpanded() == true) { rotationPanel?.hide() }
            sizePanel?.expand()
        } else {
            root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 2))
        }
    }

    fun showColorPanel(colorIndex: Int) {
        if (colorPanel == null) {
            if (panel.isShown()) { panel.hideIfShown(false) }
            val t = binding.editorView.getCurrentLayerAttribute()
            // colorIndex picks the attribute type: 0 for background, 1 for image, 2 for text. For
            // example, colorIndex 1 with a text layer selected gives null, and then no sheet is
            // built even though panel was already hidden.
            val baseFlip: FlipInfo? = when (colorIndex) {
                0 -> (t as? EditorBackgroundAttribute)?.let { it.flipInfo }
                1 -> (t as? EditorImageAttribute)?.let { it.flipInfo }
                2 -> (t as? EditorTextAttribute)?.let { it.flipInfo }
                else -> null
            }
            if (baseFlip != null) {
                // The flip goes into an untyped Ref shared with ParamChangeHandler. h and v are
                // read from it once to seed the sheet. Unlike stroke and shadow, a missing
                // flipInfo gets no default.
                val flipRef = Ref.ObjectRef<Any?>()
                flipRef.element = baseFlip
                val h = (flipRef.element as FlipInfo).isFlipHorizontal
                val v = (flipRef.element as FlipInfo).isFlipVertical
                val colorCallback = ParamChangeHandler(colorIndex, this@AttributePanelController, flipRef)
                val finishCallback = ViewResetHandler(this@AttributePanelController, 10)
                colorPanel = FlipPanelSheet(
                    binding.main,
                    style,
                    h,
                    v,
                    colorCallback,
                    listener,
                    tracker,
                    finishCallback
                )
                val root = binding.root
                if (root.isLaidOut && !root.isLayoutRequested) {
                    colorPanel?.expand()
                } else {
                    root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 3))
                }
            }
        }
    }

    fun showOpacityPanel(type: Int) {
        if (opacityPanel == null) {
            if (panel.isShown()) { panel.hideIfShown(false) }
            // Type 0 reads textOpacity from a text layer, 1 reads opacity from a background, and 2
            // reads opacity from an image. A mismatch, a null value or any other type opens at 1f;
            // for example, type 1 with an image layer selected opens at 1f.
            val opacity = when (type) {
                0 -> {
                    val t = binding.editorView.getCurrentLayerAttribute()
                    (t as? EditorTextAttribute)?.let { it.textOpacity } ?: 1f
                }
                1 -> {
                    val t = binding.editorView.getCurrentLayerAttribute()
                    (t as? EditorBackgroundAttribute)?.let { it.opacity } ?: 1f
                }
                2 -> {
                    val t = binding.editorView.getCurrentLayerAttribute()
                    (t as? EditorImageAttribute)?.let { it.opacity } ?: 1f
                }
                else -> 1f
            }
            // This is the same callback class as sizePanel's but with index 1, and it carries the
            // same type.
            val callback = EditorValueCallback(type, this@AttributePanelController, 1)
            val resetCallback = ViewResetHandler(this@AttributePanelController, 7)
            opacityPanel = OpacitySheet(
                binding.main,
                style,
                opacity,
                callback,
                listener,
                tracker,
                resetCallback
            )
            val root = binding.root
            if (root.isLaidOut && !root.isLayoutRequested) {
                opacityPanel?.expand()
            } else {
                root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 4))
            }
        }
    }

    fun showStrokePanel(type: Int) {
        if (strokePanel == null) {
            if (panel.isShown()) { panel.hideIfShown(false) }
            val t = binding.editorView.getCurrentLayerAttribute()
            // For type 0, if the layer is not an image or has no outline, a new OutlineInfo() is
            // written through updateImageOutline with true before the sheet opens. Type 1 does the
            // same for text. Any other type gives null, and nothing is built.
            val baseOutline = when (type) {
                0 -> {
                    (t as? EditorImageAttribute)?.let { it.outline }
                        ?: OutlineInfo().also { binding.editorView.updateImageOutline(it, true) }
                }
                1 -> {
                    (t as? EditorTextAttribute)?.let { it.outline }
                        ?: OutlineInfo().also { binding.editorView.updateTextOutline(it, true) }
                }
                else -> null
            }
            if (baseOutline != null) {
                val outlineRef = Ref.ObjectRef<Any?>()
                outlineRef.element = baseOutline
                // All five handlers share outlineRef and receive type. ParamChangeHandler,
                // IntValueHandler and SizeReporter also get second indexes 0, 3, 1 and 1, and
                // ToggleActionLambda gets 1. showShadowPanel uses the same classes with other
                // indexes.
                val colorCallback = ParamChangeHandler(type, 0, this@AttributePanelController, outlineRef)
                val widthCallback = ParamChangeHandler(type, 3, this@AttributePanelController, outlineRef)
                val opacityCallback = IntValueHandler(type, 1, this@AttributePanelController, outlineRef)
                val sizeCallback = SizeReporter(type, 1, this@AttributePanelController, outlineRef)
                val patternCallback = ToggleActionLambda(type, this@AttributePanelController, 1)
                val resetCallback = ViewResetHandler(this@AttributePanelController, 13)
                strokePanel = OutlineBottomSheet(
                    binding.main,
                    style,
                    outlineRef.element as OutlineInfo,
                    colorCallback,
                    widthCallback,
                    opacityCallback,
                    sizeCallback,
                    patternCallback,
                    listener,
                    tracker,
                    resetCallback
                )
                val root = binding.root
                if (root.isLaidOut && !root.isLayoutRequested) {
                    strokePanel?.expand()
                } else {
                    root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 5))
                }
            }
        }
    }

    /**
     * Always rebinds the panel, creating it if needed. It calls animateTranslation(true, animate)
     * only when the panel is not shown, so an already shown panel is just rebound.
     */
    fun applyAttribute(attribute: EditorAttribute, animate: Boolean) {
        panel.setAttribute(attribute)
        if (!panel.isShown()) {
            panel.animateTranslation(true, animate)
        }
    }

    fun showShadowPanel(alphaIndex: Int) {
        if (borderPanel == null) {
            if (panel.isShown()) { panel.hideIfShown(false) }
            val t = binding.editorView.getCurrentLayerAttribute()
            // alphaIndex 0 reads an image shadow and 1 a text shadow. A missing or mismatched
            // value is replaced by ShadowInfo(), which is written to the editor view with true
            // first, and any other index builds nothing.
            val baseShadow = when (alphaIndex) {
                0 -> {
                    (t as? EditorImageAttribute)?.let { it.shadow }
                        ?: ShadowInfo().also { binding.editorView.updateImageShadow(it, true) }
                }
                1 -> {
                    (t as? EditorTextAttribute)?.let { it.shadow }
                        ?: ShadowInfo().also { binding.editorView.updateTextShadow(it, true) }
                }
                else -> null
            }
            if (baseShadow != null) {
                val shadowRef = Ref.ObjectRef<Any?>()
                shadowRef.element = baseShadow
                // Six handlers share shadowRef: SelectionHandler, ParamChangeHandler with indexes
                // 1 and 2, IntValueHandler and SizeReporter with index 0, and ToggleActionLambda
                // with index 0.
                val selectCallback = SelectionHandler(alphaIndex, this@AttributePanelController, shadowRef)
                val redCallback = ParamChangeHandler(alphaIndex, 1, this@AttributePanelController, shadowRef)
                val greenCallback = ParamChangeHandler(alphaIndex, 2, this@AttributePanelController, shadowRef)
                val shadowCallback = IntValueHandler(alphaIndex, 0, this@AttributePanelController, shadowRef)
                val offsetCallback = SizeReporter(alphaIndex, 0, this@AttributePanelController, shadowRef)
                val alphaCallback = ToggleActionLambda(alphaIndex, this@AttributePanelController, 0)
                val resetCallback = ViewResetHandler(this@AttributePanelController, 5)
                borderPanel = ShadowMenuController(
                    binding.main,
                    style,
                    shadowRef.element as ShadowInfo,
                    selectCallback,
                    redCallback,
                    greenCallback,
                    shadowCallback,
                    offsetCallback,
                    alphaCallback,
                    listener,
                    tracker,
                    resetCallback
                )
                val root = binding.root
                if (root.isLaidOut && !root.isLayoutRequested) {
                    borderPanel?.expand()
                } else {
                    root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 6))
                }
            }
        }
    }

    fun showCornerPanel() {
        if (cornerPanel == null) {
            if (panel.isShown()) { panel.hideIfShown(false) }
            val t = binding.editorView.getCurrentLayerAttribute()
            // Only text layers get this sheet. A missing background becomes TextBackgroundInfo(0,
            // 0f), written with false, and that same value seeds the sheet.
            if (t is EditorTextAttribute) {
                val cornerRef = Ref.ObjectRef<TextBackgroundInfo>()
                cornerRef.element = t.background
                if (cornerRef.element == null) {
                    cornerRef.element = TextBackgroundInfo(0, 0f)
                    binding.editorView.updateTextBackground(cornerRef.element, false)
                }
                val v = LayerAttributeUpdater(1, this@AttributePanelController, cornerRef)
                val updateCallback = LayerIntUpdater(1, this@AttributePanelController, cornerRef)
                // Here the Ref is passed before the controller, the reverse of the call in
                // showRotationPanel. LayerAttributeUpdater and LayerIntUpdater take index 1 here
                // instead of 0.
                val applyCallback = AttributeApplyTask(cornerRef, this@AttributePanelController)
                val resetCallback = ViewResetHandler(this@AttributePanelController, 2)
                cornerPanel = TextBackgroundSheet(
                    binding.main,
                    style,
                    cornerRef.element,
                    v,
                    updateCallback,
                    applyCallback,
                    listener,
                    tracker,
                    resetCallback
                )
                val root = binding.root
                if (root.isLaidOut && !root.isLayoutRequested) {
                    cornerPanel?.expand()
                } else {
                    root.addOnLayoutChangeListener(LayoutChangeRemover(this@AttributePanelController, 7))
                }
            }
        }
    }

    /** The second-level menu panel, under the name the editor screen calls. */
    @JvmName("outlinePanel")
    internal fun getPanel(): OutlinePanel = panel

    /** [setAttribute] under the name the editor screen calls. */
    fun bindAttribute(attribute: EditorAttribute) = setAttribute(attribute)

    /** [applyAttribute] under the name the editor screen calls. */
    fun showAttributePanel(attribute: EditorAttribute, animate: Boolean) = applyAttribute(attribute, animate)

    /** [showSizePanel] under the name the colour-picker callbacks call. */
    fun showColorPicker(color: Int, type: Int) = showSizePanel(color, type)

    /** The canvas background sheet ([showFilterPanel]) under the name the editor calls. */
    fun showBackgroundPanel() = showFilterPanel()

    /** A colour chosen in the picker: the panel is rebound to the selected layer, which now holds it. */
    fun onColorSelected(event: app.event.ColorChosenEvent) {
        // The event's contents are not read here. The panel is rebound from the selected layer,
        // and nothing happens when no layer is selected.
        binding.editorView.getCurrentLayerAttribute()?.let { setAttribute(it) }
    }
}
