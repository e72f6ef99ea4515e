/*
 * One FlowCollector whose dispatchIndex picks the behaviour, with owner cast to the type that
 * branch needs. Index 0 fills the gallery adapter and stops the refresh spinner. Index 1 forwards
 * each value into a ProducerScope channel. Any other index writes the value into a StateHolder's
 * state. The file-level suppression lets it reference the coroutines library's internal NULL
 * marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locker.ui

import app.binding.ActivityLockerGalleryBinding
import app.model2.FileEntry
import app.state.GalleryState
import app.state.StateHolder
import app.ui.WindowStyleUtils
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

class GalleryCollector(val owner: Any, val dispatchIndex: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (dispatchIndex) {
            0 -> {
                val it = value as List<FileEntry>?
                owner as LockerGalleryActivity
                val adapter = owner.mediaAdapter
                // A null list leaves the adapter's items untouched, but the refresh indicator is
                // still turned off.
                if (it != null) {
                    adapter.items.clear()
                    adapter.items.addAll(it)
                    adapter.notifyDataSetChanged()
                }
                (owner.binding as ActivityLockerGalleryBinding).swipeRefreshLayout.isRefreshing = false

                // The grid tip needs at least three entries (3 shows it, 2 does not) and waits
                // until the activity is resumed.
                if (it != null && it.size > 2) {
                    /**
                     * 引导指示器
                     */
                    WindowStyleUtils.launchActivityWhenResumed(owner) {
                        gridTipPresenter(owner, true)
                    }
                }
            }

            1 -> {
                // null values are forwarded to the channel as the NULL surrogate
                (owner as ProducerScope<Any>).send(value ?: NULL)
            }

            else -> {
                (owner as StateHolder).state.set(value as GalleryState?)
            }
        }
    }
}
