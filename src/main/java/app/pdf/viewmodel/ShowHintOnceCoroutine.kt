/*
 * Shows the import-PDF guide popup while its preference flag is absent or true, then writes the
 * flag as false. The popup sits over the binding's root and is anchored to the given view. The
 * caller collects this same DataStore, so the write produces a new snapshot whose false flag skips
 * the popup.
 */
package app.pdf.viewmodel

import android.view.View
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.async.PreferenceKeys
import app.ui.PreferencesStoreHolder
import app.ui.guide.ActionGuidePopup
import com.brivinor.photoeditor.R
import app.binding.ActivityPdfPreviewBinding
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

internal suspend fun showHintOnce(activity: PDFPreviewActivity, preferences: Preferences, anchorView: View) {
    // The guide is shown unless the preference is explicitly false
    val shouldShow = preferences[PreferenceKeys.PKEY_SHOW_PDF_PREVIEW_GUIDE] ?: true
    if (shouldShow) {
        val lifecycle = activity.lifecycle
        // The cast throws if the activity's binding is not an ActivityPdfPreviewBinding.
        val binding = activity.binding as ActivityPdfPreviewBinding
        val rootView = binding.root
        val text = activity.getString(R.string.guide_import_pdf)
        // The popup is only constructed, not stored; it receives the lifecycle, root, anchor and
        // text.
        ActionGuidePopup(lifecycle, rootView, anchorView, text)
        val dataStore = PreferencesStoreHolder.getDataStore(activity)
        val editAction: suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit = { it[PreferenceKeys.PKEY_SHOW_PDF_PREVIEW_GUIDE] = false }
        // edit suspends until the write is stored; if it throws, the flag stays unset and the
        // guide can show again.
        dataStore.edit(editAction)
    }
}
