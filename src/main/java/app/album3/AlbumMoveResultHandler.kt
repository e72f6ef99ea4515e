/*
 * Reacts to the outcome of moving album groups. On success it shows a toast and posts a
 * TimedValueEvent carrying the sheet's media type. It then passes the selected group id to
 * pendingState when that is a LongListener, and dismisses the sheet. On error it logs the failure,
 * shows a toast and leaves the sheet open. Null or other results do nothing.
 */
package app.album3

import android.widget.Toast
import app.event.TimedValueEvent
import app.logging.Logger
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R

internal fun AlbumMoveResultHandler(result: AlbumEvent?, owner: AlbumGroupSheet) {
  when (result) {
    is SuccessResult2<*> -> {
      Toast.makeText(owner.context, owner.getString(R.string.confirm_success), Toast.LENGTH_SHORT)
        .show()
      LiveEventBus.get(TimedValueEvent::class.java)
        .post(TimedValueEvent(owner.mediaType))
      (owner.pendingState as? LongListener)?.onTimeChanged(owner.selectedGroupId)
      // Allowing state loss means the dismiss does not throw if the result arrives after the
      // fragment has saved its state.
      owner.dismissAllowingStateLoss()
    }

    is ErrorResult2 -> {
      Logger.error("Error moving album groups: ${result.error}")
      Toast.makeText(owner.context, owner.getString(R.string.move_fail), Toast.LENGTH_SHORT).show()
    }
  }
}
