package app.media.collect

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The preferences of [source] turned by PreferenceFlowFilter into the "more new" badge flag. */
internal class PreferenceFlagFlow(private val source: Flow<Preferences>, private val enabled: Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PreferenceFlowFilter(collector, enabled))
    }
}
