/*
 * Delays size-dependent setup of editor panels, custom views, dialogs and screens until their view
 * has been laid out, because the widths and heights read here are zero before that. Each instance
 * pairs a target object with a kind number. onLayoutChange casts the target to the type that kind
 * expects and runs that type's setup. Every branch first unregisters the listener, so later layout
 * passes do nothing and the setup runs only once. Kinds 0 to 11 are matched one by one, and any
 * other kind is treated as an album selection dialog.
 */
package app.editor

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import app.album3.AlbumGroupSheet
import app.album3.AlbumSelectDialog
import app.async.PreferenceKeys
import app.binding.BottomSheetImageEditorInputTextBinding as InputTextBinding
import app.editor.menu.FlipPanelSheet
import app.editor.save.FileNameInputDialogFragment
import app.editor.save.TextEditDialog
import app.ui.ViewBackgroundUtils
import app.ui.guide.ActionGuidePopup
import app.ui.launchWithLifecycle
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import com.brivinor.photoeditor.view.BackgroundColorView
import com.brivinor.photoeditor.view.FontPreviewView
import com.brivinor.photoeditor.view.SaveLoadingButton
import com.brivinor.photoeditor.view.picker.ColorPickerView
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

/**
 * One-shot [View.OnLayoutChangeListener]: on the first layout change it removes itself from the view
 * and runs the size-dependent setup of [target] selected by [kind].
 */
class LayoutChangeHandler(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    /**
     * If the kind and the target do not match, the cast in that branch throws ClassCastException,
     * after the listener has already been removed.
     */
    override fun onLayoutChange(v: View,l: Int,t: Int,r: Int,b: Int,ol: Int,ot: Int,or: Int,ob: Int) {
        when (kind) {
            0 -> {
                // Removing the listener before launching means it cannot fire again, even though
                // the coroutine below keeps collecting.
                v.removeOnLayoutChangeListener(this)
                val panel = target as TextEditorPanel
                // launchWithLifecycle ties the collection to the activity's lifecycle, and
                // collectLatest reacts to each preferences snapshot. The write below therefore
                // causes one more emission, which skips the guide.
                launchWithLifecycle(panel.activity) {
                    PreferencesStoreHolder.getDataStore(panel.activity).data.collectLatest { prefs ->
                        // The guide is shown until it has been stored as seen.
                        if (prefs[PreferenceKeys.PKEY_SHOW_ADD_TEXT_GUIDE] ?: true) {
                            val context = panel.activity
                            ActionGuidePopup(
                                panel.activity.lifecycle,
                                panel.binding.root as ViewGroup,
                                panel.binding.layerContainer,
                                context.getString(2131951772)
                            )
                            // Storing false right after showing the popup ends the guide for later
                            // snapshots and later launches.
                            PreferencesStoreHolder.getDataStore(context).edit { it[PreferenceKeys.PKEY_SHOW_ADD_TEXT_GUIDE] = false }
                        }
                    }
                }
            }

            1 -> {
                v.removeOnLayoutChangeListener(this)
                val panel = target as CropPanel
                // The bitmap is handed to the crop view only once that view has a size.
                panel.binding.cropImageView.setImageBitmap(panel.imageBitmap)
            }

            2 -> {
                v.removeOnLayoutChangeListener(this)
                val view = target as BackgroundColorView
                // Centres the icon in the square of half-side radius around the view centre, inset
                // by iconPadding. For example, width and height 100, radius 40 and padding 8 give
                // bounds from 18 to 82 on both axes.
                view.icon?.setBounds(
                    (view.width / 2f - view.radius + view.iconPadding).toInt(),
                    (view.height / 2f - view.radius + view.iconPadding).toInt(),
                    (view.width / 2f + view.radius - view.iconPadding).toInt(),
                    (view.height / 2f + view.radius - view.iconPadding).toInt()
                )
            }

            3 -> {
                v.removeOnLayoutChangeListener(this)
                val view = target as FontPreviewView
                // fitTextSize derives the size from defaultTextSize only after layout, and
                // invalidate redraws with the updated paint.
                view.textPaint.textSize = view.fitTextSize(view.defaultTextSize)
                view.invalidate()
            }

            4 -> {
                v.removeOnLayoutChangeListener(this)
                (target as SaveLoadingButton).updateButtonState()
            }

            5 -> {
                v.removeOnLayoutChangeListener(this)
                val dlg = target as TextEditDialog
                // 16 dp in pixels; with density 3 this is 48.
                val margin = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                // The popup height is the screen height minus the toolbar height, the close-button
                // height and a 16 dp margin at top and bottom. For example, 2400 − 168 − 144 − 96
                // = 1992 px.
                val popupHeight = dlg.getScreenHeight() - (dlg.binding as InputTextBinding).toolbarLayout.height -
                        (dlg.binding as InputTextBinding).closeButton.height - margin * 2
                val lp = (dlg.binding as InputTextBinding).editText.layoutParams
                // The edit text gets what is left after peekHeight; with the numbers above and a
                // peekHeight of 600, that is 1392 px. Reassigning layoutParams below makes the
                // view apply the new height.
                lp.height = popupHeight - dlg.peekHeight
                (dlg.binding as InputTextBinding).editText.layoutParams = lp
            }

            6 -> {
                v.removeOnLayoutChangeListener(this)
                val dlg = target as FileNameInputDialogFragment
                // Focus and the keyboard are requested only after layout. If the dialog has no
                // window yet, only focus is requested.
                dlg.binding!!.etFileName.requestFocus()
                dlg.dialog?.window?.let { window ->
                    ViewBackgroundUtils.focusAndShowKeyboard(dlg.binding!!.etFileName, window)
                }
            }

            7 -> {
                v.removeOnLayoutChangeListener(this)
                ColorPickerView.onLayoutReady(target as ColorPickerView)
            }

            8 -> {
                v.removeOnLayoutChangeListener(this)
                FlipPanelSheet.equalizeButtonWidths(target as FlipPanelSheet)
            }

            9 -> {
                v.removeOnLayoutChangeListener(this)
                (target as LockerGalleryActivity).restoreToolbarHeight()
            }

            10 -> {
                v.removeOnLayoutChangeListener(this)
                (target as SlideshowActivity).let { it.adjustLayoutHeights(it) }
            }

            11 -> {
                v.removeOnLayoutChangeListener(this)
                val sheet = target as AlbumGroupSheet
                // A measured height plus 32 dp (96 px at density 3) is stored both as the sheet's
                // scrollOffset and as the adapter's selectedPosition, and then one adapter
                // position is redrawn.
                val visibleHeight = sheet.binding!!.f.height +
                        (Resources.getSystem().displayMetrics.density * 32).roundToInt()
                sheet.scrollOffset = visibleHeight
                val adapter = sheet.adapter
                adapter.selectedPosition = visibleHeight
                adapter.notifyItemChanged(adapter.items.size + 1)
            }

            else -> {
                v.removeOnLayoutChangeListener(this)
                val dialog = target as AlbumSelectDialog
                // This mirrors kind 11 for the album select dialog. The confirm button's height
                // plus 32 dp becomes scrollOffset and selectionMode, and the position equal to
                // items.size, one past the last item, is redrawn.
                val visibleHeight = dialog.binding!!.btnConfirm.height +
                        (Resources.getSystem().displayMetrics.density * 32).roundToInt()
                dialog.scrollOffset = visibleHeight
                val adapter = dialog.getAdapter()
                adapter.selectionMode = visibleHeight
                adapter.notifyItemChanged(adapter.items.size)
            }
        }
    }
}
