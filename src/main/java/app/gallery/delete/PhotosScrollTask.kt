/*
 * Scrolls the photo list to a position and then, on a later pass of the UI thread, registers a
 * SharedElementPreDrawListener for that position. Mode 0 scrolls and posts a copy of itself as
 * mode 1, so the listener is added in a later message, after the scroll was requested. Both steps
 * do nothing once isViewAlive reports the view gone, which keeps the binding!! calls from running
 * without a view.
 */
package app.gallery.delete

import app.media.collect.SharedElementPreDrawListener

class PhotosScrollTask(
    private val fragment: PhotosFragment,
    private val position: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (fragment.isViewAlive()) {
                    fragment.binding!!.photosList.layoutManager
                        ?.scrollToPosition(position)
                    fragment.binding!!.root.post(
                        PhotosScrollTask(fragment, position, 1)
                    )
                }
            }
            else -> {
                if (fragment.isViewAlive()) {
                    fragment.binding!!.photosList.viewTreeObserver.addOnPreDrawListener(
                        SharedElementPreDrawListener(
                            fragment,
                            position,
                            2
                        )
                    )
                }
            }
        }
    }
}
