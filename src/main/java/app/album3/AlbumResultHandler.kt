/*
 * Handles the result of adding the selected buckets to a group. A SuccessResult2 posts an
 * EmptyEventF and a TimedValueEvent carrying the dialog's mediaType on LiveEventBus, then
 * dismisses the dialog. An ErrorResult2 logs the error and shows a short toast. Any other event,
 * including null, matches no branch and is ignored.
 */
package app.album3

import android.widget.Toast
import app.event.EmptyEventF
import app.event.TimedValueEvent
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import app.logging.Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R

class AlbumResultHandler(private val albumSelect: AlbumSelectDialog) : suspend (AlbumEvent?) -> Unit {
    override suspend fun invoke(albumEvent: AlbumEvent?) {
        when (albumEvent) {
            is SuccessResult2<*> -> {
                // Buckets were added to the group, close the dialog
                LiveEventBus.get(EmptyEventF::class.java).post(EmptyEventF())
                LiveEventBus.get(TimedValueEvent::class.java).post(TimedValueEvent(albumSelect.mediaType))
                // dismissAllowingStateLoss still closes the dialog after its state has been saved,
                // so a result that arrives late does not throw.
                albumSelect.dismissAllowingStateLoss()
            }

            is ErrorResult2 -> {
                // Show error message
                Logger.e("Add buckets to group error: ${albumEvent.error}")
                Toast.makeText(
                    albumSelect.context,
                    albumSelect.getString(R.string.failed_to_update_selection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
