/*
 * When given true, collects tutorial targets from the album grid and shows them as a guide, then
 * edits the preferences store. Position 1's cover view and, after a short pause, position 2's
 * cover or large preview each add one GuideCoverData with a title and a description string.
 */
package app.album.coroutines

import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentAlbumsBinding
import app.model2.GuideCoverData
import app.support2.MultiRoleHolder
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.R
import kotlinx.coroutines.delay
import androidx.datastore.preferences.core.MutablePreferences

class FragmentTutorialHints(private val fragment: AlbumListFragment) {
    suspend operator fun invoke(value: Boolean) {
        // A false value does nothing, so no guide is shown and no preference is written.
        if (!value) return
        val list = ArrayList<GuideCoverData>()
        val binding = fragment.binding as FragmentAlbumsBinding
        // findViewByPosition yields null for an item not currently laid out, and that hint is then
        // left out of the list.
        val layoutManager = binding.recyclerView.layoutManager
        (layoutManager as? GridLayoutManager)?.findViewByPosition(1)?.findViewById<View>(
            R.id.imgCover2
        )?.let { view ->
            val string = fragment.getString(R.string.tutorial_video_random_title)
            val desc = fragment.getString(R.string.tutorial_video_random_desc)
            list.add(GuideCoverData(view, string, desc))
        }

        // Short pause before looking up the next item's view
        delay(20L)
        val binding2 = fragment.binding as FragmentAlbumsBinding
        val layoutManager2 = binding2.recyclerView.layoutManager
        // Falls back to cardPreviewLarge when the item at position 2 has no cover_image view.
        val view = (layoutManager2 as? GridLayoutManager)?.findViewByPosition(2)?.run {
            findViewById<View?>(R.id.cover_image)
                ?: findViewById<View?>(R.id.cardPreviewLarge)
        }

        if (view != null) {
            val string = fragment.getString(R.string.tutorial_album_cover_title)
            val desc = fragment.getString(R.string.tutorial_album_cover_desc)
            list.add(GuideCoverData(view, string, desc))
        }

        MultiRoleHolder(
            fragment.requireActivity(),
            list,
        ).showNextGuide()

        // The preference edit runs only while the fragment still has an activity.
        fragment.activity?.let { activity ->
            PreferencesStoreHolder.getDataStore(activity).edit(PreferenceResetCollector(2, null) as suspend (MutablePreferences) -> Unit)
        }
    }
}
