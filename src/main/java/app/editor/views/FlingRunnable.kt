/*
 * One Runnable serves four jobs, and the constructor used decides which through mode. Modes 0, 1
 * and 3 step an OverScroller. Each run applies the distance moved since the last step to a matrix,
 * refreshes the target, and reposts itself for the next animation frame until the scroller
 * finishes. Mode 2 steps nothing: it calls startForeground once on a SystemForegroundService,
 * using lastX and lastY as the id and the service type.
 */
package app.editor.views

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.OverScroller
import androidx.work.impl.foreground.SystemForegroundService
import app.zoom.ZoomController
import com.brivinor.photoeditor.view.CropImageView

class FlingRunnable : Runnable {

    /**
     * Set once by the constructor: 0 crop view, 1 TouchImageView, 2 foreground service, 3
     * ZoomController.
     */
    private val mode: Int
    private val target: Any
    /**
     * An OverScroller in the scrolling modes and a Notification in mode 2; run casts it according
     * to mode.
     */
    @JvmField val data: Any
    /**
     * In the scrolling modes, lastX and lastY hold the scroller position that was applied last.
     * The first step is measured from their values when run first executes, so they must match the
     * fling's start point.
     */
    @JvmField var lastX = 0
    @JvmField var lastY = 0

    constructor(view: CropImageView, context: Context, bitmap: Bitmap) {
        mode = 0
        target = view
        data = OverScroller(context)
    }

    constructor(view: TouchImageView, context: Context) {
        mode = 1
        target = view
        data = OverScroller(context)
    }

    // In this mode lastX holds the notification id and lastY the foreground service type.
    constructor(service: SystemForegroundService, notificationId: Int, notification: Notification, foregroundServiceType: Int) {
        mode = 2
        target = service
        data = notification
        lastX = notificationId
        lastY = foregroundServiceType
    }

    constructor(controller: ZoomController, context: Context) {
        mode = 3
        target = controller
        data = OverScroller(context)
    }

    override fun run() {
        when (mode) {
            0 -> {
                val scroller = data as OverScroller
                // Once the scroller has finished, or computeScrollOffset returns false, run does
                // not post itself again, and that ends the loop.
                if (!scroller.isFinished && scroller.computeScrollOffset()) {
                    val currX = scroller.currX
                    val currY = scroller.currY
                    val view = target as CropImageView
                    // The matrix moves by last minus current. If the scroller goes from x 0 to x
                    // 10, the image is translated by -10.
                    view.userMatrix.postTranslate((lastX - currX).toFloat(), (lastY - currY).toFloat())
                    view.recenterImage(true)
                    lastX = currX
                    lastY = currY
                    // Posting itself again drives one step per animation frame.
                    view.postOnAnimation(this)
                }
            }
            1 -> {
                val scroller = data as OverScroller
                // Same stepping as mode 0, applied to a TouchImageView's suppMatrix (the layer
                // container, the mosaic view).
                if (!scroller.isFinished && scroller.computeScrollOffset()) {
                    val currX = scroller.currX
                    val currY = scroller.currY
                    val view = target as TouchImageView
                    view.suppMatrix.postTranslate((lastX - currX).toFloat(), (lastY - currY).toFloat())
                    TouchImageView.applyMatrix(view)
                    lastX = currX
                    lastY = currY
                    view.postOnAnimation(this)
                }
            }
            2 -> {
                val sdkInt = Build.VERSION.SDK_INT
                val notification = data as Notification
                val id = lastX
                val service = target as SystemForegroundService
                // The overload that takes a foreground service type needs API 29 or later; older
                // releases get the two-argument call without the type.
                if (sdkInt >= 29) {
                    service.startForeground(id, notification, lastY)
                } else {
                    service.startForeground(id, notification)
                }
            }
            else -> {
                val scroller = data as OverScroller
                if (!scroller.isFinished && scroller.computeScrollOffset()) {
                    val currX = scroller.currX
                    val currY = scroller.currY
                    val controller = target as ZoomController
                    controller.suppMatrix.postTranslate((lastX - currX).toFloat(), (lastY - currY).toFloat())
                    // The controller is refreshed after suppMatrix changes, and the next frame is
                    // posted on the controller's view.
                    controller.update()
                    lastX = currX
                    lastY = currY
                    controller.view.postOnAnimation(this)
                }
            }
        }
    }
}
