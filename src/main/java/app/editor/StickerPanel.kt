/*
 * Runs the sticker panel, with a list in rvLayerSticker, a pager of sticker pages, gradient shades
 * above and below, and an editor view that shows the bitmap. A click in the list pages the pager
 * through ItemActionHandler mode 1, and a click on a pager item adds a sticker layer through mode
 * 0. Page changes go through PageChangeDispatcher mode 1, and save runs loadBitmap, which passes
 * the rendered layers to listener.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.brivinor.photoeditor.R
import kotlinx.coroutines.launch
import app.binding.LayoutPhotoAddStickerBinding
import app.editor.adapter.StickerAdapter2
import app.editor.adapter.CategoryAdapter
import app.editor.save.CallbackDispatcher
import app.edit.actions.EditPhotoResetter
import app.editor.views.BaseCustomLayout
import app.async.ColorHelper
import app.ui.ViewBackgroundUtils

class StickerPanel(
    @JvmField val activity: AppCompatActivity, containerView: ConstraintLayout,
    bitmap: Bitmap, val listener: CallbackDispatcher, resetter: EditPhotoResetter
) :
    BaseCustomLayout<LayoutPhotoAddStickerBinding>(
        activity.lifecycle, StickerLayoutInflater, containerView, resetter
    ),
    View.OnClickListener {

    /**
     * stickerAdapter sits on rvLayerSticker and uses mode 1, so a click pages the pager;
     * tabAdapter sits in the pager and uses mode 0, so a click adds a sticker.
     */
    val stickerAdapter by lazy { CategoryAdapter(activity, ItemActionHandler(this, 1)) }
    val tabAdapter by lazy { StickerAdapter2(ItemActionHandler(this, 0) as (Any?, Any?) -> Unit) }

    init {
        fadeIn()
        binding.viewPager.adapter = tabAdapter
        binding.rvLayerSticker.adapter = stickerAdapter
        val radius = 20f.dp
        // Set background for RecyclerView
        ViewBackgroundUtils.setRoundedBackground(
            binding.rvLayerSticker,
            radius, 0f, 0f,
            com.google.android.material.R.attr.colorSurfaceVariant,
            opacity = 180,
            cornerPosition = 0b111101
        )
        // Set background for top gradient area
        val gradient = ColorHelper.createGradient(
            ColorHelper.getColorWithAlpha(activity, com.google.android.material.R.attr.colorSurface, 200),
            Color.TRANSPARENT
        )
        binding.topShadeView.background = gradient

        // Set background for bottom gradient area
        val gradient2 = ColorHelper.createGradient(
            Color.TRANSPARENT,
            ColorHelper.getColorWithAlpha(activity, com.google.android.material.R.attr.colorSurface, 200)
        )
        binding.bottomShadeView.background = gradient2
        binding.btnCancel.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 1))
        binding.editorView.setImageBitmap(bitmap)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnCancel -> {
                hide()
            }
            R.id.btnSave -> {
                // Launched on the activity's lifecycleScope, so the render runs under the
                // activity's lifecycle rather than the panel's own scope.
                activity.lifecycleScope.launch {
                    loadBitmap()
                }
            }
        }
    }
}
