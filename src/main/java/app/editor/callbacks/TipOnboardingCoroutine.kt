/*
 * A suspending callback takes a Preferences snapshot and, when the advanced edit guide key allows
 * it, shows an ActionGuidePopup anchored to the editor view over the activity's root layout. It
 * then writes false to that key, so any later snapshot skips the popup.
 */
package app.editor.callbacks

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.async.PreferenceKeys
import app.binding.ActivityEditorBinding2
import app.ui.PreferencesStoreHolder
import app.ui.guide.ActionGuidePopup
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView
import com.brivinor.photoeditor.R

internal class TipOnboardingCoroutine(
	private val activity: ImageEditorActivity,
	private val editorView: ImageEditorView,
) :
	suspend (Preferences) -> Unit {

	// Shows the guide once (unset or true), then stores that it has been shown.
	override suspend fun invoke(prefs: Preferences) {
		if (prefs[PreferenceKeys.PKEY_SHOW_ADVANCE_EDIT_IMAGE_GUIDE] ?: true) {
			ActionGuidePopup(
				lifecycle = activity.lifecycle,
				rootView = (activity.getBinding() as ActivityEditorBinding2).rootLayout,
				anchorView = editorView,
				text = activity.getString(R.string.og_action_guide_tips)
			)
			// The key is written only after the popup has been built, and the edit suspends until
			// the DataStore stores it.
			PreferencesStoreHolder.getDataStore(activity).edit { mutablePrefs ->
				mutablePrefs[PreferenceKeys.PKEY_SHOW_ADVANCE_EDIT_IMAGE_GUIDE] = false
			}
		}
	}
}
