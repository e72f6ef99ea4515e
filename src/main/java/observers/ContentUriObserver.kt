package observers

import androidx.lifecycle.Observer
import app.event.ContentUriEvent
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

/**
 * Observes the editor's save event (ContentUriEvent, posted by SaveToGalleryFlow). kind 4 is the
 * preview screen: its media list reloads so the saved image shows up.
 */
class ContentUriObserver(private val activity: PhotoPreviewActivity, private val kind: Int) : Observer<ContentUriEvent> {
    override fun onChanged(value: ContentUriEvent) {
        activity.loadMedia()
    }
}
