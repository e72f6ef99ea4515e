/*
 * Routes many single-argument callbacks through one callable: kind picks a branch, which casts
 * target to its receiver and p to its argument and then calls into the receiver. Most branches
 * return Unit. Kinds 3, 13, 14 and 28 return the value of their last call, either the built layer
 * info or the created view model. Any kind not matched, such as 2 or 4, falls into the last
 * branch, which expects a SlideshowCropStyleSheet and an Int.
 */
package app.editor

import android.app.Activity
import android.view.View
import app.pdf.viewmodel.collectPreferences
import app.ui.WindowStyleUtils
import app.album3.AlbumNameDialog

/**
 * A single callable serves many call sites. kind picks the branch, target is the captured receiver
 * and p is the argument. A target or p of the wrong type throws ClassCastException. These are the
 * kinds the app posts from LambdaDispatcher.kt (kind 11, kotlin's collection-element printer, and
 * kind 12, with no caller, are left there).
 */
class LambdaDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Each cast sits inside its own branch, so a p of the wrong type throws only when that kind's
     * callback fires.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val position = p as Int
                val t = target as app.editor.CropRotatePanel
                // Kind 0 sets its flag, then selects, then scrolls. Kind 1 sets a different flag
                // and calls scroll before select.
                t.useAlphaPng = true
                t.selectPosition(position)
                t.scrollToPosition(position)
                kotlin.Unit
            }
            1 -> {
                val position = p as Int
                val t = target as app.editor.FilterPanel2
                t.scrolling = true
                t.scrollToPosition(position)
                t.selectPosition(position)
                kotlin.Unit
            }
            3 -> {
                val it = p as View
                // The result is the layer info that the tapped LayerView builds against the editor
                // view's current clipRect.
                val t = target as com.brivinor.photoeditor.view.editor.ImageEditorView
                (it as app.editor.render.LayerView).buildLayerInfo(t.clipRect)
            }
            5 -> {
                val c = p as Int
                val t = target as app.editor.menu.BackgroundMenuSheet
                t.sizeCallback(c)
                kotlin.Unit
            }
            6 -> {
                val preset = p as app.model2.CanvasSize
                val t = target as app.editor.menu.CanvasSizeSheet
                (t.binding as app.binding.CanvasSizeSheetBinding).tvCanvasSize.text =
                    preset.width.toString() + "x" + preset.height.toString()
                t.setCanvasSize(preset)
                kotlin.Unit
            }
            7 -> {
                val color = p as Int
                val t = target as app.editor.menu.OutlineBottomSheet
                t.onColorChanged(color)
                kotlin.Unit
            }
            8 -> {
                val v = p as Int
                val t = target as app.editor.menu.ShadowMenuController
                t.onShadowXChanged(v)
                kotlin.Unit
            }
            9 -> {
                val c = p as Int
                val t = target as app.editor.menu.TextBackgroundSheet
                t.sizeCallback(c)
                kotlin.Unit
            }
            10 -> {
                val font = p as app.model2.FontInfo
                val t = target as app.editor.menu.FontPickerSheet
                // Only the font's name reaches the sheet; the rest of the FontInfo is dropped.
                t.onFontReset(font.fontName)
                kotlin.Unit
            }
            13 -> {
                val vmCreator = p as app.main.ModelCreator
                val t = target as com.brivinor.photoeditor.ui.list.MediaPickActivity
                // Returns the view model that the creator builds for the activity's media type;
                // kind 14 does the same for another activity.
                vmCreator.create(t.mediaType)
            }
            14 -> {
                val vmCreator = p as app.main.ModelCreator
                val t = target as com.brivinor.photoeditor.ui.list.SelectMediasActivity
                vmCreator.create(t.mediaType)
            }
            15 -> {
                val result = p as androidx.biometric.BiometricPrompt.AuthenticationResult
                val t = target as com.brivinor.photoeditor.ui.locker.SetLockerActivity
                // A successful authentication reports RESULT_OK to the caller and closes this
                // screen.
                t.setResult(Activity.RESULT_OK)
                t.finish()
                kotlin.Unit
            }
            16 -> {
                val isResetPin = p as Boolean
                val t = target as com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity
                // True relaunches locker setup through resultLauncher, carrying the current pin
                // mode and an initialise flag set to true. False only shows the answer error on
                // the input layout.
                if (isResetPin) {
                    val intent = android.content.Intent(t, com.brivinor.photoeditor.ui.locker.SetLockerActivity::class.java)
                    intent.putExtra("key_locker_set_mode", 0)
                    intent.putExtra("key_locker_pin_mode", t.isPinMode)
                    // If lockState is null, biometrics are passed as disabled.
                    intent.putExtra("key_enable_biometric", t.lockState?.enableBiometricLock == true)
                    intent.putExtra("key_is_initialize_locker", true)
                    t.resultLauncher.launch(intent)
                } else {
                    (t.binding as app.binding.ActivityVerifySecurityQuestionBinding).answerInputLayout.error = t.getString(com.brivinor.photoeditor.R.string.security_answer_error)
                }
                kotlin.Unit
            }
            17 -> {
                val color = p as Int
                val t = target as app.dialog.ColorPickerFragment
                (t.binding as app.binding.BottomSheetColorPickerBinding).colorPanel.setColor(color)
                (t.binding as app.binding.BottomSheetColorPickerBinding).colorPreview.setColor(color)
                // With no listener, only the panel and the preview change colour.
                t.listener?.onColorPicked(color)
                kotlin.Unit
            }
            25 -> {
                val view = p as View
                val t = target as com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
                // collectPreferences is not called directly; launchWithLifecycle on the activity
                // runs it.
                WindowStyleUtils.launchWithLifecycle(t) { collectPreferences(t, view) }
                kotlin.Unit
            }
            26 -> {
                val view = p as View
                val t = target as app.mediadetails.FolderPickerSheet
                // The tapped view's screen position goes into the sheet's array first. The dialog
                // is then shown on the sheet's child manager, so it attaches as the sheet's child.
                view.getLocationOnScreen(t.locationOnScreen)
                AlbumNameDialog().show(t.childFragmentManager, "NewAlbumBottomSheet")
                kotlin.Unit
            }
            27 -> {
                val config = p as app.model2.LanguageConfig
                val t = target as com.brivinor.photoeditor.ui.setting.SettingsActivity
                val application = t.application as com.brivinor.photoeditor.base.BaseApplication
                // Every tracked activity is recreated so that the new language config takes effect
                // at once; the main screen's media list is queried again, so its date headers follow too.
                for (activity in (application.activityLifecycleCallbacks as app.bitmapcache.ActivityTracker).activities) {
                    (activity as? com.brivinor.photoeditor.ui.main.MainActivity)?.reloadMedia()
                    (activity as android.app.Activity).recreate()
                }
                kotlin.Unit
            }
            28 -> {
                val vmCreator = p as app.main.ViewModelCreator
                val t = target as app.album3.AlbumGroupSheet
                // Same as kinds 13 and 14, with the sheet supplying the media type.
                vmCreator.create(t.mediaType)
            }
            else -> { // case 29:
                val style = p as Int
                val t = target as app.slideshow.ui.SlideshowCropStyleSheet
                t.onStyleSelected(style)
                kotlin.Unit
            }
        }
    }
}
