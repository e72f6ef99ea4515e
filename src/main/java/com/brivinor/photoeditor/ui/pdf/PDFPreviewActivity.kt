/*
 * Previews the photos passed in the key_photo_uris extra as PDF pages, lets the user reorder them
 * by dragging, and starts save or share through a rewarded ad. enableEdgeToEdge reads the URIs and
 * finishes when there are none, and initView fills the adapter from them and attaches drag
 * handling. setupInsets registers the ad callback and the click listeners. onPostSetup collects
 * the adapter's drag events to animate cards and collects the export state. applyInsets feeds the
 * measured content height and a bottom gap into the adapter, and onDestroy removes the ad callback
 * that setupInsets added.
 */
package com.brivinor.photoeditor.ui.pdf

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.analytics.AnalyticsLogger
import app.binding.ActivityPdfPreviewBinding
import app.binding.ProgressPanelBinding
import app.async.ColorHelper
import app.editor.callbacks.DialogResultHandler
import app.editor.menu.AnimationEndAction
import app.editor.menu.ReorderTouchCallback
import app.ui.launchWithLifecycle
import app.editor.LambdaDispatcher
import app.pdf.preview.PagePreviewAdapter
import app.pdf.viewmodel.CardElevationAnimatorListener
import app.pdf.viewmodel.HiltPdfPreviewActivity
import app.pdf.viewmodel.PdfPreviewCallbacks
import app.pdf.viewmodel.PdfPreviewClickListener
import app.pdf.viewmodel.collectPreviewState
import app.ui.viewmodel.StateViewModel
import ads.rewarded.RewardedAdManager
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope

/**
 * PDF 预览界面
 */
@AndroidEntryPoint
class PDFPreviewActivity : HiltPdfPreviewActivity(ActivityPdfPreviewBinding::inflate) {

    /**
     * Save (true) or share (false): what the export after the ad does.
     */
    var isSaveAction: Boolean = false

    /**
     * Height of mainLayout, measured on the first applyInsets while this is still 0 and then
     * handed to the adapter as firstPageNum. A measured height of 0 makes the next insets pass
     * measure again.
     */
    var contentHeight: Int = 0
    /**
     * Only enableEdgeToEdge sets this, and initView reads it, so initView depends on
     * enableEdgeToEdge having run first.
     */
    var photoUris: ArrayList<Uri>? = null

    /**
     * 对话框
     */
    var dialog: AlertDialog? = null

    var helper: ProgressPanelBinding? = null

    /**
     * 实例化 ViewModel
     */
    val viewModel: StateViewModel by viewModels()

    /**
     * Built on first use, so initView fills, applyInsets resizes and onPostSetup observes one
     * single adapter instance.
     */
    val adapter by lazy { PagePreviewAdapter(LambdaDispatcher(this, 25)) }

    /**
     * 回调
     */
    val callback: DialogResultHandler = DialogResultHandler(this, 2)

    /**
     * Registered during construction, as the result API requires. Its results go to a
     * PdfPreviewCallbacks bound to this activity, the same class that handles toolbar menu clicks.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        callback = PdfPreviewCallbacks(this@PDFPreviewActivity),
    )

    /**
     * finish does not stop this method, which returns normally with photoUris null or empty, so
     * initView guards against both cases itself.
     */
    override fun enableEdgeToEdge(edgeToEdge: Boolean) {
        super.enableEdgeToEdge(true)
        photoUris =
            IntentCompat.getParcelableArrayListExtra(intent, "key_photo_uris", Uri::class.java)
        if (photoUris.isNullOrEmpty()) {
            finish()
        }
    }

    override fun initView() {
        AnalyticsLogger.getInstance().logEvent("make_pdf", null)
        binding.mainLayout.background =
            ColorHelper.createSurfaceGradient(this@PDFPreviewActivity)
        // With no URIs, updateEmptyState(true) shows the empty view and disables save and share,
        // and the adapter's page list is left untouched.
        val uris = photoUris
        updateEmptyState(uris.isNullOrEmpty())
        adapter.also { adp: PagePreviewAdapter ->
            uris?.takeIf { it.isNotEmpty() }?.let { uris: ArrayList<Uri> ->
                adp.pageUris.apply {
                    // Clearing before addAll makes a repeated call replace the pages instead of
                    // appending them; notifyDataSetChanged is needed because the whole list
                    // changed.
                    clear()
                    addAll(uris)
                }
                adp.notifyDataSetChanged()
            }
        }
        binding.pdfRecyclerView.adapter = adapter
        val callback = ReorderTouchCallback(this)
        ItemTouchHelper(callback).attachToRecyclerView(binding.pdfRecyclerView)
    }

    override fun setupInsets() {
        super.setupInsets()
        val adManager = RewardedAdManager.getInstance()
        // onDestroy removes this same field instance from the ad manager, so adding and removing
        // must stay paired on one object.
        adManager.callbacks.add(callback)
        binding.pdfPreviewToolbar.setNavigationOnClickListener(PdfPreviewClickListener(this, 0))
        binding.optionsBtn.setOnClickListener(PdfPreviewClickListener(this, 1))
        binding.startBtn.setOnClickListener(PdfPreviewClickListener(this, 2))
        binding.pdfPreviewToolbar.setOnMenuItemClickListener(
            PdfPreviewCallbacks(this@PDFPreviewActivity),
        )
    }

    override fun onPostSetup() {
        // coroutineScope makes the three collectors children of the lifecycle-bound job, so they
        // run side by side and are cancelled together.
        launchWithLifecycle(this) { coroutineScope {
            launch {
                // A null view is ignored. A non-null one shrinks to 0.8 scale and alpha when its
                // drag starts.
                adapter.startDragEvent.collect { view: View? ->
                    view?.let {
                        animateSelection(
                            activity = this@PDFPreviewActivity,
                            view = view,
                            isPressed = true
                        )
                    }
                }
            }

            launch {
                // When the drag stops, scale and alpha go back to 1.
                adapter.stopDragEvent.collect { view: View? ->
                    view?.let {
                        animateSelection(
                            activity = this@PDFPreviewActivity,
                            view = view,
                            isPressed = false
                        )
                    }
                }
            }

            // The export's loading, progress and result, as the view model's state gives them.
            launch { collectPreviewState(this@PDFPreviewActivity) }
        } }
    }

    /**
     * Only the top inset pads mainLayout. The bottom inset goes to the adapter's last item and to
     * the FAB margin instead.
     */
    override fun applyInsets(insets: Insets) {
        binding.mainLayout.updatePadding(
            top = insets.top
        )
        // Measures only while contentHeight is 0, so later insets changes reuse the first
        // measurement. Both specs are UNSPECIFIED, so the current width and height act only as
        // hints, and the layout reports the size it wants rather than a clipped one.
        if (contentHeight == 0) {
            // 强制测量
            binding.mainLayout.apply {
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        width,
                        View.MeasureSpec.UNSPECIFIED
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        height,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                // Wrapping in Size and reading height yields measuredHeight unchanged.
                contentHeight = Size(measuredWidth, measuredHeight).height
            }
        }
        adapter.apply {
            // 底部留白：导航栏高度 + 8dp
            val size = insets.bottom +
                (Resources.getSystem().displayMetrics.density * 8).roundToInt()
            // Both fields receive pixel sizes here: the content height, and the bottom gap. For
            // example, a bottom inset of 48 at density 2.75 gives 48 + round(22.0) = 70.
            firstPageNum = contentHeight
            lastPageNum = size
            // Rebinds just the first and last positions so those items pick up the two new values.
            notifyItemChanged(0)
            notifyItemChanged(itemCount - 1)
        }

        binding.optionsBtn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Same conversion for 16dp. At density 2.0, 32 px, added to
            // the bottom inset.
            bottomMargin = insets.bottom +
                (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        }
    }

    fun startSave() {
        // isSaveAction is set before showAd, so it already reads true when the ad's outcome is
        // handled.
        isSaveAction = true
        val adManager = RewardedAdManager.getInstance()
        // Saving goes through the rewarded ad, as on Q and above.
        adManager.showAd(this)
    }

    /**
     * 更新空状态
     */
    fun updateEmptyState(isEmpty: Boolean) {
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        val fab: FloatingActionButton = binding.optionsBtn
        // hide and show animate the Material FAB instead of switching its visibility directly.
        if (isEmpty) {
            fab.hide()
        } else {
            fab.show()
        }
        // 设置菜单项是否可用
        binding.pdfPreviewToolbar.menu.apply {
            findItem(R.id.item_save).isEnabled = !isEmpty
            findItem(R.id.item_share).isEnabled = !isEmpty
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same DialogResultHandler instance that setupInsets added to the shared ad
        // manager.
        RewardedAdManager.getInstance().removeCallback(callback)
    }

    companion object {

        /**
         * 播放选择放大缩小的动画
         * @param isPressed 判断是放大还是缩小
         */
        @JvmStatic
        fun animateSelection(
            activity: PDFPreviewActivity,
            view: View,
            isPressed: Boolean
        ) {
            // Cancelling first means a quick start-then-stop drag does not leave the earlier
            // animation running against the new target.
            view.animate().cancel()
            // One factor drives both scale and alpha: pressed gives 0.8 for both, and released
            // returns both to 1.
            val scale = (if (isPressed) .8f else 1f)
            // The interpolator moves slightly backward, then past the target before settling,
            // across the 300 ms below.
            val interpolator = AnticipateOvershootInterpolator()
            // The update listener gets the view and the pressed flag on every frame, while the end
            // action runs once, after the animation finishes.
            view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(scale)
                .setDuration(300)
                .setInterpolator(interpolator)
                .setUpdateListener(CardElevationAnimatorListener(view, isPressed))
                .withEndAction(AnimationEndAction(isPressed, activity, 4))
                .start()
        }
    }
}
