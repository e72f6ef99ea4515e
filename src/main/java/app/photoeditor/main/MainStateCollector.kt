/*
 * Reacts to flow values with one behaviour per index, casting each value to what that index
 * expects. Index 0 asks for a refresh, and index 1 turns a selection count into the toolbar title,
 * bottom-menu state and select-icon tint. Index 2 adjusts the bottom bar while the bars are shown.
 * Index 3 shows a success or failure snackbar with a back action. Any other index marks the
 * activity ready once settings arrive.
 */
package app.photoeditor.main

import app.adapter.PhotoClickListener
import android.content.res.ColorStateList
import app.album.coroutines.AlbumListFragment
import app.gallery.delete.PhotosFragment
import app.settings.GallerySettings
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class MainStateCollector(val activity: MainActivity, val index: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> activity.onRefreshRequested()

            // 更新选择计数
            1 -> (value as Int).let { count ->
                activity.binding.topAppBar.apply {
                    // For example, a count of 0 shows the all-images title, 1 uses the single-item
                    // string with 1, and 5 uses the multiple-items string with 5.
                    title = when (count) {
                        0 -> activity.getString(R.string.note_all_images)
                        1 -> activity.getString(R.string.note_selected_single, count)
                        else -> activity.getString(R.string.note_selected_multiple, count)
                    }
                }
                // 同时更新适配器，标记选中变化
                activity.supportFragmentManager
                    .findFragmentByTag("f${activity.binding.viewPager.currentItem}")
                    ?.let { fragment ->
                        val isPickerEnable = if (fragment is PhotosFragment) {
                            // Returns the adapter's selectionMode unchanged. The also block only
                            // enables the bottom menu items when at least one photo is selected.
                            fragment.photosAdapter.selectionMode.also {
                                activity.firstAdapter.value.setAllSelected(count > 0)
                            }
                        } else if (fragment is AlbumListFragment) {
                            fragment.albumAdapter.selectMode.also { isMultiple ->
                                val albumName = fragment.albumAdapter.selectedItems
                                val adapter = activity.secondAdapter.value
                                adapter.setAllSelected(count > 0)
                                // The album adapter also receives the selected items so its first
                                // bottom entry can reflect them.
                                adapter.updateFirstItem(albumName, count > 0)
                            }
                        } else false
                        // 修改多选按钮图标颜色
                        activity.binding.topAppBar.menu.findItem(R.id.appBar_select)
                            .apply {
                                // The icon is tinted primary while selection mode is on and
                                // onSurface otherwise. A fragment of any other type counts as off.
                                // If no fragment is found, the tint is left as it was.
                                if (isPickerEnable) {
                                    iconTintList = ColorStateList.valueOf(
                                        MaterialColors.getColor(
                                            activity,
                                            MaterialR.attr.colorPrimary,
                                            0
                                        )
                                    )
                                } else {
                                    iconTintList = ColorStateList.valueOf(
                                        MaterialColors.getColor(
                                            activity,
                                            MaterialR.attr.colorOnSurface,
                                            0
                                        )
                                    )
                                }
                            }
                    }
            }

            2 -> if (!activity.barsHidden) activity.adjustBottomBar()

            // Code 1 means success and 2 means failure. Any other code returns from emit without
            // showing a snackbar.
            3 -> (value as Int).let {
                val message = when (it) {
                    1 -> activity.getString(R.string.note_process_success)
                    2 -> activity.getString(R.string.note_process_fail)
                    else -> return
                }
                Snackbar.make(
                    activity.binding.rootLayout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    // The anchor lifts the snackbar above the bottom navigation instead of
                    // covering it.
                    setAnchorView(activity.binding.bottomNavigation)
                    setActionTextColor(
                        MaterialColors.getColor(
                            activity, MaterialR.attr.colorPrimary, 0
                        )
                    )
                    // The back action's listener receives the same result code that chose the
                    // message.
                    setAction(
                        activity.getString(R.string.return_back),
                        PhotoClickListener(it, 4, activity)
                    )
                    show()
                }

            }

            else -> (value as GallerySettings).apply {
                // Only the arrival of a GallerySettings value matters, not its content. A value of
                // any other type throws ClassCastException, and setting isReady can release the
                // splash screen.
                activity.isReady = true
            }
        }
    }
}
