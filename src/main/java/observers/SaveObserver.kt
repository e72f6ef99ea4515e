package observers

import androidx.lifecycle.Observer
import app.event.ContentUriEvent
import com.brivinor.photoeditor.ui.main.MainActivity

/**
 * Observes the editor's save event (ContentUriEvent, posted by SaveToGalleryFlow). kind 3 is the
 * main screen: the gallery reloads so the saved image shows up.
 */
class SaveObserver(private val activity: MainActivity, private val kind: Int) : Observer<ContentUriEvent> {
    override fun onChanged(value: ContentUriEvent) {
        activity.viewModel.refresh()
    }
}
