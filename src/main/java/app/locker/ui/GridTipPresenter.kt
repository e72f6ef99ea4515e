/*
 * Shows the multi-select guide over the locker grid, then records it as shown by writing false to
 * the private album guide preference key. With the flag false, nothing runs.
 */
package app.locker.ui

import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.GridLayoutManager
import app.async.PreferenceKeys
import app.binding.ActivityLockerGalleryBinding
import app.model2.GuideCoverData
import app.support2.MultiRoleHolder
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/**
 * 网格图列表引导条
 */
suspend fun gridTipPresenter(binding: LockerGalleryActivity, multiSelectEnableGuide: Boolean) {
    if (multiSelectEnableGuide) {
        val tips = mutableListOf<GuideCoverData>()
        val gridLayoutManager = (binding.binding as ActivityLockerGalleryBinding).mediaRecyclerView.layoutManager as? GridLayoutManager
        // Only the cell at adapter position 1 is used. If it isn't laid out, or the layout manager
        // isn't a GridLayoutManager, tips stays empty, yet showNextGuide and the preference write
        // still run.
        gridLayoutManager?.findViewByPosition(1)?.findViewById<View>(R.id.unChecked)?.let {
            tips.add(
                GuideCoverData(
                    it,
                    binding.getString(R.string.locker_gallery_multi_select_enable_tip_title),
                    binding.getString(R.string.locker_gallery_multi_select_enable_tip_content),
                )
            )
        }
        MultiRoleHolder(binding, tips).showNextGuide()

        /**
         * 更新已提示过的为true
         */
        PreferencesStoreHolder.getDataStore(binding).edit { it[PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE] = false }
    }
}
