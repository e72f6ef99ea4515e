/*
 * Collects the preferences DataStore and runs TipOnboardingCoroutine for each emission;
 * collectLatest cancels an unfinished run when newer preferences arrive.
 */
package app.editor.callbacks

import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlinx.coroutines.flow.collectLatest

suspend fun editorLoadCoroutine(
    activity: ImageEditorActivity,
    myCounterView: ImageEditorView
) {
    PreferencesStoreHolder.getDataStore(activity).data.collectLatest(
        { preferences -> TipOnboardingCoroutine(activity, myCounterView)(preferences) })
}
