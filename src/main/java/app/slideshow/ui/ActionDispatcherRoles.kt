/*
 * Routes one value from an editor or slideshow screen to the action for its call site. The
 * constructor fixes a target and a kind, and invoke casts both the target and the item to the
 * types that kind expects before acting. Most kinds read a nullable callback or listener from the
 * target fragment and do nothing when it is null. Kinds 5 and 7 change the selected layer of an
 * editor's layer container and then invalidate the container to redraw it. Kind 2 runs a database
 * delete on the IO dispatcher and posts its states to the view model, and kind 8 opens the media
 * picker.
 */
package app.slideshow.ui

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import app.crop.TextOverlay
import app.crop.WatermarkLayer
import app.editor.WatermarkEditor
import app.editor.MosaicPanel
import app.editor.panel.FontPickerFragment
import app.editor.panel.ShadowOptionsFragment
import app.editor.panel.WatermarkSettingFragment
import app.editor.applyMenu
import app.model2.AlbumStateEvent
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.SuccessResult2
import app.editor.panel.TextFillFragment
import app.editor.panel.TextFontFragment
import app.editor.panel.TextStyleFragment
import app.editor.panel.WatermarkFontFragment
import app.model2.CanvasSize
import app.model2.FontInfo
import app.model2.WatermarkMaterialData
import app.model2.MosaicMenuInfo
import app.binding.EditorBinding
import app.binding.BitmapLayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * One callable serves many call sites. kind picks the branch and fixes the required types of
 * target and item, and a mismatch throws ClassCastException. The project's kinds (0-9) of the
 * merged ActionDispatcher.kt; its default branch is kotlinx.serialization's PolymorphicSerializer
 * descriptor builder, which the library builds itself.
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * This when has no else branch, so a kind outside 0 to 9 does nothing.
     */
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val size = item as CanvasSize
                val sheet = target as SlideshowSizeSheet
                // The label is the width, an x, then the height, so a CanvasSize of 1080 by 1920
                // shows 1080x1920. The sheet's listener gets the same size after the label is set.
                sheet.binding.sizeText.text = "${size.width}x${size.height}"
                sheet.sizeListener(size)
            }
            1 -> {
                val position = item as Int
                val sheet = target as SlideshowTransitionSheet
                // The position goes straight to the sheet's listener, and nothing else on the
                // sheet changes here.
                sheet.transitionListener(position)
            }
            2 -> {
                val material = item as WatermarkMaterialData
                val viewModel = (target as MaterialManagementActivity).viewModel
                // The delete matches materials by the string form of the image Uri.
                val materialId = material.imageUri.toString()
                // Operator order sets the sequence. On success the view model sees LoadingState,
                // then SuccessResult2, then AlbumStateEvent from onCompletion. On failure it sees
                // LoadingState, then AlbumStateEvent, and catch then sets ErrorResult2 as the last
                // value.
                val repository = viewModel.repository
                // Delete on IO and report progress, result and failure to the view model
                flow { emit(repository.database.materialDao().deleteAll(materialId)) }
                    .flowOn(Dispatchers.IO)
                    .onStart { viewModel.rightTrigger.value = LoadingState() }
                    .onCompletion { viewModel.rightTrigger.value = AlbumStateEvent() }
                    .onEach { viewModel.rightTrigger.value = SuccessResult2(material, 0) }
                    .catch { error -> error.printStackTrace(); viewModel.rightTrigger.value = ErrorResult2(error, 0) }
                    .launchIn(viewModel.viewModelScope)
            }
            3 -> {
                val menu = item as MosaicMenuInfo
                val fragment = target as FontPickerFragment
                val listener = fragment.listener
                // A fragment with no listener ignores the selection. A listener of any class other
                // than MosaicPanel throws ClassCastException.
                if (listener != null) {
                    val panel = listener as MosaicPanel
                    // The id is set at once, while applyMenu runs later in the panel's scope, so
                    // the selection changes before the menu is applied.
                    panel.selectedMenuId = menu.id
                    panel.scope.launch {
                        panel.applyMenu(menu)
                    }
                }
            }
            4 -> {
                // The cast only checks that the item is an Int. The value itself is unused, and
                // the shadow comes from the fragment's current style.
                item as Int
                val fragment = target as TextFillFragment
                val callback = fragment.editorCallback
                if (callback != null) {
                    callback.applyShadow(TextFillFragment.currentStyle(fragment))
                }
            }
            5 -> {
                val fontInfo = item as FontInfo
                val fragment = target as TextFontFragment
                val callback = fragment.editorCallback
                if (callback != null) {
                    val binding = callback.getBinding() as EditorBinding
                    val layer = binding.layerContainer
                    val text = layer.selectedItem as? TextOverlay
                    if (text != null) {
                        // The width is read before the text state changes and is then passed to
                        // rotateText.
                        val width = layer.showRect.width()
                        text.textState = text.textState.copy(fontInfo = fontInfo)
                        // When the new FontInfo has no typeface, the font resource is used
                        // instead.
                        val typeface = text.textState.fontInfo?.typeface
                            ?: ResourcesCompat.getFont(text.context, 2131296260)
                        text.textPaint.typeface =
                            Typeface.create(typeface, if (text.textState.isItalic) Typeface.ITALIC else Typeface.NORMAL)
                        text.rotateText(width)
                        layer.invalidate()
                    }
                }
            }
            6 -> {
                // As in kind 4, the Int only passes the cast, and the config is rebuilt from the
                // fragment.
                item as Int
                val fragment = target as TextStyleFragment
                val callback = fragment.listener
                if (callback != null) {
                    callback.applyStyle(fragment.buildCurrentConfig())
                }
            }
            7 -> {
                val fontInfo = item as FontInfo
                val fragment = target as WatermarkFontFragment
                val callback = fragment.controller
                if (callback != null) {
                    val binding = (callback as WatermarkEditor).getBinding() as BitmapLayerState
                    val layer = binding.layerContainer
                    val overlay = layer.selectedItem as? WatermarkLayer
                    if (overlay != null) {
                        overlay.settings = overlay.settings.copy(fontInfo = fontInfo)
                        val paint = overlay.textPaint
                        val typeface = overlay.settings.fontInfo?.typeface
                            ?: ResourcesCompat.getFont(overlay.context, 2131296260)
                        // Unlike kind 5, the typeface is set as it is, with no italic style
                        // applied.
                        paint.typeface = typeface
                        // Only watermark mode 0 refreshes the overlay, but every mode invalidates
                        // the container.
                        if (overlay.settings.watermarkMode == 0) {
                            overlay.refresh()
                        }
                        layer.invalidate()
                    }
                }
            }
            8 -> {
                val sharedImage = item as View
                val host = target as WatermarkSettingFragment
                val activity = host.activity
                // A fragment that is not attached to an activity ignores the click.
                if (activity != null) {
                    val intent = Intent(activity, MediaPickActivity::class.java)
                    intent.putExtra("key_media_type", 1)
                    // The tapped view is shared with the picker under the transition name image.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage, "image")
                    host.resultLauncher.launch(intent, options)
                }
            }
            9 -> {
                val position = item as Int
                val fragment = target as ShadowOptionsFragment
                // The index is stored before the host check, so it changes even when no host is
                // attached.
                fragment.selectedIndex = position
                val callback = fragment.editorHost
                if (callback != null) {
                    (callback as WatermarkEditor).applyColor(position)
                }
            }
        }
    }
}
