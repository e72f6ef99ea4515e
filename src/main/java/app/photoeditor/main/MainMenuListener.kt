/*
 * One listener type serves toolbar clicks, bottom-navigation tab changes and the splash-screen
 * keep condition for the main screen. For toolbar clicks, index 0 toggles selection mode on the
 * visible page along with the bars. Any other index handles the search bar's menu: an overflow
 * popup built from a string array, and a still-image camera intent. Tab changes swap the bottom
 * menu adapter, set scroll hiding and move the ViewPager2 without animation. The splash stays up
 * until both hasStarted and isReady are true.
 */
package app.photoeditor.main

import app.storage.*
import android.content.Intent
import android.provider.MediaStore
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen
import app.album.coroutines.AlbumListFragment
import app.album2.MenuItemData
import app.gallery.delete.PhotosFragment
import app.image.PopupMenuWindow
import app.storage.MmkvStore
import com.google.android.material.navigation.NavigationBarView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.main.MainActivity

class MainMenuListener(
    val mainActivity: MainActivity,
    val index: Int
) : Toolbar.OnMenuItemClickListener,
    SplashScreen.KeepOnScreenCondition,
    NavigationBarView.OnItemSelectedListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (index) {
            0 -> when (item.itemId) {
                R.id.appBar_select -> {
                    val fragment =
                        mainActivity.supportFragmentManager.findFragmentByTag("f${mainActivity.binding.viewPager.currentItem}")
                    fragment?.let {
                        if (it is PhotosFragment) {
                            // Flips the adapter's current selection mode: on becomes off and off
                            // becomes on.
                            if (!it.photosAdapter.selectionMode) {
                                it.photosAdapter.setSelectionMode(true)
                            } else {
                                it.photosAdapter.setSelectionMode(false)
                            }
                        } else if (it is AlbumListFragment) {
                            if (!it.albumAdapter.selectMode) {
                                it.albumAdapter.setSelectMode(true)
                            } else {
                                it.albumAdapter.setSelectMode(false)
                            }
                        }
                    }
                    // Runs even when no page fragment is found or the fragment is neither type, so
                    // the bars toggle regardless.
                    mainActivity.toggleBars()
                }
            }

            else -> when (item.itemId) {
                // The popup is anchored to the more button found inside the search bar, and its
                // items come from the album_more_option array.
                R.id.sub_more_btn -> PopupMenuWindow(
                    mainActivity,
                    mainActivity.binding.searchBar.findViewById(R.id.sub_more_btn),
                    mainActivity.resources.getStringArray(R.array.album_more_option).toMutableList()
                        .apply {
                            // On the first page, the favorite and group-by-month options are
                            // dropped. remove matches by string equality and does nothing if the
                            // text is absent.
                            if (mainActivity.binding.viewPager.currentItem == 0)
                                this.apply {
                                    remove(mainActivity.getString(R.string.album_add_to_favorite))
                                    remove(mainActivity.getString(R.string.album_group_by_month))
                                }
                        }
                        .map { menuText ->
                            when (menuText) {
                                mainActivity.getString(R.string.album_group_by_month) -> {
                                    val mmkv = MmkvStore.getInstance().mmkv
                                    // A missing store or key reads as false, which leaves the
                                    // red dot off.
                                    val checked = mmkv?.a("key_album_group_new") ?: false
                                    MenuItemData(title = menuText, showRedDot = checked)
                                }

                                else -> MenuItemData(title = menuText)
                            }
                        }.toMutableList(),
                    MainCallback(mainActivity, 2)
                ).show()

                // resolveActivity returns null when no app handles the still-image camera action.
                // In that case nothing starts and no ActivityNotFoundException is raised.
                R.id.sub_camera_btn -> Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).also { intent ->
                    intent.resolveActivity(mainActivity.packageManager)?.also {
                        mainActivity.startActivity(intent)
                    }
                }
            }
        }
        // Every item ID reports the click as handled, including IDs that matched no branch.
        return true
    }

    /**
     * The index is not consulted here; every instance handles the three tabs the same way.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.first_tab -> {
                mainActivity.adjustBottomBar()
                mainActivity.lazyHelper.value.hideOnScroll = true // 开启滚动隐藏
                // Only the first tab uses firstAdapter. The second and third tabs share
                // secondAdapter and both turn scroll hiding off.
                mainActivity.binding.bottomMenuList.adapter = mainActivity.firstAdapter.value
                // Passing false as the second argument jumps straight to the page instead of
                // smooth-scrolling through the pages in between.
                mainActivity.binding.viewPager.setCurrentItem(0, false)
            }

            R.id.second_tab -> {
                mainActivity.adjustBottomBar()
                mainActivity.lazyHelper.value.hideOnScroll = false // 禁止滚动隐藏
                mainActivity.binding.bottomMenuList.adapter = mainActivity.secondAdapter.value
                mainActivity.binding.viewPager.setCurrentItem(1, false)
            }

            R.id.third_tab -> {
                mainActivity.adjustBottomBar()
                mainActivity.lazyHelper.value.hideOnScroll = false // 禁止滚动隐藏
                mainActivity.binding.bottomMenuList.adapter = mainActivity.secondAdapter.value
                mainActivity.binding.viewPager.setCurrentItem(2, false)
            }
        }
        // Returning true lets the navigation view mark the tapped item as selected.
        return true
    }

    override fun shouldKeepOnScreen(): Boolean {
        // Returns true, which keeps the splash, while either flag is unset. ReadyDelayCoroutine
        // sets hasStarted, and MainStateCollector's settings branch sets isReady.
        return !mainActivity.hasStarted.get() || !mainActivity.isReady
    }
}
