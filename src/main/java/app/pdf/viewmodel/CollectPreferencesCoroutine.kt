/*
 * Collects the preferences DataStore and runs showHintOnce on each newest snapshot, cancelling any
 * unfinished run.
 */
package app.pdf.viewmodel

import android.view.View
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPreferences(activity: PDFPreviewActivity, view: View) {
    val data = PreferencesStoreHolder.getDataStore(activity).data
    data.collectLatest { preferences -> showHintOnce(activity, preferences, view) }
}
