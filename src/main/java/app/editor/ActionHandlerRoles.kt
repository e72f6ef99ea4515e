/*
 * Routes two-argument callbacks from many screens through one Function2. The type fixed at
 * construction picks the branch, and target is cast to the screen that branch serves, while p1 and
 * p2 carry the callback's arguments, usually the tapped item and a position or flag. The branches
 * update photo editor panels, handle menu and list taps, start preview and lock-setup activities,
 * and append native ads. The only mutable state kept between calls is filterJob, which type 2 uses
 * so that a newer filter selection cancels the preview work of the previous one.
 */
package app.editor

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.album2.MenuItemData
import app.album3.AlbumGroupSheet
import app.album3.AlbumSelectDialog
import app.albums.FlowWrapper
import app.async.MediaUtils
import app.binding.AlbumMoveBinding
import app.binding.CompareState
import app.binding.FilterBinding
import app.binding.RulerBinding
import app.bitmapcache.VibrationHelper
import app.editor.menu.StickerMenuController
import app.mediadetails.AlbumLoadAction
import app.mediadetails.FolderPickerSheet
import app.model2.AlbumItem
import app.model2.BlurData
import app.model2.FileEntry
import app.model2.MediaBucketList
import app.model2.PhotoAdjustmentData
import app.model2.PhotoFilterData
import app.model2.SearchInfo
import app.model2.StickerItem
import app.settings.CropMode
import app.settings.SaveMode
import app.settings.SortType
import app.settings.ThemeConfig
import app.settings2.UpdateWithValueCoroutine
import app.support.AppSupport
import app.ui.layout.SearchPanelController
import app.gallery.delete.PhotosFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.ui.setting.SettingsActivity
import com.brivinor.photoeditor.ui.testing.NativeAdsTestingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import photoeditor.filter.BaseGlFilter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 将多个独立的匿名函数合并为一个处理类。
 * 每种功能通过类型 ID 区分。
 */
class ActionHandler(
    val target: Any?,
    val type: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Holds the preview job of the latest type 2 selection; it is cancelled before each new one
     * starts.
     */
    private var filterJob: Job? = null

    /**
     * Each branch casts target, p1 and p2 to the types its type id implies, so a mismatched
     * pairing throws ClassCastException. All branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any type without its own branch, including ones never listed, falls to the native ad
        // branch and casts p1 to NativeAd.
        when (type) {
            /**
             * Filter panel list change listener
             */
            0 -> {
                val adjustmentData = p1 as PhotoAdjustmentData
                val fromAdapter = p2 as Boolean
                val panel = target as FilterPanel
                // p2 is true when the change came from the adapter, so vibration only follows user
                // picks.
                if (!fromAdapter) {
                    VibrationHelper.vibrate2(VibrationHelper(panel.activity))
                }
                (panel.binding as RulerBinding).ruler.setRange(
                    adjustmentData.intensity,
                    adjustmentData.minValue,
                    adjustmentData.maxValue,
                    adjustmentData.stepUnit
                )
                return Unit
            }
            /**
             * Blur panel list change listener
             */
            1 -> {
                val blurData = p1 as BlurData
                val panel = target as CropRotatePanel
                // As in type 0, vibration is skipped when p2 is true; only the blur mode changes
                // on the image view.
                if (!(p2 as Boolean)) VibrationHelper.vibrate2(panel.bitmapKey as VibrationHelper)
                (panel.binding as CompareState).imageView.blurMode = blurData.mode
                return Unit
            }
            /**
             * Filter panel list change listener: ruler and mask show the intensity, the preview
             * gets the filter's assets (selections within 200 ms collapse into the last one).
             */
            2 -> {
                val filterData = p1 as PhotoFilterData
                val panel = target as FilterPanel2
                panel.lastFilterData = filterData
                // The first call only clears the flag, so vibration starts from the second selection on.
                if (panel.initialized) panel.initialized = false else VibrationHelper.vibrate2(panel.filterListAdapter as VibrationHelper)
                (panel.binding as FilterBinding).ruler.setRange(filterData.intensity * 100.0f, 0.0f, 100.0f, 2.0f)
                val maskView = (panel.binding as FilterBinding).maskView
                // toInt truncates, so 0.357 gives the mask value 35 rather than 36.
                maskView.value = (filterData.intensity * 100.0f).toInt()
                maskView.setDrawOverlay(false)
                // Cancelling here drops the previous selection's pending load, so an older filter
                // never overwrites the preview after a newer one is chosen.
                filterJob?.cancel()
                // The flow waits 200 ms, loads the filter assets off the main thread on
                // Dispatchers.Default, and hands each emitted filter to updatePreviewBitmap in the
                // panel's scope.
                filterJob = flow<BaseGlFilter> { delay(200L); panel.loadFilterAssets(filterData, this) }.debounce(200L).flowOn(Dispatchers.Default)
                    .onEach { panel.updatePreviewBitmap(filterData, it) }.launchIn(panel.scope)
                val position = panel.filterAdapter.items.indexOf(filterData)
                // Scrolling happens only for adapter-originated changes whose item is found past
                // the first position; index 0 and a missing item are left where they are.
                if (p2 as Boolean && position != -1 && position != 0) panel.scope.launch { panel.scrollAfterDelay(position) }
                return Unit
            }
            /**
             * 把贴纸路径与位置转交给回调。
             */
            4 -> {
                val stickerItem = p1 as StickerItem
                val position = p2 as Int
                // Stickers without a file path are ignored, and the callback is not invoked.
                val path = stickerItem.filePath ?: return Unit
                (target as StickerMenuController).onTabCallbackA.invoke(path, position)
                return Unit
            }
            /**
             * Handles the selection menu items.
             */
            5 -> {
                val menuItem = p1 as MenuItemData
                val position = p2 as Int
                val activity = target as SelectMediasActivity
                // The tapped title is compared with localized strings. A title that matches
                // neither leaves the selection unchanged, and position is not used.
                if (menuItem.title == activity.getString(2131952207)) {
                    activity.fileAdapter.selectAll()
                } else if (menuItem.title == activity.getString(2131952321)) {
                    activity.fileAdapter.clearSelection()
                }
                return Unit
            }
            /**
             * Lock type option: opens SetLockerActivity when the chosen type differs from the current one.
             */
            6 -> {
                val selection = p2 as Int
                val activity = target as SecuritySettingsActivity
                // Selection 0 means PIN; any other index means PATTERN.
                val lockType = if (selection == 0) CropMode.PIN else CropMode.PATTERN
                val currentSettings = activity.lockState
                // A null lockState counts as different, so the setup screen opens when no lock is
                // stored yet.
                if (currentSettings == null || currentSettings.lockType != lockType) {
                    val intent = Intent(activity, SetLockerActivity::class.java).apply {
                        // The setup runs in mode 0 and is not the first-time initialization or a
                        // PIN-change observer; the pin flag follows the chosen type.
                        putExtra("key_locker_set_mode", 0)
                        putExtra(
                            "key_locker_pin_mode",
                            lockType == CropMode.PIN
                        )
                        putExtra("key_is_initialize_locker", false)
                        putExtra("key_observe_locker_pin_change", false)
                    }
                    activity.startActivity(intent)
                }
                return Unit
            }
            /**
             * Opens the preview of a search result with a shared element transition.
             */
            7 -> {
                val view = p1 as View
                val fileEntry = p2 as FileEntry
                val controller = target as SearchPanelController
                // The tapped view is kept on the controller before the transition starts.
                controller.rootView = view
                val searchText = controller.searchView.editText.text.toString()
                // The entry's uri string doubles as the shared element's transition name; the
                // target screen has to use the same name.
                val transitionName = fileEntry.uri.toString()
                val activity = controller.activity
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, view, transitionName
                )
                val intent = Intent(activity, PhotoPreviewActivity::class.java).apply {
                    putExtra("key_file_entry", fileEntry)
                    // Media type 5 tells the preview that it was opened from search, with the
                    // query and the current year in the SearchInfo.
                    putExtra("key_media_type", 5)
                    putExtra(
                        "key_search_info",
                        SearchInfo(6, searchText, MediaUtils.getYear(System.currentTimeMillis()))
                    )
                }
                activity.startActivity(intent, options.toBundle())
                return Unit
            }
            /**
             * Opens the preview of a photo with a shared element transition.
             */
            8 -> {
                val view = p1 as View
                val fileEntry = p2 as FileEntry
                val fragment = target as PhotosFragment
                // A fragment that is no longer attached has no activity, so the tap is dropped.
                val activity = fragment.activity ?: return Unit
                fragment.addedEntry = view
                val transitionName = fileEntry.uri.toString()
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, view, transitionName
                )
                val intent = Intent(activity, PhotoPreviewActivity::class.java).apply {
                    putExtras(
                        bundleOf(
                            "key_file_entry" to fileEntry,
                            "key_sort_type" to fragment.sortType.name
                        )
                    )
                }
                fragment.startActivity(intent, options.toBundle())
                return Unit
            }
            /**
             * Item click: records the source view position and loads the chosen album,
             * or tells the user why the album can't be used.
             */
            11 -> {
                val v = p1 as View
                val bucket = p2 as MediaBucketList
                val sheet = target as FolderPickerSheet
                if (bucket.enable) {
                    // The tapped view's screen position is written into sourceLocation, which the
                    // animation starts from.
                    v.getLocationOnScreen(sheet.sourceLocation)
                    // Picker mode 6 loads by bucket. Other modes load by the relative path of the
                    // bucket's first media, and nothing happens when the list is empty or the
                    // first entry has no path.
                    if (sheet.pickerMode == 6) {
                        sheet.animateFromSource(
                            AlbumLoadAction(sheet, bucket.bucket, 1)
                        )
                    } else {
                        val dirPath = (bucket.mediaList.firstOrNull() as? FileEntry)?.relativePath
                        if (dirPath != null) {
                            sheet.animateFromSource(
                                AlbumLoadAction(sheet, dirPath, 0)
                            )
                        }
                    }
                } else {
                    // A disabled bucket gets a message that depends on whether the sheet is moving
                    // or copying.
                    val msg = if (sheet.isMove) sheet.getString(2131951824)
                              else sheet.getString(2131951821)
                    Toast.makeText(sheet.context, msg, Toast.LENGTH_LONG).show()
                }
                return Unit
            }
            /**
             * 用户点击设置列表中的某个选项时触发。
             */
            12 -> {
                val menuItem = p1 as MenuItemData
                // The position is cast only to check its type; this branch does not use it.
                p2 as Int
                val activity = target as SettingsActivity
                if (menuItem.title == activity.getString(2131952280)) {
                    // Each theme choice is stored through the view model and applied right away
                    // with applyNightMode, so the screen changes before the stored value is read
                    // back.
                    activity.viewModel.applySecondUpdate(ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM)
                    AppSupport.applyNightMode(ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM)
                } else if (menuItem.title == activity.getString(2131952281)) {
                    activity.viewModel.applySecondUpdate(ThemeConfig.THEME_CONFIG_LIGHT)
                    AppSupport.applyNightMode(ThemeConfig.THEME_CONFIG_LIGHT)
                } else if (menuItem.title == activity.getString(2131952279)) {
                    activity.viewModel.applySecondUpdate(ThemeConfig.THEME_CONFIG_DARK)
                    AppSupport.applyNightMode(ThemeConfig.THEME_CONFIG_DARK)
                } else if (menuItem.title == activity.getString(2131952082)) {
                    val viewModel = activity.viewModel
                    // Sort changes run as a coroutine in the view model's scope, while save mode
                    // changes go through applyFirstUpdate directly.
                    viewModel.viewModelScope.launch {
                        UpdateWithValueCoroutine(viewModel, SortType.LATEST_AT_TOP)()
                    }
                } else if (menuItem.title == activity.getString(2131952081)) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        UpdateWithValueCoroutine(viewModel, SortType.LATEST_AT_BOTTOM)()
                    }
                } else if (menuItem.title == activity.getString(2131952180)) {
                    activity.viewModel.applyFirstUpdate(SaveMode.SAVE_COPY)
                } else if (menuItem.title == activity.getString(2131952184)) {
                    activity.viewModel.applyFirstUpdate(SaveMode.SAVE_REPLACE)
                } else if (menuItem.title == activity.getString(2131952178)) {
                    activity.viewModel.applyFirstUpdate(SaveMode.SAVE_ASK)
                }
                return Unit
            }
            /**
             * List item click callback used to select the target album.
             */
            13 -> {
                val groupItem = p1 as AlbumItem
                val position = p2 as Int
                val sheet = target as AlbumGroupSheet
                // The scroll position is recorded even when the tapped group is disabled.
                sheet.pendingScrollPosition = position
                if (groupItem.isEnable) {
                    sheet.selectedGroupId = groupItem.id
                    // The list is rebuilt so that the new selection is drawn; a null groups list
                    // gives an empty list.
                    sheet.updateGroupList(sheet.groups ?: emptyList())
                    // Moving into the directory the items already belong to is blocked by
                    // disabling confirm.
                    val sameDirectory = sheet.parentGroupId == sheet.selectedGroupId
                    (sheet.binding as AlbumMoveBinding).confirmButton.isEnabled = !sameDirectory
                } else if (groupItem.sourceType == 1) {
                    Toast.makeText(sheet.context, sheet.getString(2131951823), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(sheet.context, sheet.getString(2131951822), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            /**
             * List item click callback for selecting the target album.
             */
            14 -> {
                val bucketItem = p1 as AlbumItem
                val position = p2 as Int
                val dialog = target as AlbumSelectDialog
                dialog.pendingScrollPosition = position
                if (bucketItem.isEnable) {
                    dialog.selectedGroupId = bucketItem.id
                    // Disabled buckets only update the pending scroll position; the selection and
                    // the list stay as they were.
                    dialog.showBuckets(dialog.selectedBuckets ?: emptyList())
                }
                return Unit
            }
            /**
             * Appends a loaded native ad to the list.
             */
            else -> {
                val nativeAd = p1 as NativeAd
                val activity = target as NativeAdsTestingActivity
                val adapter = activity.adapter.value as app.ui.ads.NativeAdBinder
                adapter.items.add(nativeAd)
                // After the add, the new ad sits at the last index; with three items in the list,
                // position 2 is notified.
                adapter.notifyItemInserted(adapter.items.size - 1)
                return Unit
            }
        }
    }
}
