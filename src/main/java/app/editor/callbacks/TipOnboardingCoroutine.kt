package app.editor.callbacks

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.async.PreferenceKeys
import app.binding.ActivityEditorBinding2
import app.ui.dataStore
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
		// A missing key reads as true, so the guide appears when the preference has never been
		// written.
		if (prefs[PreferenceKeys.showAdvanceEditImageGuideKey] ?: true) {
			ActionGuidePopup(
				lifecycle = activity.lifecycle,
				rootContainer = (activity.getBinding() as ActivityEditorBinding2).rootLayout,
				anchor = editorView,
				tips = activity.getString(R.string.og_action_guide_tips)
			)
			// Runs after the popup is built; if this edit throws, the stored flag stays unchanged,
			// so the guide appears again.
			activity.dataStore.edit { mutablePrefs ->
				mutablePrefs[PreferenceKeys.showAdvanceEditImageGuideKey] = false
			}
		}
	}
}
