/*
 * Runs a mosaic-brush panel with a two-tab pager of line and paint fragments, a brush-size control
 * and a mosaic view that shows the bitmap. Size changes go from the size view to the mosaic view's
 * brush, and page changes go through PageChangeDispatcher in mode 0. Attaching fragments reach
 * FragmentAttachDispatcher, which is registered in init and removed in release. Apply hides the
 * panel at once when no mosaic action is recorded; otherwise it runs loadOriginBitmap in a
 * coroutine.
 */
package app.editor

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivinor.photoeditor.R
import com.google.android.material.tabs.TabLayoutMediator
import app.main.BaseActivity
import app.binding.MosaicBinding
import app.edit.actions.EditPhotoResetter
import app.editor.panel.MosaicSizeProgressListener
import app.editor.save.CallbackDispatcher
import app.editor.views.BaseCustomLayout
import app.editor.views.EditorMarker
import app.export.TabConfigurator
import app.mosaic.MosaicActionListener
import app.ui.ViewBackgroundUtils
import ui.pager.FragmentPageAdapter
import kotlinx.coroutines.launch

class MosaicPanel(
    val activity: AppCompatActivity,
    containerView: ConstraintLayout, bitmap: Bitmap,
    val listener: CallbackDispatcher,
    resetter: EditPhotoResetter
) :
    BaseCustomLayout<MosaicBinding>(
        activity.lifecycle,
        MosaicBinding::inflate,
        containerView,
        resetter
    ),
    View.OnClickListener, MosaicActionListener,
    MosaicSizeProgressListener, EditorMarker {

    /**
     * Built lazily on first use in init. Titles come from string resources in this order, and
     * TabLayoutMediator reads them back by position.
     */
    val tabAdapter by lazy {
        FragmentPageAdapter(
            activity.supportFragmentManager,
            activity.lifecycle,
            listOf(
                Pair((activity as BaseActivity<*>).getString(R.string.line), LineFragment()),
                Pair((activity as BaseActivity<*>).getString(
                    R.string.paint), CircleFragment())
            )
        )
    }

    var selectedMenuId: String? = null

    /** Hands attaching font pickers this panel; release removes it again. */
    private val attachListener = FragmentAttachDispatcher(this)

    init {
        fadeIn()
        val radius = 20f.dp
        ViewBackgroundUtils.setRoundedBackground(
            binding.bottomPanel, radius, 0f, 0f,
            com.google.android.material.R.attr.colorSurfaceVariant,
            opacity = 200,
            cornerPosition = 0b111101
        )
        binding.viewPager.apply {
            // With only two pages, a limit of 2 keeps both pages created while the user switches
            // tabs.
            offscreenPageLimit = 2
            adapter = tabAdapter
        }
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager, { tab, position -> tab.text = tabAdapter.titles[position] }
        )
            .attach()
        binding.btnUndo.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.mosaicView.setOnMosaicActionListener(this)
        // The brush starts at half of its size range.
        binding.mosaicSizeView.setMosaicSizeProgress(0.5f)
        binding.mosaicSizeView.setOnMosaicSizeProgressListener(this)
        binding.viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 0))
        activity.supportFragmentManager.addFragmentOnAttachListener(attachListener)
        binding.mosaicView.setImageBitmap(bitmap)
    }

    override fun release() {
        // The base class releases first, and the attach listener is removed afterwards.
        super.release()
        activity.supportFragmentManager.removeFragmentOnAttachListener(attachListener)
    }

    override fun onMosaicSizeProgress(progress: Float) {
        binding.mosaicView.setBrushProgress(progress)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                hide()
            }
            R.id.ivApply -> {
                // An empty action stack means nothing was painted, so the panel closes without
                // producing a bitmap.
                if (binding.mosaicView.actionStack.isEmpty()) {
                    hide()
                } else {
                    getScope().launch {
                        loadOriginBitmap()
                    }
                }

            }
            R.id.checkPadView -> {
                binding.mosaicView.undo()
            }
            R.id.ivUndo -> {
                binding.mosaicView.undo()
            }
        }
    }
}
