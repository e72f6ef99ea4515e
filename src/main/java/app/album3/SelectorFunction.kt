/*
 * Dialog callback whose behaviour depends on selector. With 0, the argument is the count of
 * selected items. The count enables confirm when it is above zero, sets the count text and reloads
 * preview thumbnails for at most the first three selected items. Those thumbnails are decoded on
 * IO and applied through ThumbnailApplier in the dialog's lifecycleScope. With any other selector,
 * the argument must be a ViewModelCreator, and the result is its create call with the dialog's
 * mediaType.
 */
package app.album3

import androidx.lifecycle.lifecycleScope
import app.editor2.ErrorLogger
import kotlinx.coroutines.flow.onEach
import app.main.ViewModelCreator
import com.brivinor.photoeditor.R
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

class SelectorFunction(
    private val dialog: AlbumSelectDialog,
    private val selector: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> selectorFunction(p1 as Int)
            else -> selectorFunction(p1 as ViewModelCreator)
        }
    }

    private fun selectorFunction(num: Int): Any {
        val enable = num > 0
        dialog.binding!!.btnConfirm.isEnabled = enable

        // Example: a count of 2 uses items_selected, while 1 and also 0 use item_selected.
        val selectText = if (num > 1) {
            dialog.getString(R.string.items_selected, num)
        } else {
            dialog.getString(R.string.item_selected, num)
        }
        dialog.binding!!.tvSelectedCount.setText(selectText)

        // Load thumbnails
        val list = dialog.getAdapter().selectedItems
        val subList = if (list.size > 3) {
            list.take(3)
        } else {
            list
        }
        // Decode errors go to ErrorLogger and nothing is emitted, so ThumbnailApplier is not
        // called for that load. Each call launches a new collection, and earlier ones are not
        // cancelled here.
        val flow = flow(AlbumThumbnailCollector(subList, dialog) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO).catch(ErrorLogger(3, 1, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
        flow.onEach(ThumbnailApplier(dialog) as suspend (Any?) -> Unit).launchIn(dialog.lifecycleScope)

        return Unit
    }

    private fun selectorFunction(creator: ViewModelCreator): Any? {
        return creator.create(dialog.mediaType)
    }
}
