/*
 * Hosts the layered image editor. It loads an optional starting photo, wires the toolbar,
 * undo/redo, clear, text and export buttons to the editor view, and coordinates a stack of bottom
 * sheets and attribute panels around it. Layer events from the editor view (selection, insertion,
 * removal, undo state) decide which sheet or panel hides and which attribute the panel controller
 * binds. Sheet slide and settle callbacks come back through onBottomSheetMenuSlide and
 * onBottomSheetMenuSlideDone, which move the menu layout and animate the editor view's bottom
 * margin toward targetBottomMargin. The flags panelLocked, layerBusy, lockedLayerPending and
 * bottomBarOpen are state shared between those callbacks and the selection handlers.
 */
package com.brivinor.photoeditor.ui.editor

import app.adapter.IconMenuAdapter
import app.adapter.LayerListAdapter
import ads.rewarded.RewardedInterstitialAdManager
import app.analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.parcel.EditorAttribute
import app.parcel.EditorTextAttribute
import app.image.BitmapDiskCache
import app.image.BitmapLruCache
import callbacks.MediaPickResultCallback
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import common.LoadingStateAction
import app.editor.ScrollStateListener
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityEditorBinding2
import com.brivinor.photoeditor.databinding.LayoutMenuLayersBinding as LayersMenuBinding
import app.dialog.CircleLoadingDialogFragment
import app.dialog.ConfirmDeleteDialogFragment
import app.dialog.DeleteConfirmListener
import editorkit.BaseActivity
import app.editor.callbacks.DialogResultHandler
import app.editor.callbacks.EditorActionHandler
import app.editor.callbacks.EditorBitmapUpdater
import app.editor.callbacks.EditorActions as EditorCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.callbacks.EntryStateCollector
import app.editor.callbacks.GroupStateCollector
import app.editor.callbacks.JobStateCollector
import app.editor.callbacks.LayerStateCollector
import app.editor.callbacks.LoadImageBitmapTask
import editorkit.LoadImageSuspend
import app.ui.ViewBackgroundUtils
import app.ui.WindowStyleUtils
import app.albums.FlowWrapper
import app.editor.save.ColorPickerFragment
import app.editor.save.ExportSheetFragment
import app.editor.save.HexColorDialogFragment
import app.editor.save.ResizeDialog
import app.editor.save.TextEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import app.editor.render.BackgroundLayerView
import app.editor.listener.EditorListener
import app.model2.CanvasSize
import app.model2.EditorMenuItem
import app.editor3.AnimatorHolder
import app.editor3.AttributePanelController
import app.editor3.EditorPopupMenu
import app.adapter.ColorTextMenuAdapter
import kotlinx.coroutines.flow.flow
import app.media3.LoadStickerGroupsSuspend
import app.editor.menu.CanvasSizeSheet
import app.editor.menu.LayerPreviewSheet
import app.editor.menu.LayerSheet
import sheets.NoOpClickListener
import app.editor.menu.StickerMenuController
import app.async.DeferredViewTask as ViewRunnable
import app.async.ToolItemFactory.crossFadeFactory
import app.async.getColorWithAlpha
import app.design.ColorConfigViewModel as EditorViewModel
import app.colorflow.EmptyEventEmitter
import app.colorflow.EmptyEventSuspend
import app.colorflow.ErrorHandlerSuspend
import app.colorflow.ListEventEmitter
import app.editor.views.ClickHandler
import app.editor.callbacks.EditorViewCallback
import app.editor.views.PaintSupplier
import app.editor.views.ViewAnimatorUpdateListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

/**
 * Implements the editor view's listener, the click and toolbar menu handlers and the
 * delete-confirm result itself, so several dialogs and views report straight back to this
 * activity.
 */
@AndroidEntryPoint
class ImageEditorActivity : BaseActivity<ActivityEditorBinding2>(ActivityEditorBinding2::inflate),
    View.OnClickListener, EditorListener, Toolbar.OnMenuItemClickListener, DeleteConfirmListener {

    /**
     * Scoped to this activity; the sticker-group load in showStickerMenu runs in this view model's
     * scope rather than the activity's.
     */
    val editorViewModel: EditorViewModel by viewModels()

    /** The binding under the name the editor's classes call. */
    @JvmName("editorBinding")
    fun getBinding(): ActivityEditorBinding2 = binding

    /**
     * Read from the launching intent in setupWindow; when it is present, setupViews loads it and
     * sets mediaPickType to 0.
     */
    var photoUri: Uri? = null

    var canvasSize: CanvasSize? = null
    /**
     * Starts at 1, becomes 0 when a starting photo loads, and takes the requested type in
     * launchMediaPicker before the picker starts.
     */
    var mediaPickType = 1
    /**
     * onDestroy dismisses it if it is still added, then clears it.
     */
    var currentFragment: CircleLoadingDialogFragment? = null
    /**
     * While true, shouldKeepPanelVisible returns true for every view. Deselection, an undo-state
     * change and a layer removal with a panel showing set it; choosing a layer or certain sheets
     * settling clears it.
     */
    var panelLocked = false
    /**
     * The bottom margin the editor view animates to once a sheet settles; slide callbacks set it
     * between panelBaseOffset and a sheet's height plus 16dp.
     */
    var targetBottomMargin: Int = 0
    /**
     * Set during user slides of the view with id 2131361994 and cleared when that sheet's user
     * settle arrives; several keep-visible and reset rules depend on it.
     */
    private var bottomBarOpen = false
    /**
     * The menu panel's full height plus 16dp, measured in setupBottomPanel. It is the editor
     * view's resting bottom margin and the lower bound for margins computed during user slides.
     */
    var panelBaseOffset: Int = 0
    /**
     * True while a sheet is being hidden to make way for a newly selected layer; cleared when
     * certain sheets settle or a locked-layer drag ends.
     */
    var layerBusy = false
    var useDynamicTheme = false
    /**
     * Set when a locked layer opens the layer sheet. While it is set, the slides of views
     * 2131362331, 2131361958, 2131362722 and 2131362327 no longer count as free in
     * shouldKeepPanelVisible.
     */
    var lockedLayerPending = false

    /**
     * Lazy holders whose initializer is an EditorCallback instance; call sites cast value to the
     * type they need, for example editorController to AttributePanelController.
     */
    val toolbarHolder = lazy(EditorCallback(this, 6))
    /**
     * Holds the running animators so that onDestroy can cancel them.
     */
    private val animatorHelper = lazy(PaintSupplier(23))
    /**
     * Registered with the ad manager in bindListeners and removed in onDestroy.
     */
    private val layerListener = DialogResultHandler(this, 0)
    val editorController = lazy(EditorCallback(this, 7))
    private val layerAdapterHolder = lazy(EditorCallback(this, 8))

    /**
     * A custom size waiting for the resize sheet; handleLoadResult applies it once and then clears
     * it.
     */
    var snapshotPanel: CanvasSize? = null

    /** The canvas sizes the resize sheet lists, as the view model last delivered them. */
    var canvasSizes: List<CanvasSize>? = null

    /**
     * Keeps the canvas-size list the job-state collector delivers. An open resize sheet lists it (the canvas' own
     * size second, as the resize item builds it) and takes the custom size just confirmed (snapshotPanel).
     */
    fun handleLoadResult(value: Any?) {
        // Values that are not lists leave the stored list as it is. The list is kept even when no
        // sheet is open.
        if (value is List<*>) canvasSizes = value.filterIsInstance<CanvasSize>()
        val sheet = shapeEditorController ?: return
        // Works on a copy, so inserting the current canvas size never alters canvasSizes.
        val sizes = ArrayList(canvasSizes.orEmpty())
        // Index 1 is valid only when the copy holds at least one item, hence the check. For
        // example, [A, B] becomes [A, current, B], while an empty list stays empty.
        canvasSize?.let { if (sizes.isNotEmpty()) sizes.add(1, it) }
        sheet.adapter.setItems(sizes)
        // Applied after the items are set, then cleared so it takes effect only once.
        snapshotPanel?.let { sheet.setCanvasSize(it) }
        snapshotPanel = null
    }

    /** Keeps the layer list of the view model's layer state once it is a success. */
    fun handleLayerListResult(value: Any?) {
        // Any other result leaves layerList unchanged. Success data that is not a list sets it to
        // null, and items that are not EditorAttribute are dropped.
        if (value is app.model2.SuccessResult2<*>) layerList = (value.data as? List<*>)?.filterIsInstance<EditorAttribute>()
    }

    private var layerList: List<EditorAttribute>? = null

    var bottomSheetController: StickerMenuController? = null
    var textEditorController: LayerPreviewSheet? = null
    var shapeEditorController: CanvasSizeSheet? = null
    var stickerController: LayerSheet? = null

    /**
     * Created as a field so that registration happens before the activity starts, as the activity
     * result API requires.
     */
    private val mediaPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaPickResultCallback(this, 5)
    )

    /**
     * A back press first closes the topmost sheet or panel. Only when nothing closes does
     * checkCanvasEmpty decide: it shows a discard dialog when layers exist and lets the activity
     * finish only when the canvas is empty.
     */
    override fun handleBackPressed() {
        if (hidePanels(true) || !checkCanvasEmpty()) {
            return
        }
        supportFinishAfterTransition()
    }

    override fun setupWindow(ssl: Boolean) {
        // The ssl argument is ignored and true is always passed up; the window then draws edge to
        // edge.
        super.setupWindow(true)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        photoUri = IntentCompat.getParcelableExtra(intent, "key_photo_uri", Uri::class.java)
    }

    override fun setupViews() {
        photoUri?.let {
            mediaPickType = 0
            loadImage(it)
        }

        // Both buttons start disabled; setUndoRedoEnabled turns them on as the editor view reports
        // its history.
        getBinding().undoButton.isEnabled = false
        getBinding().redoButton.isEnabled = false
        getBinding().toolRecyclerView.adapter = layerAdapterHolder.value as IconMenuAdapter

        // The panel sizing reads menuLayout's measured height, so it waits for the first layout
        // pass.
        getBinding().root.doOnLayout {
            setupBottomPanel()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        RewardedInterstitialAdManager.getInstance().loadWithCallback(layerListener)
        getBinding().undoButton.setOnClickListener(this)
        getBinding().redoButton.setOnClickListener(this)
        getBinding().clearAllButton.setOnClickListener(this)
        getBinding().addTextButton.setOnClickListener(this)
        getBinding().saveButton.setOnClickListener(this)
        getBinding().toolbar.setOnMenuItemClickListener(this)
        // The editor view reports layer selection, list changes and undo state through the
        // EditorListener methods below.
        getBinding().imageEditorView.setImageEditorActionListener(this)
        getBinding().toolbar.setNavigationOnClickListener(ClickHandler(this, 1))
    }

    private fun setupBottomPanel() {
        val menuLayout = getBinding().menuLayout
        // Grows the menu by the bottom inset and pads it by the same amount, so its content stays
        // above the inset. For example, a height of 200px with a 48px inset becomes 248px.
        val panelHeight = menuLayout.height + bottomInset
        menuLayout.updateLayoutParams { height = panelHeight }
        menuLayout.updatePadding(bottom = bottomInset)
        // At density 2, 16dp is 32px, so a 248px panel gives panelBaseOffset 280. The editor
        // view's bottom margin starts there, so the canvas ends above the menu.
        panelBaseOffset = dpToPx<Int>(16f) + panelHeight
        targetBottomMargin = panelBaseOffset
        getBinding().imageEditorView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = panelBaseOffset
        }

        val controller = getEditorController()
        val panel = controller.getPanel()
        // The panel is 80dp plus the panel's layoutId value, and the same value becomes its bottom
        // padding.
        val panelContentHeight = dpToPx<Int>(80f) + panel.layoutId
        val layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelContentHeight)
        layoutParams.gravity = Gravity.BOTTOM
        val panelBinding = panel.binding
        // Translating the panel by its full height keeps it below the bottom edge until it is
        // shown.
        panelBinding.root.translationY = panelContentHeight.toFloat()
        val panelRoot = panelBinding.root
        panelRoot.updatePadding(bottom = panel.layoutId)
        panel.rootLayout.addView(panelRoot, layoutParams)
        // Gives the panel root a 16dp rounded background using the colorSurfaceContainerLow theme
        // attribute.
        ViewBackgroundUtils.setRoundedBackground(
            panelRoot, dpToPx<Float>(16f), 0f, 0f, MaterialR.attr.colorSurfaceContainerLow, 0
        )
        val iconView: View = panelBinding.leftFadeView
        iconView.setOnClickListener(NoOpClickListener())
        val menuAdapter = panel.adapter.value as ColorTextMenuAdapter
        val recyclerView = panelBinding.menuList
        recyclerView.adapter = menuAdapter
        iconView.setOnClickListener(ClickHandler(panel, 8))
        recyclerView.addOnScrollListener(ScrollStateListener(panel, 5))
        // Collection starts only after the panel has been added to its container.
        // The panel fills its adapter itself in setAttribute, so there is no item flow to collect.
    }

    override fun observeState() {
        // Starts four lifecycle-bound collectors, one each for layer state, job state, model
        // entries and group events.
        observerLayerState()
        observerJobState()
        observerModel()
        observeEvent()
    }

    /**
     * Because callbacks are wired when a fragment attaches rather than where it is created,
     * dialogs that the fragment manager recreates get them again when they reattach. Fragments of
     * any other type are left as they are.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        if (fragment is TextEditDialog) {
            fragment.editorActivity = this
            return
        }
        if (fragment is ColorPickerFragment) {
            fragment.palette = getEditorController()
            return
        }
        if (fragment is ResizeDialog) {
            // This EditorCallback is the app.editor.callbacks class, not the EditorActions alias
            // imported as EditorCallback.
            fragment.onConfirm = app.editor.callbacks.EditorCallback(this, 0)
            return
        }
        if (fragment is HexColorDialogFragment) {
            fragment.colorCallback = EditorActionHandler(this, 0)
            return
        }
        (fragment as? ConfirmDeleteDialogFragment)?.listener = this
    }

    override fun onApplyInsets(insets: Insets) {
        // Only the top inset is applied here, to the app bar; the panels and sheets use the bottom
        // inset.
        getBinding().appBarLayout.updatePadding(top = insets.top)
    }

    override fun showSnapshotDialog() {
        // Nothing opens while the editor view has no snapshot.
        val snapshot = getBinding().imageEditorView.currentSnapshot ?: return
        ExportSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelable("image_editor_snapshot", snapshot)
            }
        }.show(supportFragmentManager, "")
    }

    private fun observerLayerState() {
        WindowStyleUtils.launchWithLifecycle(this, LayerStateCollector(this, null))
    }

    private fun observerJobState() {
        WindowStyleUtils.launchWithLifecycle(this, JobStateCollector(this, null))
    }

    private fun observerModel() {
        WindowStyleUtils.launchWithLifecycle(this, EntryStateCollector(this, null))
    }

    private fun observeEvent() {
        WindowStyleUtils.launchWithLifecycle(this, GroupStateCollector(this, null))
    }

    override fun onPageSelected(position: Int) {
    }

    fun checkCanvasEmpty(): Boolean {
        // Empty means the editor view has no child layer views.
        val empty = getBinding().imageEditorView.childCount == 0
        if (!empty) {
            val string = getString(2131952147)
            // The cancel text uses colorOnSurface at full alpha and the discard text uses the same
            // colour at alpha 180; confirming calls onDeleteConfirmed.
            ConfirmDeleteDialogFragment.newInstance(
                string,
                getString(2131952146),
                cancelText = getString(2131951819),
                cancelTextColor = this.getColorWithAlpha(MaterialR.attr.colorOnSurface, 255),
                deleteText = getString(2131952145),
                deleteTextColor = this.getColorWithAlpha(MaterialR.attr.colorOnSurface, 180)
            ).show(supportFragmentManager, "")
        }
        // False tells handleBackPressed to stay on screen, and the dialog then decides.
        return empty
    }

    /** The discard confirmation of checkCanvasEmpty: the canvas is given up and the editor closes. */
    override fun onDeleteConfirmed(requestCode: Int, checked: Boolean) {
        // The request code and the checkbox state are not read.
        supportFinishAfterTransition()
    }

    fun getEditorController(): AttributePanelController {
        return editorController.value as AttributePanelController
    }

    /**
     * Hides at most one thing per call, in this order: the text-editor, shape and sticker-menu
     * sheets; then it stops if any attribute panel is showing; then the layer sheet; then the menu
     * panel. It returns true when something was hidden or an attribute panel is showing.
     */
    fun hidePanels(changeVisibility: Boolean): Boolean {
        // The chain stops at the first sheet whose hide() returns true, and a null sheet counts as
        // false.
        if (textEditorController?.hide() ?: false || shapeEditorController?.hide() ?: false
            || bottomSheetController?.hide() ?: false
        ) {
            return true
        }
        // A showing attribute panel counts as handled without being hidden here.
        if (getEditorController().isAnyPanelShowing()) {
            return true
        }
        if (stickerController?.hide() ?: false) return true
        val hiddenPanel = getEditorController().getPanel().hideIfShown(true)
        // With changeVisibility false, a hidden menu panel still returns false and leaves the
        // layers selected, which the locked-layer path of onLayerSelected relies on.
        if (hiddenPanel && changeVisibility) {
            getBinding().imageEditorView.deselectLayers()
            return true
        }
        return false
    }

    /**
     * Fades the export layout to 0 and scales it to 80% over 150ms, running a DeferredViewTask on
     * it at the end. The animator is stored in the holder so onDestroy can cancel it.
     */
    fun hideExportLayout() {
        val holder = animatorHelper.value as AnimatorHolder
        val exportLayout: View = getBinding().exportLayout
        val animator = exportLayout.animate().alpha(0f).setDuration(150L).scaleX(0.8f).scaleY(0.8f)
            .withEndAction(ViewRunnable(exportLayout, 7))
        animator.start()
        holder.secondPropertyAnimator = animator
    }

    /**
     * Decides, by the sliding view's id, whether the menu panel stays in place instead of the
     * editor reserving room for the sheet. It returns true when panelLocked is set; for
     * 2131362657; for 2131362331, 2131361958 and 2131362327 while neither layerBusy nor
     * lockedLayerPending is set; for 2131362722 in that free state unless the selected layer's
     * type is 3; and for 2131361917 when the canvas does not start with a BackgroundLayerView and
     * bottomBarOpen is false. Every other case returns false.
     */
    fun shouldKeepPanelVisible(v: View): Boolean {
        if (!panelLocked && v.id != 2131362657
            && (v.id != 2131362331 || layerBusy || lockedLayerPending)
            && (v.id != 2131361958 || layerBusy || lockedLayerPending)
        ) {
            if (v.id == 2131362722 && !layerBusy && !lockedLayerPending) {
                val layerView = getBinding().imageEditorView.selectedLayerView
                if (layerView == null || layerView.getViewLayerType() != 3) {
                    return true
                }
            }
            if (v.id != 2131362327 || layerBusy || lockedLayerPending) {
                if (v.id == 2131361917) {
                    val editorView = getBinding().imageEditorView
                    // An empty canvas also counts, because getChildAt(0) is checked only when a
                    // child exists.
                    if ((editorView.childCount == 0 || editorView.getChildAt(0) !is BackgroundLayerView)
                        && !bottomBarOpen
                    ) {
                        return true
                    }
                }
                // Reached for any other id, and also for 2131362722 when the selected layer is of
                // type 3.
                return false
            }
        }
        return true
    }

    fun loadImage(uri: Uri) {
        // The bitmap task runs on the IO dispatcher. onStart and catch sit after flowOn, so they
        // run in the collector's context, and catch handles failures from both the task and
        // onStart.
        val imageFlow = flow(LoadImageBitmapTask(this, uri, null) as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)
        val startedFlow = imageFlow.onStart(LoadImageSuspend(this, null) as suspend FlowCollector<*>.() -> Unit)
        val loadingFlow = startedFlow.catch(LoadingStateAction(this, null, 1) as suspend FlowCollector<*>.(Throwable) -> Unit)
        // Launched in lifecycleScope, so the load is cancelled when the activity is destroyed.
        FlowWrapper(loadingFlow, EditorBitmapUpdater(this, null), 6).launchIn(lifecycleScope)
    }

    /**
     * Mirrors editor-view changes into the open text-editor sheet's list by attribute id: event 0
     * inserts, 1 removes and 2 replaces. Afterwards, a removal hides the menu panel and locks it
     * only if an attribute panel was showing; other events bind the attribute to the panel
     * controller.
     */
    override fun updateLayerList(event: Int, attribute: EditorAttribute?) {
        attribute ?: return
        textEditorController?.let { sheet ->
            val adapter = sheet.adapter
            val layers = adapter.items
            when (event) {
                // Layer type 1 goes to the end of the list and every other type goes to the front.
                // For example, a new type-2 layer added to [a, b] gives [new, a, b].
                0 -> if (attribute.layerType == 1) {
                    layers.add(attribute)
                    adapter.notifyItemInserted(layers.lastIndex)
                } else {
                    layers.add(DEFAULT_POSITION, attribute)
                    adapter.notifyItemInserted(DEFAULT_POSITION)
                }

                1 -> {
                    // An id not found in the list (index -1) is ignored for both removal and
                    // replacement.
                    val position = layers.indexOfFirst { (it as EditorAttribute).id == attribute.id }
                    if (position != -1) {
                        layers.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }

                2 -> {
                    val position = layers.indexOfFirst { (it as EditorAttribute).id == attribute.id }
                    if (position != -1) {
                        layers[position] = attribute
                        adapter.notifyItemChanged(position)
                    }
                }
            }
            if (event == 0) {
                // Scrolls to the front after any insert, including a type-1 layer appended at the
                // end.
                sheet.binding.layerList.smoothScrollToPosition(DEFAULT_POSITION)
            }
        }
        if (event == 1) {
            val controller = getEditorController()
            val panelShowing = controller.isAnyPanelShowing()
            controller.getPanel().hideIfShown(true)
            // panelLocked takes the panel state sampled before the hide, not after it.
            panelLocked = panelShowing
            return
        }
        getEditorController().bindAttribute(attribute)
    }

    /**
     * null means deselection: everything closes and the panel is locked.
     */
    override fun onLayerSelected(attribute: EditorAttribute?) {
        if (attribute == null) {
            hidePanels(true)
            panelLocked = true
            return
        }
        // A chosen layer lifts the lock that its deselection set: a sheet closing now gives way to the layer's menu.
        panelLocked = false

        // The first expanded sheet, checked as text, shape, then sticker menu, is hidden with
        // layerBusy set, so its closing slide counts as making way for the layer. The new
        // attribute is then bound, and a locked layer also opens the layer sheet.
        when {
            textEditorController?.isExpanded() == true -> {
                layerBusy = true
                textEditorController?.hide()
                getEditorController().bindAttribute(attribute)
                if (attribute.isLocked) {
                    lockedLayerPending = true
                    showLayerEditor(attribute)
                }
            }

            shapeEditorController?.isExpanded() == true -> {
                layerBusy = true
                shapeEditorController?.hide()
                getEditorController().bindAttribute(attribute)
                if (attribute.isLocked) {
                    lockedLayerPending = true
                    showLayerEditor(attribute)
                }
            }

            bottomSheetController?.isExpanded() == true -> {
                layerBusy = true
                bottomSheetController?.hide()
                getEditorController().bindAttribute(attribute)
                if (attribute.isLocked) {
                    lockedLayerPending = true
                    showLayerEditor(attribute)
                }
            }

            else -> {
                // A locked layer with no sheet open goes straight to the layer sheet;
                // hidePanels(false) closes the other panels without deselecting it.
                if (attribute.isLocked) {
                    lockedLayerPending = true
                    hidePanels(false)
                    showLayerEditor(attribute)
                    return
                }
                // An open layer sheet is closed and the chosen layer's attribute is bound in its
                // place.
                if (stickerController?.isExpanded() == true) {
                    layerBusy = true
                    lockedLayerPending = false
                    stickerController?.hide()
                    getEditorController().bindAttribute(attribute)
                    return
                }
                val controller = getEditorController()
                // The block is skipped, and nothing else happens, when a layer flagged as type one
                // already has a filter panel or a layer flagged as type two already has a shadow
                // panel.
                if ((!attribute.isLayerTypeOne || controller.filterPanel == null)
                    && (!attribute.isLayerTypeTwo || controller.shadowPanel == null)
                ) {
                    // The first expanded attribute panel, in the order below, is hidden and the
                    // controller is rebound to the new attribute; when none is expanded, the
                    // attribute panel is shown for it.
                    if (controller.filterPanel?.isExpanded() == true) {
                        controller.filterPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.sizePanel?.isExpanded() == true) {
                        controller.sizePanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.shadowPanel?.isExpanded() == true) {
                        controller.shadowPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.colorPanel?.isExpanded() == true) {
                        controller.colorPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.cornerPanel?.isExpanded() == true) {
                        controller.cornerPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.borderPanel?.isExpanded() == true) {
                        controller.borderPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.opacityPanel?.isExpanded() == true) {
                        controller.opacityPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.rotationPanel?.isExpanded() == true) {
                        controller.rotationPanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    if (controller.strokePanel?.isExpanded() == true) {
                        controller.strokePanel?.hide()
                        controller.bindAttribute(attribute)
                        return
                    }
                    controller.showAttributePanel(attribute, true)
                }
            }
        }
    }

    /**
     * A change that alters the document closes all panels and sets panelLocked, as deselection
     * does.
     */
    override fun setUndoRedoEnabled(undo: Boolean, redo: Boolean, changed: Boolean) {
        getBinding().undoButton.isEnabled = undo
        getBinding().redoButton.isEnabled = redo
        if (changed) {
            hidePanels(true)
            panelLocked = true
        }
    }

    /**
     * Stores the type in mediaPickType before the picker activity is launched.
     */
    fun launchMediaPicker(type: Int) {
        mediaPickType = type
        val intent = Intent(this, MediaPickActivity::class.java)
        intent.putExtra("key_media_type", 1)
        mediaPickLauncher.launch(intent)
    }

    /**
     * Reuses an existing layer sheet by rebinding it to the attribute and expanding it. Otherwise
     * it builds a sheet on the main layout with the bottom inset and callbacks into this activity,
     * and expands it after the next layout pass.
     */
    override fun showLayerEditor(attribute: EditorAttribute) {
        val sheet = stickerController
        if (sheet != null) {
            sheet.layerAttribute = attribute
            sheet.bindLayer(attribute)
            stickerController?.expand()
            return
        }
        stickerController = LayerSheet(
            getBinding().main,
            bottomInset,
            attribute,
            EditorCallback(this, 0),
            EditorCallback(this, 4),
            EditorViewCallback(this, 0),
            EditorViewFlagCallback(this, 0),
            EditorCallback(this, 5)
        )
        // Expansion waits for layout, so the new sheet has been measured first.
        getBinding().root.doOnLayout {
            stickerController?.expand()
        }
    }

    /**
     * An existing sticker menu is simply expanded; the first call also starts loading sticker
     * groups and builds the menu.
     */
    fun showStickerMenu() {
        val sheet = bottomSheetController
        if (sheet != null) {
            sheet.expand()
            return
        }
        val viewModel = editorViewModel
        val repository = viewModel.stickerSource
        // Groups load on the IO dispatcher within viewModelScope. Start, items, errors and
        // completion are each reported to the view model through its emitters.
        val groupsFlow = flow(LoadStickerGroupsSuspend(repository) as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)
        val startedFlow = groupsFlow.onStart(EmptyEventEmitter(viewModel, null) as suspend FlowCollector<*>.() -> Unit)
        val completedFlow = startedFlow.catch(ErrorHandlerSuspend(0, viewModel, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
        val collectedFlow = FlowWrapper(completedFlow, ListEventEmitter(viewModel, null), 6)
        collectedFlow.onCompletion(EmptyEventSuspend(0, viewModel, null) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModel.viewModelScope)
        getEditorController().getPanel().hideIfShown(true)
        bottomSheetController = StickerMenuController(
            getBinding().main,
            bottomInset,
            app.editor.callbacks.EditorCallback(this, 1),
            EditorActionHandler(this, 2),
            EditorViewCallback(this, 0),
            EditorViewFlagCallback(this, 0),
            EditorCallback(this, 2)
        )
        getBinding().root.doOnLayout {
            bottomSheetController?.expand()
        }
    }

    /**
     * Called as a sheet slides. For user slides it records the sheet's height plus 16dp as the
     * target margin, then either closes the first expanded sheet or grows the editor view's bottom
     * margin. For other slides it chooses the target margin and moves the attribute panel
     * according to the view id. Unless a sheet was closed, it then places the menu layout.
     */
    fun onBottomSheetMenuSlide(v: View, panelShift: Int, userInitiated: Boolean, isDragging: Boolean) {
        if (userInitiated) {
            val viewHeight = v.height
            // For example, a 400px sheet at density 2 gives 432.
            targetBottomMargin = dpToPx<Int>(16f) + viewHeight
            if (v.id == 2131361994) {
                bottomBarOpen = true
            }
            if (textEditorController?.isExpanded() == true) {
                textEditorController?.hide()
                return
            }
            if (shapeEditorController?.isExpanded() == true) {
                shapeEditorController?.hide()
                return
            }
            if (bottomSheetController?.isExpanded() == true) {
                bottomSheetController?.hide()
                return
            }
            if (stickerController?.isExpanded() == true) {
                stickerController?.hide()
                return
            }
            // For example, with panelBaseOffset 280 at density 2, a 150px shift gives max(280,
            // 182) = 280 and a 300px shift gives 332. The margin only ever grows here.
            val adjustedMargin = max(panelBaseOffset, dpToPx<Int>(16f) + panelShift)
            val params = getBinding().imageEditorView.layoutParams as ViewGroup.MarginLayoutParams
            if (adjustedMargin > params.bottomMargin) {
                params.bottomMargin = adjustedMargin
                getBinding().imageEditorView.layoutParams = params
            }
        } else if (v.id == 2131362327 && isDragging && lockedLayerPending) {
            lockedLayerPending = false
            layerBusy = false
        } else if (shouldKeepPanelVisible(v)) {
            targetBottomMargin = panelBaseOffset
        } else {
            val editorView = getBinding().imageEditorView
            // These views slide the menu panel back instead of reserving room for a sheet
            val resetMenuPanel =
                (v.id == 2131361917 && !bottomBarOpen && editorView.childCount != 0
                    && editorView.getChildAt(0) is BackgroundLayerView)
                    || (v.id == 2131362722 && editorView.selectedLayerView?.getViewLayerType() == 3)
                    || (v.id == 2131362331 && layerBusy && !lockedLayerPending)
                    || (v.id == 2131361958 && layerBusy && !lockedLayerPending)
                    || (v.id == 2131362722 && layerBusy && !lockedLayerPending)
                    || (v.id == 2131362327 && layerBusy && !lockedLayerPending)
                    || v.id == 2131362765 || v.id == 2131362496 || v.id == 2131362226
                    || (v.id == 2131362516 && !bottomBarOpen)
                    || (v.id == 2131362665 && !bottomBarOpen)
                    || (v.id == 2131362762 && !bottomBarOpen)
                    || (v.id == 2131361916 && !bottomBarOpen)
                    || (v.id == 2131361994 && layerBusy)
            if (resetMenuPanel) {
                val contentLayout = getEditorController().getPanel().binding.panelLayout as ConstraintLayout
                // The panel content follows the slide but never moves further than its own height.
                contentLayout.translationY = min(contentLayout.height.toFloat(), panelShift.toFloat())
                targetBottomMargin = panelBaseOffset
            } else if (v.id == 2131361994) {
                val controller = getEditorController()
                var adjustedMargin = panelBaseOffset
                val optionSheet = controller.sizePanel
                // The size panel's menuType picks which panel opens. While dragging, a panel opens
                // only once the shift is back at 0, and that panel's padding getter becomes the
                // target margin; type 0 and unknown types keep panelBaseOffset.
                when (optionSheet?.menuType ?: 0) {
                    0 -> {
                        val contentLayout = controller.getPanel().binding.panelLayout as ConstraintLayout
                        contentLayout.translationY = min(contentLayout.height.toFloat(), panelShift.toFloat())
                    }

                    1 -> if (!isDragging || panelShift == 0) {
                        controller.showFilterPanel()
                        adjustedMargin = controller.getBottomPadding()
                    }

                    2, 3 -> {
                        // Types 2 and 4 map to mode 0, and types 3 and 5 map to mode 1.
                        val mode = if ((optionSheet?.menuType ?: 0) == 2) 0 else 1
                        if (!isDragging || panelShift == 0) {
                            controller.showStrokePanel(mode)
                            adjustedMargin = controller.getStartPadding()
                        }
                    }

                    4, 5 -> {
                        val mode = if ((optionSheet?.menuType ?: 0) == 4) 0 else 1
                        if (!isDragging || panelShift == 0) {
                            controller.showShadowPanel(mode)
                            adjustedMargin = controller.getEndPadding()
                        }
                    }

                    6 -> if (!isDragging || panelShift == 0) {
                        controller.showCornerPanel()
                        adjustedMargin = controller.getTopPadding()
                    }

                    7 -> if (!isDragging || panelShift == 0) {
                        controller.showRotationPanel()
                        adjustedMargin = controller.getSidePadding()
                    }
                }
                targetBottomMargin = adjustedMargin
            }
        }
        // On a non-user slide with the panel kept, the menu follows panelShift up to
        // panelBaseOffset; for example, a shift of 120 with an offset of 280 gives 120. In every
        // other case the menu is parked at panelBaseOffset.
        if (shouldKeepPanelVisible(v) && !userInitiated) {
            val y = min(panelBaseOffset, panelShift)
            getBinding().menuLayout.translationY = y.toFloat()
            return
        }
        getBinding().menuLayout.translationY = panelBaseOffset.toFloat()
    }

    /**
     * Called when a sheet settles. For non-user settles it animates the editor view's bottom
     * margin to targetBottomMargin and clears the flag that belongs to the view id; a user settle
     * of 2131361994 only clears bottomBarOpen.
     */
    fun onBottomSheetMenuSlideDone(v: View, userInitiated: Boolean, isDragging: Boolean) {
        if (!userInitiated) {
            val holder = animatorHelper.value as AnimatorHolder
            val editorView: View = getBinding().imageEditorView
            val targetMargin = targetBottomMargin
            val currentMargin = (editorView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            // Differences under 3px are skipped: 280 to 282 stays put, while 280 to 432 animates
            // over 300ms. The animator is stored for cancellation in onDestroy.
            if (abs(currentMargin - targetMargin) >= 3) {
                val valueAnimator = ValueAnimator.ofInt(currentMargin, targetMargin)
                valueAnimator.addUpdateListener(ViewAnimatorUpdateListener(editorView, 8))
                valueAnimator.duration = 300L
                valueAnimator.start()
                holder.valueAnimator = valueAnimator
            }
            if (v.id == 2131362327) {
                // When 2131362327 was dismissed by dragging, the layers are also deselected.
                if (isDragging) {
                    getBinding().imageEditorView.deselectLayers()
                }
                lockedLayerPending = false
                return
            }
            // Checked before the id list, so a view that keeps the panel only clears panelLocked
            // and leaves layerBusy set.
            if (shouldKeepPanelVisible(v)) {
                panelLocked = false
                return
            }
            if (v.id == 2131362331 || v.id == 2131361994 || v.id == 2131362722 || v.id == 2131361958) {
                layerBusy = false
                return
            }
            if (v.id == 2131362657) {
                panelLocked = false
                return
            }
        } else if (v.id == 2131361994) {
            bottomBarOpen = false
        }
    }

    /**
     * Ids without a case do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_first_image -> getBinding().imageEditorView.undo()
            R.id.edit_second_image -> getBinding().imageEditorView.redo()
            R.id.edit_fourth_image -> getBinding().imageEditorView.clearAll()
            // Opens the text dialog only when the current layer is a text layer, passing the theme
            // flag and the attribute.
            R.id.edit_third_image -> {
                (getBinding().imageEditorView.currentLayerAttribute as? EditorTextAttribute)?.let { attr ->
                    val dynamicTheme = useDynamicTheme
                    TextEditDialog().apply {
                        arguments = Bundle().apply {
                            putBoolean("useDynamicTheme", dynamicTheme)
                            putParcelable("textAttribute", attr)
                        }
                    }.show(supportFragmentManager, "")
                }
            }

            // Builds a five-item popup anchored on the export layout and handled by
            // EditorActionHandler. The first four items use colorPrimary and colorOnSurface, and
            // the fifth uses colorError for both. The 8dp value is the fourth item's last argument
            // and the fifth item's second-to-last argument.
            R.id.edit_fifth_image -> {
                val anchor = getBinding().exportLayout
                val fadeFactory: DrawableCrossFadeFactory = crossFadeFactory
                val items = ArrayList<EditorMenuItem>()
                val color = MaterialColors.getColor(this, MaterialR.attr.colorPrimary, 0)
                val textColor = MaterialColors.getColor(this, MaterialR.attr.colorOnSurface, 0)
                val margin = dpToPx<Int>(8f)
                items.add(EditorMenuItem(getString(2131951816), 1, 2131230992, color, textColor, 0, 0))
                items.add(EditorMenuItem(getString(2131952221), 2, 2131230989, color, textColor, 0, 0))
                items.add(EditorMenuItem(getString(2131951928), 3, 2131231036, color, textColor, 0, 0))
                items.add(EditorMenuItem(getString(2131952053), 4, 2131231103, color, textColor, 0, margin))
                val errorColor = MaterialColors.getColor(this, MaterialR.attr.colorError, 0)
                items.add(EditorMenuItem(getString(2131951901), 5, 2131231029, errorColor, errorColor, margin, 0))
                val menu = EditorPopupMenu(this, anchor, items, EditorActionHandler(this, 4))
                menu.popupWindow?.show()
            }
        }
    }

    /**
     * Releases what outlives the screen: the loading dialog (dismissed allowing state loss, since
     * state may already be saved), all three animators, the shared bitmap LRU cache and the ad
     * callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (currentFragment?.isAdded == true) {
            currentFragment?.dismissAllowingStateLoss()
        }
        currentFragment = null
        (animatorHelper.value as AnimatorHolder).run {
            propertyAnimator?.cancel()
            propertyAnimator = null
            secondPropertyAnimator?.cancel()
            secondPropertyAnimator = null
            valueAnimator?.cancel()
            valueAnimator = null
        }
        (BitmapDiskCache.getInstance().lruCache as BitmapLruCache).evictAll()
        RewardedInterstitialAdManager.getInstance().removeCallback(layerListener)
    }

    /**
     * Only the export item is handled: it logs advance_edit_save and shows the rewarded ad. Other
     * ids return false, leaving them to default handling.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_export -> {
                AnalyticsLogger.getInstance().logEvent("advance_edit_save", null)
                RewardedInterstitialAdManager.getInstance().showAd(this)
                return true
            }

            else -> return false
        }
    }

    /**
     * Converts a dp value to pixels, returned as [Int] (rounded) or [Float].
     */
    private inline fun <reified T> dpToPx(dp: Float): T {
        // Uses the system display density rather than this activity's resources. For example, 16dp
        // at density 2.75 is 44.0, which rounds to 44 for Int. Any type other than Int or Float
        // throws IllegalStateException at runtime.
        val px = Resources.getSystem().displayMetrics.density * dp
        return when (T::class) {
            Int::class -> px.roundToInt() as T
            Float::class -> px as T
            else -> throw IllegalStateException("Type not support.")
        }
    }

    companion object {
        /**
         * The front of the text-editor sheet's layer list, where layers other than type 1 are
         * inserted and scrolled to.
         */
        const val DEFAULT_POSITION = 0

        /** [onBottomSheetMenuSlide] of [activity], as the sheets' slide callbacks call it. */
        fun adjustBottomInset(activity: ImageEditorActivity, v: View, panelShift: Int, userInitiated: Boolean, isDragging: Boolean) =
            activity.onBottomSheetMenuSlide(v, panelShift, userInitiated, isDragging)

        /** [onBottomSheetMenuSlideDone] of [activity], as the sheets' settle callbacks call it. */
        fun animateBottomPanel(activity: ImageEditorActivity, v: View, userInitiated: Boolean, isDragging: Boolean) =
            activity.onBottomSheetMenuSlideDone(v, userInitiated, isDragging)
    }

}
