package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity

/** Shows or hides the "new" mark on the photo menu's "more" item (id 6) as the preferences say. */
class PreferencesCollector(private val activity: MainActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        activity.firstAdapter.value.setSixthItemChecked(value as Boolean)
    }
}
