/*
 * A single click listener shared by many screens, where kind decides what target is cast to and
 * what a click does, so a mismatched pair throws ClassCastException. Most kinds close something:
 * they hide a sheet, finish an activity, or finish it after its transition. Several sheet kinds
 * hide first and then pass their binding's root view to a callback. Kind 15 returns the picker's
 * selection as an activity result, and kind 17 may post a bus event before finishing. Any kind not
 * matched, such as 20, 21 or 24, hides the slideshow crop style sheet.
 */
package app.editor.views

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.event.EmptyEventC
import app.mediadetails.FolderPickerSheet
import app.preview2.PreviewAction
import app.slideshow.ui.SlideshowCropStyleSheet
import com.jeremyliao.liveeventbus.LiveEventBus

class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Forwards the click to the setting item's own listener; with no listener set, the
            // click does nothing.
            0 -> (target as com.brivinor.photoeditor.view.SettingItemView).let {
                it.listener?.onSettingItemClick(it)
            }
            1 -> (target as com.brivinor.photoeditor.ui.editor.ImageEditorActivity).let {
                // The editor closes only when checkCanvasEmpty returns true; otherwise the click
                // is ignored.
                if (it.checkCanvasEmpty()) it.supportFinishAfterTransition()
            }
            2 -> (target as app.editor.menu.BackgroundMenuSheet).hide()
            3 -> (target as app.editor.menu.ViewPagerMenuSheet).let {
                // The sheet is hidden before actionCallback receives its root view, the same order
                // as kinds 10 and 12.
                it.hide()
                val r = it.binding.root
                it.actionCallback(r)
            }
            4 -> (target as app.editor.menu.CanvasSizeSheet).hide()
            5 -> (target as app.editor.menu.LayerPreviewSheet).hide()
            6 -> (target as app.editor.menu.OpacitySheet).hide()
            7 -> (target as app.editor.menu.OutlineBottomSheet).hide()
            8 -> (target as app.editor.menu.OutlinePanel).let {
                // The panel's colorPicker callback runs first, then the panel hides itself.
                it.colorPicker()
                it.hideIfShown(true)
            }
            9 -> (target as app.editor.menu.ShadowMenuController).hide()
            10 -> (target as app.editor.menu.StickerMenuController).let {
                it.hide(); val r = it.binding.root; it.onTabCallbackB(r)
            }
            11 -> (target as app.editor.menu.TextBackgroundSheet).hide()
            12 -> (target as app.editor.menu.FontPickerSheet).let {
                it.hide(); val r = it.binding.root; it.onFontSelect(r)
            }
            13 -> (target as com.brivinor.photoeditor.ui.list.MediaSelectionActivity).supportFinishAfterTransition()
            14 -> (target as com.brivinor.photoeditor.ui.list.SelectMediasActivity).supportFinishAfterTransition()
            15 -> (target as ui.mediapick.MediaPickDialogFragment).let {
                // If the dialog has no picker activity, the click does nothing.
                val c = it.mediaPickActivity ?: return
                val list = it.mediaAdapter.selectedItems
                if (list.isEmpty()) {
                    // The hint for an empty selection depends on the picker's media type
                    val tip = when (c.mediaType) {
                        -1 -> c.getString(2131952211)
                        1 -> c.getString(2131952210)
                        else -> c.getString(2131952209)
                    }
                    // With nothing selected, only the hint is shown; no result is set and the
                    // picker stays open.
                    Toast.makeText(c, tip, Toast.LENGTH_SHORT).show()
                } else {
                    // A pick intent gets its uris back as ClipData with read access; any other
                    // caller gets the whole item list as a parcelable extra.
                    if (c.fromPickIntent) {
                        // The first uri makes the ClipData's first item; the others follow it.
                        val cd = ClipData.newRawUri(null, list.first().uri)
                        for (i in list) {
                            // Skipping by identity avoids adding the first item twice. Every uri,
                            // the first included, is granted to the app's own package. With three
                            // items, the ClipData ends up holding three items and three grants are
                            // made.
                            if (i !== list.first()) cd.addItem(ClipData.Item(i.uri))
                            c.grantUriPermission(
                                c.packageName, i.uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                        val r = Intent().apply {
                            clipData = cd
                            // This assignment replaces the intent's flags, so the receiver gets
                            // read access to the clip's uris.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        c.setResult(Activity.RESULT_OK, r)
                    } else {
                        val r = Intent().apply {
                            putParcelableArrayListExtra(
                                "key_selected_medias",
                                ArrayList(list)
                            )
                        }
                        c.setResult(Activity.RESULT_OK, r)
                    }
                    // Both result branches finish the picker once the result is set.
                    c.supportFinishAfterTransition()
                }
            }
            16 -> (target as com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity).finish()
            17 -> (target as com.brivinor.photoeditor.ui.locker.SetLockerActivity).let {
                // Only mode 1 posts the event, and it is posted before finish().
                if (it.mode == 1) {
                    LiveEventBus.get(EmptyEventC::class.java).post(EmptyEventC())
                }
                it.finish()
            }
            18 -> (target as com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity).finish()
            19 -> (target as com.brivinor.photoeditor.ui.main.MainActivity).toggleBars()
            22 -> (target as com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity).handleBack()
            23 -> (target as FolderPickerSheet).dismissAllowingStateLoss()
            25 -> (target as PreviewAction).invoke()
            26 -> (target as com.brivinor.photoeditor.ui.setting.SettingsActivity).supportFinishAfterTransition()
            // The adapter's host must be set, or the !! throws NullPointerException.
            27 -> (target as album.ui.AlbumGridAdapter).host!!.invoke()
            28 -> (target as com.brivinor.photoeditor.ui.slideshow.SlideshowActivity).supportFinishAfterTransition()
            else -> (target as SlideshowCropStyleSheet).hide()
        }
    }
}
