/*
 * Watches the preferences DataStore through DataFlowWrapper(data, 10) and forwards each value,
 * cast to Boolean, to a fresh GuideTooltipCollector. collectLatest cancels an unfinished emit when
 * a newer value arrives.
 */
package app.slideshow.support

import app.editor.save.DataFlowWrapper
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import kotlinx.coroutines.flow.collectLatest

class PreferencesCollector(
    private val activity: SlideshowActivity
) {
    suspend fun collectGuides() {
        val data = PreferencesStoreHolder.getDataStore(activity).data
        DataFlowWrapper(data, 10).collectLatest { GuideTooltipCollector(activity).emit(it as Boolean) }
    }
}
