/*
 * Drives a watermark editing screen: a layer container draws the photo and its watermark layers,
 * and a three-page pager holds a material panel, a style panel and a font panel, found by the tags
 * "f0", "f1" and "f2". A saved text or a picked image either adds a new watermark, built from the
 * panels' current values, or rewrites the selected WatermarkLayer. After a new watermark is added,
 * applyWatermarkInfo pushes its settings back into whichever panels are attached. Setup runs in
 * init, and the fragment attach listener registered there is removed again in release.
 */
package app.editor

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.core.view.updateLayoutParams
import com.google.android.material.R
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.ViewBackgroundUtils
import app.editor.views.BaseCustomLayout
import callback.EditorCallback
import sheets.ResetListener
import app.editor.save.CallbackDispatcher
import app.edit.actions.EditPhotoResetter
import app.async.ColorHelper
import app.export.TabConfigurator
import ui.pager.FragmentPageAdapter
import app.editor.panel.WatermarkSettingFragment
import app.editor.panel.ShadowOptionsFragment
import app.editor.panel.WatermarkFontFragment
import app.editor.panel.DeferredActionRunnable
import app.binding.BitmapLayerState
import app.binding.FragmentWatermarkMaterialBinding
import app.binding.StylePanelBinding
import app.overlay.WatermarkInfo
import app.editor.adapter.FontAdapter
import app.editor.adapter.WatermarkAdapter
import app.editor.adapter.ColorPickerAdapter
import app.crop.WatermarkLayer
import kotlinx.coroutines.launch

/**
 * The binding is a BitmapLayerState; this class also serves as the click listener for the cancel
 * and confirm buttons.
 */
class WatermarkEditor(
    @JvmField val activity: AppCompatActivity,
    rootView: ConstraintLayout,
    imageBitmap: Bitmap,
    val bitmapHelper: CallbackDispatcher,
    photoResetter: EditPhotoResetter,
) : BaseCustomLayout<BitmapLayerState>(activity.lifecycle, BitmapLayerState::inflate, rootView, photoResetter), View.OnClickListener,
    EditorCallback, ResetListener {

    /**
     * Empty text is ignored. Without a selected WatermarkLayer, a new text watermark is built from
     * the panel values, added and synced back to the panels. With one selected, that layer
     * switches to text mode 0 and the attached panels are reset to match.
     */
    override fun onTextSaved(text: String): Unit = run {
        if (text.isEmpty()) return@run
        val container = (binding as BitmapLayerState).layerContainer
        if (container.selectedItem !is WatermarkLayer) {
            val wi = buildWatermarkInfo(watermarkText = text)
            container.addWatermark(wi)
            applyWatermarkInfo(wi, animator = false)
        } else {
            (container.selectedItem as? WatermarkLayer)?.let { layer ->
                layer.settings = layer.settings.copy(watermarkMode = 0, watermarkText = text)
                // The layer is refreshed after its settings change, and the container is
                // invalidated so the new text is drawn.
                layer.refresh()
                container.invalidate()
            }
            (activity.supportFragmentManager
                .findFragmentByTag("f0") as? WatermarkSettingFragment)
                ?.takeIf { it.isAdded }
                ?.apply {
                    // The layer is now text-based, so the material panel drops its image URI and
                    // material selection.
                    photoUri = null
                    (adapter as WatermarkAdapter).selectMaterial(null)
                }
            (activity.supportFragmentManager
                .findFragmentByTag("f1") as? ShadowOptionsFragment)
                ?.takeIf { it.isAdded }
                ?.apply {
                    (this.binding as StylePanelBinding).optionsContainer
                        .visibility = View.VISIBLE
                }
            (activity.supportFragmentManager
                .findFragmentByTag("f2") as? WatermarkFontFragment)
                ?.takeIf { it.isAdded }
                ?.updateVisibility(container.getWatermarkInfo(), false)
        }
    }

    override fun onReset() {}

    fun getLayerState(): BitmapLayerState = binding

    fun layerState(): BitmapLayerState = binding

    /** The layer container's bottom margin follows the tab panel's height, so the panel does not cover it. */
    fun updateLayoutMargins() {
        binding.layerContainer.updateLayoutParams<android.view.ViewGroup.MarginLayoutParams> {
            bottomMargin = binding.frameContainer.height
        }
    }

    // Mode 0 is a text watermark, mode 1 an image watermark.
    private fun buildWatermarkInfo(
        watermarkText: String? = null,
        watermarkBitmap: Bitmap? = null,
        watermarkImageUri: Uri? = null,
    ) = WatermarkInfo(
        watermarkMode = if (watermarkText.isNullOrEmpty()) 1 else 0,
        watermarkText = watermarkText,
        watermarkImageUri = watermarkImageUri,
        watermarkBitmap = watermarkBitmap,
    ).let { info ->
        (activity.supportFragmentManager.findFragmentByTag("f0") as? WatermarkSettingFragment)
            ?.let { f0 ->
                info.copy(watermarkOpacity = (f0.binding as FragmentWatermarkMaterialBinding).opacitySlider.value)
            } ?: info
    }.let { info ->
        (activity.supportFragmentManager.findFragmentByTag("f1") as? ShadowOptionsFragment)
            ?.let { f1 ->
                val panel = f1.binding as StylePanelBinding
                // A panel that is not found leaves info unchanged, so a missing page keeps
                // WatermarkInfo's own defaults. These reads do not check isAdded.
                info.copy(
                    isTiled = panel.tiledCheck.isChecked,
                    watermarkSize = panel.sizeSlider.value,
                    watermarkSpacing = panel.spacingSlider.value,
                    watermarkAngle = panel.angleSlider.value,
                    watermarkInterLeaving = panel.interleaveSlider.value,
                    watermarkTextColor = f1.selectedIndex,
                )
            } ?: info
    }.let { info ->
        (activity.supportFragmentManager.findFragmentByTag("f2") as? WatermarkFontFragment)?.let { f2 ->
            val fontInfo = (f2.fontAdapter as FontAdapter).let { adapter ->
                if (adapter.selectedPosition in 0..<adapter.fontInfos.size)
                    // The font is taken only for a valid index. A position such as -1, or one past
                    // the end of fontInfos, keeps the default font.
                    adapter.fontInfos[adapter.selectedPosition]
                else null
            }
            fontInfo?.let { info.copy(fontInfo = it) } ?: info
        } ?: info
    }

    /**
     * Confirm starts BitmapLoadCoroutine in the activity's lifecycleScope, so that work is
     * cancelled when the activity's lifecycle is destroyed.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancelAction -> this.hide()
            R.id.confirmAction -> activity.lifecycleScope
                .launch { BitmapLoadCoroutine(this@WatermarkEditor).invoke() }
            else -> {}
        }
    }

    /** Wires the pager's pages as they attach; release removes it again. */
    private val attachListener = AttachListener(this, 1)

    /**
     * The order of setup matters: the pager adapter must be set before TabLayoutMediator attaches.
     * The attach listener and the layer listener are in place before the photo is handed to the
     * container.
     */
    init {
        TextEditorCallback(this, 1).also { cb ->
            fadeIn()

            // This is 20 dp in pixels plus 0.5; for example, density 3 gives 60.5.
            val bg2 = Resources.getSystem().displayMetrics.density * 20f + .5f
            ViewBackgroundUtils.setRoundedBackground(
                (binding as BitmapLayerState).frameContainer,
                bg2, 0f, 0f, R.attr.colorSurfaceVariant, 200, 61
            )

            with((binding as BitmapLayerState).viewPager) {
                // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
                // the tag lookups can find all three fragments.
                offscreenPageLimit = 2
                adapter = FragmentPageAdapter(
                    activity.supportFragmentManager,
                    activity.lifecycle
                ).apply {
                    listOf(
                        WatermarkSettingFragment(),
                        ShadowOptionsFragment(),
                        WatermarkFontFragment()
                    ).let(::submitList)
                }
            }

            // TabLayoutMediator needs the pager adapter already set when attach is called, so this
            // step comes after the adapter block.
            TabLayoutMediator(
                (binding as BitmapLayerState).tabLayout,
                (binding as BitmapLayerState).viewPager,
                PanelTabConfigurator(this, 3)
            ).attach()

            // The top bar and bottom bar get the same two colors in opposite order: the surface
            // color at alpha 200, and 0.
            val c = activity
            (binding as BitmapLayerState).topBar.setBackground(
                ColorHelper.createGradient(
                    ColorHelper.getColorWithAlpha(c, R.attr.colorSurface, 200), 0
                )
            )
            (binding as BitmapLayerState).bottomBar.setBackground(
                ColorHelper.createGradient(
                    0, ColorHelper.getColorWithAlpha(c, R.attr.colorSurface, 200)
                )
            )

            (binding as BitmapLayerState).cancelButton.setOnClickListener(this)
            (binding as BitmapLayerState).confirmButton.setOnClickListener(this)

            (binding as BitmapLayerState).layerContainer.layerActionListener = cb

            // The listener is registered on the activity's fragment manager, which outlives this
            // layout, so release must remove it.
            activity.supportFragmentManager.addFragmentOnAttachListener(attachListener)
            (binding as BitmapLayerState).layerContainer.setImageBitmap(imageBitmap)
        }
    }

    /**
     * The superclass release runs first, then the attach listener is removed.
     */
    override fun release() {
        super.release()
        activity.supportFragmentManager.removeFragmentOnAttachListener(attachListener)
    }

    /**
     * An opaque color is passed through unchanged. For a translucent color, alpha 0..255 is turned
     * into a 0..100 opacity: alpha 128 gives a slider value of about 50.2 and a label of "50". The
     * container then receives the color with full alpha.
     */
    fun applyColor(color: Int): Unit = Color.alpha(color).let { alpha ->
        if (alpha != 0xFF) {
            // A translucent color is split into an opaque color and an opacity percentage.
            (activity.supportFragmentManager.findFragmentByTag("f0") as? WatermarkSettingFragment)
                ?.let { f0 ->
                    if (f0.isAdded) (f0.binding as FragmentWatermarkMaterialBinding).let {
                        it.opacitySlider.value = alpha / 2.55f
                        it.opacityText.text = (alpha / 2.55f).toInt().toString()
                    }
                }
            with((binding as BitmapLayerState).layerContainer) {
                setWatermarkAlpha(alpha / 2.55f)
                setWatermarkColor(Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color)))
            }
        } else (binding as BitmapLayerState).layerContainer.setWatermarkColor(color)
    }

    /**
     * Each panel is updated only if it is found and added; the animator flag reaches only the font
     * panel.
     */
    fun applyWatermarkInfo(
        wi: WatermarkInfo,
        animator: Boolean,
    ) {
            (activity.supportFragmentManager.findFragmentByTag("f0") as? WatermarkSettingFragment)
                ?.let { f0 ->
                    if (f0.isAdded) (f0.binding as FragmentWatermarkMaterialBinding).apply {
                        opacitySlider.value = wi.watermarkOpacity
                        opacityText.text = wi.watermarkOpacity.toInt().toString()
                        (f0.adapter as WatermarkAdapter).selectMaterial(
                            if (wi.watermarkMode == 1) wi.watermarkImageUri else null
                        )
                    }
                }
            (activity.supportFragmentManager.findFragmentByTag("f1") as? ShadowOptionsFragment)
                ?.let { f1 ->
                    if (f1.isAdded) (f1.binding as StylePanelBinding).apply {
                        optionsContainer.visibility =
                            if (wi.watermarkMode == 0) View.VISIBLE else View.GONE
                        // The change listener is removed before isChecked is set, so this
                        // programmatic update triggers no listener. The posted runnable runs 500
                        // ms later.
                        tiledCheck.setOnCheckedChangeListener(null)
                        tiledCheck.postDelayed(DeferredActionRunnable(f1, 1), 500L)
                        tiledCheck.isChecked = wi.isTiled
                        sizeSlider.value = wi.watermarkSize
                        spacingSlider.value = wi.watermarkSpacing
                        angleSlider.value = wi.watermarkAngle
                        interleaveSlider.value = wi.watermarkInterLeaving
                        // selectedIndex is stored before the color adapter reads it back to mark
                        // the chosen color.
                        f1.selectedIndex = wi.watermarkTextColor
                        (f1.adapter.value as ColorPickerAdapter).selectColor(f1.selectedIndex)
                    }
                }
            (activity.supportFragmentManager.findFragmentByTag("f2") as? WatermarkFontFragment)
                ?.let { f2 ->
                    if (f2.isAdded) f2.updateVisibility(wi, animator)
                }
    }

    /**
     * With a WatermarkLayer selected, that layer switches to image mode 1 and the style options
     * are hidden. Otherwise a new image watermark is built from the panels and added. In both
     * cases the font panel is updated afterwards with animation.
     */
    fun setImage(imageBitmap: Bitmap, imageUri: Uri): Unit = run {
        val container = (binding as BitmapLayerState).layerContainer

        (container.selectedItem is WatermarkLayer).let { selected ->
            if (selected) run {
                (container.selectedItem as? WatermarkLayer)?.let { layerItem ->
                    layerItem.settings = layerItem.settings.copy(
                        watermarkMode = 1,
                        watermarkImageUri = imageUri,
                        watermarkBitmap = imageBitmap
                    )
                    // A tiled layer rebuilds its tiles; an untiled one is fitted to the new
                    // bitmap's width and height.
                    if (layerItem.settings.isTiled) layerItem.updateWatermark(
                        reset = false,
                        refresh = false
                    ) else layerItem.fitBitmap(imageBitmap.width, imageBitmap.height)
                    // The corners are recomputed after the size may have changed, and then the
                    // container redraws.
                    layerItem.updateCorners()
                    container.invalidate()
                }
                activity.supportFragmentManager.findFragmentByTag("f1")
                    ?.let { it as? ShadowOptionsFragment }
                    ?.takeIf { it.isAdded }
                    ?.run {
                        (binding as StylePanelBinding).optionsContainer.visibility = View.GONE
                    }
            } else run {
                buildWatermarkInfo(watermarkBitmap = imageBitmap, watermarkImageUri = imageUri)
                    .let { info ->
                        container.addWatermark(info)
                        applyWatermarkInfo(info, animator = false)
                    }
            }
        }
        (activity.supportFragmentManager.findFragmentByTag("f2") as? WatermarkFontFragment)
            ?.let { f2 ->
                if (f2.isAdded) f2.updateVisibility(container.getWatermarkInfo(), true)
            }
    }
}

/** The opacity label beside the material panel's opacity slider. */
private val FragmentWatermarkMaterialBinding.opacityText get() = tvRadiusValue
