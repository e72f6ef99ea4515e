/*
 * Implements one-argument callbacks for the image editor screen, where the action code fixed at
 * construction decides how the untyped argument is cast and handled. Colour picks update the size
 * panel, canvas-size and layer-select actions go straight to the editor view, and the layer menu
 * reorders, duplicates, edits or deletes the current layer. Every other action code treats the
 * argument as a main-menu RatioItem. Some main-menu entries build bottom sheets that expand at
 * once if the root view is already laid out, or else register a layout-change listener. The class
 * builds new instances of itself with other action codes to serve as child callbacks of those
 * sheets.
 */
package app.editor.callbacks

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsLogger
import app.async.ColorHelper
import app.bitmapcache.VibrationHelper
import app.editor.menu.CanvasSizeSheet
import app.editor.menu.LayerPreviewSheet
import app.editor.render.BackgroundLayerView
import app.editor.render.EditorCanvasView
import app.editor.render.ImageLayerView
import app.editor.render.LayerView
import app.editor.render.TextLayerView
import app.editor.save.TextEditDialog
import app.editor.views.OneShotLayoutListener
import app.model2.CanvasSize
import app.model2.EditorMenuItem
import app.model2.RatioItem
import app.parcel.EditorAttribute
import app.parcel.LayoutInfo
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

/**
 * ImageEditorActivity 的回调集合，按 action 分发；未列出的 action 都按编辑器主菜单处理。
 */
class EditorActionHandler(
    private val activity: ImageEditorActivity,
    private val action: Int
) : Function1<Any?, Unit> {

    /**
     * The cast in each branch must match the action code; a wrong argument type throws
     * ClassCastException, and a null argument fails every cast here.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            ACTION_COLOR -> handleColor(p1 as Int)
            ACTION_CANVAS_SIZE -> handleCanvasSize(p1 as CanvasSize)
            ACTION_ADD_LAYER -> handleAddLayer(p1 as View)
            ACTION_LAYER_SELECT -> handleLayerSelect(p1 as EditorAttribute)
            ACTION_LAYER_MENU -> handleLayerMenu(p1 as EditorMenuItem)
            else -> handleEditorMenu(p1 as RatioItem)
        }
    }

    // ---- 颜色选择回调 ----
    private fun handleColor(colorInt: Int) {
        // Nothing happens when the size panel is absent.
        val panel = activity.getEditorController().sizePanel
        if (panel != null) {
            panel.binding.colorPickerView.setColor(colorInt)
            panel.binding.hexButton.text = ColorHelper.toHexString(colorInt)
            panel.colorCallbacks.invoke(colorInt, 3)
            // A colour already in the preset adapter's list still updates the picker, the hex
            // label and the callbacks, but only a colour not in that list becomes currentColor and
            // is passed to the presenter.
            val isColorInRecent = panel.presetAdapter.colors.contains(colorInt)
            if (!isColorInRecent) {
                panel.currentColor = colorInt
                panel.presenter.invoke(colorInt)
            }
        }
    }

    // ---- 画布尺寸变更 ----
    private fun handleCanvasSize(size: CanvasSize) {
        val editorView = activity.getBinding().editorView
        editorView.changeCanvasSize(size)
    }

    // ---- 点击后编辑当前图层 ----
    @Suppress("UNUSED_PARAMETER")
    private fun handleAddLayer(view: View) {
        // The clicked view isn't used; the attribute panel opens for whichever layer is current,
        // and the method returns quietly when there is none.
        val layerAttr = activity.getBinding().editorView.getCurrentLayerAttribute()
            ?: return
        activity.getEditorController().showAttributePanel(layerAttr, false)
    }

    // ---- 图层选择 ----
    private fun handleLayerSelect(attr: EditorAttribute) {
        val stateCtx = activity.toolbarHolder.value
        // The holder's value is cast to VibrationHelper before vibrating, so it must hold one.
        VibrationHelper.vibrate2(stateCtx as VibrationHelper)
        activity.getBinding().editorView.setCurrentLayer(attr)
    }

    // ---- 图层操作菜单（上移/下移/复制/编辑/删除） ----
    private fun handleLayerMenu(menuItem: EditorMenuItem) {
        val editorView = activity.getBinding().editorView
        when (menuItem.actionId) {
            // Action 1 moves the current layer one step up the child order; a layer already at the
            // last index stays put. Example: with 4 children and the layer at index 2, it is
            // removed and reinserted at 3, the end.
            1 -> {
                val current = editorView.currentLayerView
                if (current != null) {
                    val i = editorView.indexOfChild(current)
                    if (i != editorView.getChildCount() - 1) {
                        editorView.removeView(current)
                        editorView.addView(current, i + 1)
                        editorView.notifyLayersChanged()
                    }
                }
            }

            2 -> {
                val current = editorView.currentLayerView
                if (current != null) {
                    val i = editorView.indexOfChild(current)
                    if (i != 0) {
                        // 背景图层始终在最底层
                        val bottomChild = editorView.getChildAt(0) as? BackgroundLayerView
                        // Action 2 moves the layer one step down but never to index 0, and from
                        // index 1 only when child 0 isn't a BackgroundLayerView, so a background
                        // layer stays at the bottom.
                        if (i != 1 || bottomChild == null) {
                            editorView.removeView(current)
                            editorView.addView(current, i - 1)
                            editorView.notifyLayersChanged()
                        }
                    }
                }
            }

            // Action 3 duplicates the current layer for view types 0, 2 and 3; any other type or a
            // null snapshot does nothing. Each duplicate is built with layoutInfo.copy() rather
            // than the source layer's object.
            3 -> {
                val current = editorView.currentLayerView
                if (current != null) {
                    val snapshot = current.buildLayerInfo(editorView.canvasRect)
                    if (snapshot != null) {
                        val type = current.getViewLayerType()
                        val layoutInfo = snapshot.layoutInfo
                        val newLv: LayerView? = when (type) {
                            0 -> ImageLayerView(editorView.getContext(), layoutInfo.copy())
                                .also { it.selectLayer(editorView, snapshot, editorView.canvasRect) }
                            2 -> TextLayerView(editorView.getContext(), layoutInfo.copy())
                                .also { it.selectLayer(editorView, snapshot, editorView.canvasRect) }
                            3 -> ImageLayerView(editorView.getContext(), layoutInfo.copy())
                                .also { it.selectLayer(editorView, snapshot, editorView.canvasRect) }
                            else -> null
                        }
                        if (newLv != null) {
                            // The offset, the insertion and the listener updates run only on a
                            // laid-out view; otherwise the new layer gets a OneShotLayoutListener
                            // instead.
                            if (newLv.isLaidOut && !newLv.isLayoutRequested) {
                                // The previous current layer is deselected and redrawn before the
                                // duplicate replaces it as current.
                                editorView.currentLayerView
                                    ?.also { it.isSelectedLayer = false }
                                editorView.currentLayerView
                                    ?.also { it.invalidate() }
                                // 10dp
                                val toolbarSize = Resources.getSystem().displayMetrics.density * 10.0f + 0.5f
                                newLv.translateBy(toolbarSize, toolbarSize)
                                editorView.currentLayerView = newLv
                                editorView.addLayer(newLv)
                                // The listener receives the new layer's state twice: once as the
                                // selection and once as an update at index 0 of the layer list.
                                val newLayer = newLv.snapshotState()
                                editorView.layerListener
                                    ?.onLayerSelected(newLayer)
                                editorView.layerListener
                                    ?.updateLayerList(0, newLayer)
                                editorView.notifyLayersChanged()
                            } else {
                                newLv.addOnLayoutChangeListener(OneShotLayoutListener(5, editorView, newLv))
                            }
                        }
                    }
                }
            }

            // Action 4 opens the layer editor and action 5 deletes the current layer; any other
            // actionId is ignored.
            4 -> {
                editorView.showLayerEditor(true)
            }

            5 -> {
                editorView.deleteCurrentLayer()
            }
        }
    }

    // ---- 编辑器主菜单项切换 ----
    private fun handleEditorMenu(item: RatioItem) {
        val act = activity
        // Each main-menu branch logs its click event before acting; item ids outside 21 to 26 do
        // nothing.
        val analyticsLock = AnalyticsLogger.getInstance()

        when (item.id) {
            21 -> {
                analyticsLock.logEvent("click_editor_layers", null)
                val frm = act.getBinding().main
                val menuHeight = act.bottomInset
                val layers = act.getBinding().editorView.getEditorLayerAttributes()
                // Reordering in the sheet goes to swapLayerOrder, and picking a row comes back
                // through this class as ACTION_LAYER_SELECT.
                val positionChanged = act.getBinding().editorView::swapLayerOrder
                val slideHandler = act::onBottomSheetMenuSlide
                val slideDoneHandler = act::onBottomSheetMenuSlideDone
                val onChild = EditorActionHandler(act, ACTION_LAYER_SELECT)
                val onClick: () -> Unit = { EditorActions(act, 3).invoke() }
                act.textEditorController = LayerPreviewSheet(
                    frm, menuHeight, layers, positionChanged, onChild,
                    slideHandler, slideDoneHandler, onClick
                )
                // If the root is already laid out, the sheet expands at once and the method
                // returns; otherwise an EditorListener built with code 2 is attached to the root's
                // layout changes.
                if (act.getBinding().root.isLaidOut && !act.getBinding().root.isLayoutRequested) {
                    act.textEditorController?.also { it.expand() }
                    return
                }
                act.getBinding().root.addOnLayoutChangeListener(
                    EditorListener(act, 2)
                )
            }

            22 -> {
                analyticsLock.logEvent("click_editor_background", null)
                val backgroundLayerAttribute = act.getBinding().editorView.getBackgroundLayerAttribute()
                // A locked background layer is selected and opened in the layer editor; with no
                // background attribute, or an unlocked one, the background panel opens instead.
                if (backgroundLayerAttribute != null && backgroundLayerAttribute.isLocked) {
                    act.getBinding().editorView.selectBackgroundLayer()
                    act.getBinding().editorView.showLayerEditor(true)
                } else {
                    act.getEditorController().showBackgroundPanel()
                }
            }

            23 -> {
                analyticsLock.logEvent("click_editor_text", null)
                val useDynamicTheme = act.useDynamicTheme
                val dialog = TextEditDialog()
                val bundle = Bundle()
                bundle.putBoolean("useDynamicTheme", useDynamicTheme)
                // textAttribute is put as null, so the dialog receives no existing text attribute.
                bundle.putParcelable("textAttribute", null)
                dialog.arguments = bundle
                dialog.show(act.supportFragmentManager, "")
            }

            24 -> {
                analyticsLock.logEvent("click_editor_resize", null)
                // The list is a new copy, so inserting into it leaves canvasSizes untouched; it is
                // empty when canvasSizes is null.
                val sizeList: ArrayList<CanvasSize> =
                    act.canvasSizes?.let { ArrayList(it) }
                        ?: ArrayList()
                // add(1, …) needs the list to hold at least one size already; a null canvasSize
                // adds nothing.
                act.canvasSize
                    ?.also { sizeList.add(1, it) }

                val frm = act.getBinding().main
                val canvasSize = act.getBinding().editorView.getCanvasSize()
                val menuHeight = act.bottomInset
                val onChild = EditorActionHandler(act, ACTION_CANVAS_SIZE)
                val slideHandler = EditorViewCallback(act, 1)
                val slideDoneHandler = EditorViewFlagCallback(act, 1)
                val onClick = EditorActions(act, 1)
                act.shapeEditorController = CanvasSizeSheet(
                    act, frm, sizeList, canvasSize, menuHeight,
                    onChild, slideHandler, slideDoneHandler, onClick
                )
                // The same laid-out check as the layers sheet, written as if/else instead of an
                // early return; nothing follows, so both forms behave alike.
                if (act.getBinding().root.isLaidOut && !act.getBinding().root.isLayoutRequested) {
                    act.shapeEditorController?.also { it.expand() }
                } else {
                    act.getBinding().root.addOnLayoutChangeListener(
                        EditorListener(act, 1)
                    )
                }
            }

            25 -> {
                analyticsLock.logEvent("click_editor_photo", null)
                // The photo and sticker entries only log the click and delegate to the activity.
                act.launchMediaPicker(1)
            }

            26 -> {
                analyticsLock.logEvent("click_editor_sticker", null)
                act.showStickerMenu()
            }
        }
    }

    /**
     * invoke matches only these codes; any other value, negative or above 4, falls through to the
     * main-menu branch.
     */
    companion object {
        const val ACTION_COLOR = 0
        const val ACTION_CANVAS_SIZE = 1
        const val ACTION_ADD_LAYER = 2
        const val ACTION_LAYER_SELECT = 3
        const val ACTION_LAYER_MENU = 4
    }
}
