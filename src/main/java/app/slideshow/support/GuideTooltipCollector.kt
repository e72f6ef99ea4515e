/*
 * Shows the first-run guide tooltips over the slideshow screen when a true value arrives. It looks
 * up as many as three anchor views in the laid-out rows of the thumbnail and photo lists and hands
 * the GuideCoverData list to MultiRoleHolder. It then edits the preferences DataStore with
 * PreferenceFlagReset(2, null). A false value does nothing.
 */
package app.slideshow.support

import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.GuideCoverData
import app.support2.MultiRoleHolder
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.flow.FlowCollector

class GuideTooltipCollector(
    val activity: SlideshowActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val guides = ArrayList<GuideCoverData>()
            val host = activity
            val linearLayoutManager = host.binding.thumbnailList.layoutManager as? LinearLayoutManager
            // findViewByPosition returns null for a position that is not currently laid out, so a
            // missing anchor just drops that guide; the list can end up empty.
            val findViewByPosition = linearLayoutManager?.findViewByPosition(0)
            val hintView = findViewByPosition?.findViewById<View>(R.id.sequence_hint)
            if (hintView != null) {
                val parent = GuideCoverData(
                    hintView,
                    "",
                    host.getString(2131952056)
                )
                guides.add(parent)
            }
            val linearLayoutManager2 = host.binding.photoList.layoutManager as? LinearLayoutManager
            val findViewByPosition2 = linearLayoutManager2?.findViewByPosition(0)
            val editView = findViewByPosition2?.findViewById<View>(R.id.edit)
            if (editView != null) {
                val parent2 = GuideCoverData(
                    editView,
                    "",
                    host.getString(2131951856)
                )
                guides.add(parent2)
            }
            val linearLayoutManager3 = host.binding.photoList.layoutManager as? LinearLayoutManager
            // Position 2 means this guide needs at least three photo rows attached to the layout
            // manager.
            val findViewByPosition3 = linearLayoutManager3?.findViewByPosition(2)
            val editView2 = findViewByPosition3?.findViewById<View>(R.id.edit)
            if (editView2 != null) {
                val parent3 = GuideCoverData(
                    editView2,
                    "",
                    host.getString(2131951859)
                )
                guides.add(parent3)
            }
            MultiRoleHolder(host, guides).showNextGuide()
            val datastore = PreferencesStoreHolder.getDataStore(host)
            val flagReset = PreferenceFlagReset(2, null)
            // DataStore.edit suspends until the transform has run and the change is persisted, so
            // emit returns only after the write.
            datastore.edit(flagReset as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
        }
    }
}
