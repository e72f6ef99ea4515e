package app.media.collect

import androidx.datastore.preferences.core.Preferences
import app.async.PreferenceKeys
import kotlinx.coroutines.flow.FlowCollector

// Emits true only when enabled and the preference has not been set to false.
internal class PreferenceFlowFilter(private val upstream: FlowCollector<Boolean>, private val enabled: Boolean) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When disabled, false is emitted whatever the preferences hold.
        val flag = if (enabled) {
            // A missing key counts as true; only an explicit false yields false.
            value[PreferenceKeys.PKEY_SHOW_MORE_NEW_BUDGET] != false
        } else {
            false
        }
        upstream.emit(flag)
    }
}
