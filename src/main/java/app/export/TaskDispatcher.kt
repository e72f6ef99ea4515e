package app.export

import app.ads.AdCompleteHolder
import app.ads.AdLoadListenerHolder
import app.ads.AdLoaderHolder
import app.ads.overlay.ActivityHost
import app.ads.overlay.SurfaceHost
import app.auth.FingerprintFragment
import app.compat2.CompositeDelegate
import app.concurrent.ListenableRunnable
import app.connection.ClientConnection
import app.connection.ConnectionManager
import app.connection.SignInClient
import app.hash.ContentHashLoader
import app.hash.ContentHashWorker
import app.log.AppLog
import app.log.ResultCallback
import app.measurement.service.AlarmScheduler
import app.measurement.service.BackgroundEvent
import app.measurement.service.FeatureFlags
import app.measurement.service.MeasurementApp
import app.measurement.service.MeasurementService2
import app.measurement.service.ServiceCallback2
import app.measurement.service.ServiceConnector
import app.measurement.service.ServiceHolder
import app.measurement.service.ServiceLifecycle
import app.measurement.service.ServiceRunnable
import app.measurement.service.ServiceTask
import app.model.ConnectionResult
import app.poll.PollingTask
import app.sheet.SettleScheduler
import app.sheet.SheetDragHelper
import app.support2.MultiRoleHolder
import app.task.TaskExecutor
import net.ralmero.TaskTrace
import app.ui.binding.DragSelectTouchListener
import app.work.WorkLogger
import app.work.WorkRetry
import app.work.WorkSuccess
import app.work.constraints.ConstraintController
import app.work.holder.WorkManagerHolder
import androidx.core.view.ViewCompat
import androidx.customview.widget.h_2
import androidx.work.Worker
import androidx.work.impl.workers.ConstraintTrackingWorker
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.internal.ads.md
import com.google.android.gms.internal.ads.q6
import com.google.android.gms.internal.ads.v8
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior
import com.brivinor.photoeditor.view.GifView
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * One Runnable whose behaviour is picked by taskId, with payload cast to the type that branch
 * expects. A payload of another type throws ClassCastException, and any id without its own branch
 * runs the background-event branch.
 */
class TaskDispatcher : Runnable {
    val taskId: Int
    val payload: Any?

    // Dispatch constructor.
    constructor(payload: Any?, taskId: Int) {
        this.taskId = taskId
        this.payload = payload
    }

    // Task 21 always fails when run.
    constructor(connection: ClientConnection, callback: ResultCallback) {
        this.taskId = 21
        this.payload = callback
    }

    /**
     * The flag is ignored; taskId 26 only dispatches the callback's service.
     */
    constructor(callback: ServiceCallback2, flag: Boolean) {
        this.taskId = 26
        this.payload = callback
    }

    override fun run() {
        when (this.taskId) {
            0 -> {
            val task = this.payload as TransformTask
                val ph = task.progressHolder
                if (ph != null) {
                    val p = task.transformer?.getProgress(ph)
                    if (p != null && p == 0) {
                        // Polling stops once the transformer reports no progress state.
                    } else {
                        // The reported value is 90% of the holder's progress, so 50 becomes 45 and
                        // 100 becomes 90.
                        val progress = (ph.progress * 0.9f).toInt()
                        task.progressCallback.invoke(progress)
                        // Polls every 500 ms while progressHolder is set; clearing it or removing
                        // this callback ends the loop.
                        task.handler.postDelayed(this, 500L)
                    }
                }
            }
            1 -> {
                val view = this.payload as GifView
                val gifDirection = view.gifDirection
                val list = view.bitmapList
                var index: Int
                // gifDirection 0 steps forward and 1 steps backward, both wrapping. Any other
                // value bounces between the ends, flipping incrementing at each end. For example,
                // with 4 frames going forward from index 3, 4 % 4 gives 0.
                if (gifDirection != 0) {
                    index = 0
                    if (gifDirection != 1) {
                        if (view.incrementing) {
                            index = view.currentBitmapIndex + 1
                            if (index > list.size - 1) {
                                index = list.size - 1
                            }
                            if (index >= list.size - 1) {
                                view.incrementing = false
                            }
                        } else {
                            // When there is no earlier frame, index stays 0 and the direction
                            // flips to forward.
                            val previous = view.currentBitmapIndex - 1
                            if (previous >= 0) {
                                index = previous
                            }
                            if (index <= 0) {
                                view.incrementing = true
                            }
                        }
                    } else {
                        view.incrementing = false
                        index = view.currentBitmapIndex - 1
                        if (index < 0) {
                            index = list.size - 1
                        }
                    }
                } else {
                    view.incrementing = true
                    index = view.currentBitmapIndex + 1
                }
                // The modulo keeps the index in range, but an empty bitmapList makes it divide by
                // zero.
                view.currentBitmapIndex = index % list.size
                Log.d("GifView", "currentBitmapIndex: " + view.currentBitmapIndex + ", incrementing: " + view.incrementing)
                view.invalidate()
                // Reposting itself keeps the animation running, one frame per frameDelay.
                view.postDelayed(this, view.frameDelay.toLong())
            }
            2 -> {
            val executor = this.payload as TaskExecutor
                // Drains the executor until nextTask returns null, taking each task under the
                // executor's lock so concurrent drainers never get the same task.
                while (true) {
                    val task = synchronized(executor) { executor.nextTask() }
                        ?: break
                    val queue = task.queue!!
                    // Timing and trace lines happen only when FINE logging is on; otherwise
                    // startTime stays -1 and is never read.
                    val enableLog = TaskExecutor.logger.isLoggable(Level.FINE)

                    var startTime = -1L
                    if (enableLog) {
                        val backend = queue.taskExecutor.backend
                        startTime = System.nanoTime()
                        TaskTrace.log(task, queue, "starting")
                    }

                    try {
                        TaskExecutor.runTask(executor, task)
                    } catch (throwable: Throwable) {
                        // If a task throws, this runnable is resubmitted to the pool before the
                        // throwable is rethrown, so the remaining tasks keep draining on another
                        // thread.
                        try {
                            (executor.backend.executor as ThreadPoolExecutor).execute(this)
                        } finally {
                            if (enableLog) {
                                val backend = queue.taskExecutor.backend
                                TaskTrace.log(task, queue, "failed a run in ${TaskTrace.formatDuration(System.nanoTime() - startTime)}")
                            }
                        }
                        throw throwable
                    }

                    if (enableLog) {
                        val backend = queue.taskExecutor.backend
                        TaskTrace.log(task, queue, "finished run in ${TaskTrace.formatDuration(System.nanoTime() - startTime)}")
                    }
                }
            }
            3 -> {
                (this.payload as AdLoaderHolder).loader.listener?.let { l ->
                    try { l.onAdFailedToLoad(1) }
                    catch (e: RemoteException) { AppLog.warn("Could not notify onAdFailedToLoad event.", e) }
                }
            }
            4 -> {
                (this.payload as AdLoadListenerHolder).listener?.let { l ->
                    try { l.onAdFailedToLoad(1) }
                    catch (e: RemoteException) { AppLog.warn("Could not notify onAdFailedToLoad event.", e) }
                }
            }
            5 -> {
                (this.payload as AdCompleteHolder).listener?.let { l ->
                    try { app.core.R2(Collections.EMPTY_LIST) }
                    catch (e: RemoteException) { AppLog.warn("Could not notify onComplete event.", e) }
                }
            }
            6 -> {
                (this.payload as md?)?.let { l ->
                    try { l.x(1) }
                    catch (e: RemoteException) { AppLog.error("#007 Could not call remote method.", e) }
                }
            }
            7 -> {
                val host = this.payload
                // The activity is finished only when its host is marked as finishing.
                if ((host as ActivityHost).finishing) { host.activity.finish() }
            }
            8  -> {
                (this.payload as SurfaceHost).update()
            }
            9 -> {
                Thread.currentThread()
                val obj = this.payload as ContentHashWorker
                obj.process()
            }
            10 -> {
                val obj = this.payload as ContentHashLoader
                // Nothing runs while disabled or once both initialized and ready. The hash thread
                // is also not started without main looper access.
                if (!obj.enabled) return
                if (!obj.isInitialized() || !obj.isReady()) {
                    if (v8.b.p() as Boolean) {
                        synchronized(obj.lock) {
                            if (Looper.getMainLooper() != null) {
                                if (obj.hashThread == null) {
                                    obj.hashThread = q6()
                                }
                                val dispatchThread = obj.hashThread!!
                                // The loop body runs once. Setting A under C's lock lets only the
                                // first caller reach start(), so start is never called twice.
                                startThread@ while (true) {
                                    synchronized(dispatchThread.C) {
                                        if (dispatchThread.A) {
                                            AppLog.debug("Content hash thread already started, quitting...")
                                            break@startThread
                                        }
                                        dispatchThread.A = true
                                    }
                                    dispatchThread.start()
                                    break@startThread
                                }
                                AppLog.info("start fetching content...")
                            }
                        }
                    }
                }
            }
            11 -> {
                val obj = this.payload as SlideshowTextureView
                // Each slide schedules the next one only while playing, so stopping playback ends
                // the chain.
                if (obj.isPlaying) {
                    obj.showNextSlide()
                    obj.slideHandler.postDelayed(this, obj.slideInterval)
                }
            }
            12 -> {
                val obj = this.payload as PollingTask
                // scheduled is cleared before poll so poll can schedule the next run.
                obj.scheduled = false
                obj.poll()
            }
            13 -> {

                val obj = this.payload as Worker
                // Any throwable from doWork goes to F and does not escape the runnable.
                try { val l = obj.doWork(); obj.F.set(l) }
                catch (throwable: Throwable) { obj.F.setException(throwable) }
            }
            14 -> {
                // posted is cleared first so scheduleState can post this runnable again.
                val obj = this.payload as SettleScheduler
                obj.posted = false
                val behavior = obj.behavior as EditMenuBottomSheetBehavior
                val helper = behavior.dragHelper
                if (helper != null && helper.dragState == 2) {
                    var computeScroll = helper.scroller.computeScrollOffset()
                    val x = helper.scroller.currX
                    val y = helper.scroller.currY
                    val dx = x - helper.capturedView.left
                    val dy = y - helper.capturedView.top
                    // Offsets are applied only for nonzero deltas, and onSlide is dispatched only
                    // when the view moved.
                    if (dx != 0) { ViewCompat.offsetLeftAndRight(helper.capturedView, dx) }
                    if (dy != 0) { ViewCompat.offsetTopAndBottom(helper.capturedView, dy) }
                    if (dx != 0 || dy != 0) {
                        (helper.callback.owner as EditMenuBottomSheetBehavior).dispatchOnSlide(y)
                    }
                    // When the scroller reaches its final position it is aborted, so
                    // settleRunnable is posted exactly when scrolling is done.
                    if (computeScroll && x == helper.scroller.finalX && y == helper.scroller.finalY) {
                        helper.scroller.abortAnimation()
                        computeScroll = false
                    }
                    if (!computeScroll) {
                        helper.parentView.post(helper.settleRunnable)
                    }
                }
                // While dragState is still 2, the pending state is rescheduled for the next step.
                // Otherwise, if the sheet is in state 2, the pending state is applied directly.
                if (helper?.dragState == 2) { obj.scheduleState(obj.pendingState) }
                else if (behavior.sheetState == 2) { behavior.setStateInternal(obj.pendingState) }
            }

            15 -> {
                val obj = this.payload as SheetDragHelper
                obj.setDragState(0)
            }
            16 -> {
                val obj = this.payload as h_2
                obj.n(0)
            }
            17 -> {
                val obj = this.payload as FingerprintFragment
                val ctx = obj.context
                // A null context means the dialog cannot be reset, so the state is left untouched.
                if (ctx == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                    return
                }
                obj.viewModel.setDialogState(1)
                obj.viewModel.setHelpMessage(ctx.getString(2131951745))
            }
            18 -> {
                (this.payload as ConnectionManager).reconnect()
            }
            19 -> {
                val mgr = (this.payload as CompositeDelegate).target as ConnectionManager
                val client = mgr.client
                client.disconnect("${client.javaClass.name} disconnecting because it was signed out.")
            }
            20 -> {
                (this.payload as SignInClient).callback.onConnectionResult(ConnectionResult(4))
            }
            21 -> throw NullPointerException()
            22 -> {
                val obj = this.payload as DragSelectTouchListener
                if (obj.scroller?.computeScrollOffset() ?: false) {
                    val scrollSpeed = obj.scrollSpeed
                    // Scroll speed is clamped to the range -16 to 16 per frame, so 40 scrolls 16
                    // and -30 scrolls -16.
                    val speed = if (scrollSpeed > 0) Math.min(scrollSpeed, 16) else Math.max(scrollSpeed, -16)
                    obj.recyclerView.scrollBy(0, speed)
                    val lastX = obj.lastX
                    // Float.MIN_VALUE is the smallest positive float and serves as the marker for
                    // no recorded touch; selection extends only when both coordinates are set.
                    if (lastX != Float.MIN_VALUE) {
                        val lastY = obj.lastY
                        if (lastY != Float.MIN_VALUE) {
                            obj.extendSelection(obj.recyclerView, lastX, lastY)
                        }
                    }
                    // Reposts on the next animation frame until the scroller finishes.
                    ViewCompat.postOnAnimation(obj.recyclerView, obj.autoScrollRunnable)
                }
            }
            23 -> {
                val obj = this.payload as app.ui.dragselect.DragSelectTouchListener
                val handler = obj.handler
                when {
                    // Repeats every 25 ms while either scroll flag is set. With neither set,
                    // nothing is posted and the scrolling stops.
                    obj.scrollingUp   -> { obj.recyclerView?.scrollBy(0, -obj.scrollSpeed); handler.postDelayed(this, 25L) }
                    obj.scrollingDown -> { obj.recyclerView?.scrollBy(0,  obj.scrollSpeed); handler.postDelayed(this, 25L) }
                }
            }
            24 -> {
                val obj = this.payload as ConstraintTrackingWorker
                val cn = obj.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // A missing class name, a delegate the factory cannot create, or a missing work
                // spec all finish with success, so the work is not retried.
                if (TextUtils.isEmpty(cn)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.K, "No worker to delegate to.")
                    obj.I.set(WorkSuccess())
                    return
                }

                obj.J = obj.workerFactory.a(obj.applicationContext, cn, obj.F)
                val w = obj.J
                if (w == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.K, "No worker to delegate to.")
                    obj.I.set(WorkSuccess())
                    return
                }

                val mgr = WorkManagerHolder.getInstance(obj.applicationContext)
                val spec = mgr.database.workSpecDao().getWorkSpec(obj.id.toString())
                if (spec == null) {
                    obj.I.set(WorkSuccess())
                    return
                }

                val ctr = ConstraintController(obj.applicationContext, obj.taskExecutor, obj)
                ctr.setWorkSpecs(Collections.singletonList(spec))
                // The delegate starts only when the spec's constraints are met now; otherwise a
                // retry is requested.
                if (ctr.areConstraintsMet(obj.id.toString())) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.K, "Constraints met for delegate $cn")
                    try {
                        val startWork = obj.J.startWork()
                        // The delegate's result is handled by the listener on the background
                        // executor, not here.
                        startWork.addListener(ListenableRunnable(obj, startWork, 18, false), obj.backgroundExecutor)
                    } catch (th : Throwable) {
                        val messageArg = cn
                        val tag = ConstraintTrackingWorker.K
                        WorkLogger.get().debug(tag, "Delegated worker $messageArg threw exception in startWork.", th)
                        // If startWork throws, H, read under G's lock, decides between retry and
                        // success.
                        synchronized(obj.G) {
                            if (obj.H) {
                                WorkLogger.get().debug(tag, "Constraints were unmet, Retrying.")
                                obj.I.set(WorkRetry())
                            } else {
                                obj.I.set(WorkSuccess())
                            }
                        }
                    }
                    return
                }

                WorkLogger.get().debug(ConstraintTrackingWorker.K, "Constraints not met for delegate $cn. Requesting retry.")
                obj.I.set(WorkRetry())
            }
            25 -> {
                val obj = this.payload as MultiRoleHolder

                val lastUsedTimeMs = MultiRoleHolder.getAppSetPreferences(obj.first as Context).getLong("app_set_id_last_used_time", -1L)
                // With no stored time (-1) nothing expires. Otherwise expiry is 33696000000 ms
                // after the last use, so a last use at 1000 expires at 33696001000.
                val expirationTime = if (lastUsedTimeMs != -1L) lastUsedTimeMs + 33696000000L else -1L
                if (expirationTime == -1L || System.currentTimeMillis() <= expirationTime)
                    return

                val context = obj.first as Context
                // commit writes synchronously. A failure is only logged, and the second removal is
                // still attempted.
                if (!MultiRoleHolder.getAppSetPreferences(context).edit().remove("app_set_id").commit()) {
                    val packageName = context.packageName
                    Log.e("AppSet",
                        if (packageName.isNotEmpty()) "Failed to clear app set ID generated for App $packageName"
                        else "Failed to clear app set ID generated for App "
                    )
                }
                if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                    val packageName = context.packageName
                    Log.e("AppSet",
                        if (packageName.isNotEmpty()) "Failed to clear app set ID last used time for App $packageName"
                        else "Failed to clear app set ID last used time for App "
                    )
                }
            }
            26 -> {
                (this.payload as ServiceCallback2).service.dispatch()
            }
            27 -> {
                val obj = (this.payload as ServiceConnector).service
                // Reports a disconnect for the named measurement service component in this app's
                // context.
                MeasurementService2.onServiceDisconnected(obj, ComponentName((obj.app as MeasurementApp).context, "com.google.android.gms.measurement.AppMeasurementService"))
            }
            28 -> {
                val obj = ((this.payload as ServiceHolder).target as ServiceConnector).service
                val scheduler = (obj.app as MeasurementApp).scheduler
                // The scheduler must be initialized before the runnable is posted.
                MeasurementApp.requireInitialized(scheduler)
                scheduler.post(ServiceRunnable(obj, 2))
            }
            else -> {
                val obj = this.payload as BackgroundEvent
                // Must run on the worker thread. The background flag is set before any session or
                // upload work.
                val lifecycle = obj.holder.lifecycle as ServiceLifecycle; lifecycle.checkOnWorkerThread()

                val app = lifecycle.app as MeasurementApp
                val engineLogger = app.engineLogger
                MeasurementApp.requireInitialized(engineLogger); engineLogger.verbose.log("Application going to the background")
                val serviceState = app.serviceState
                MeasurementApp.requireLoaded(serviceState)
                serviceState.backgroundFlag.set(true)

                lifecycle.checkOnWorkerThread()
                lifecycle.backgrounded = true
                val settings = app.settings
                // Outside service mode the session is ended at sessionTime and its alarm is
                // cancelled.
                if (!settings.isServiceMode()) {
                    val sessionManager = lifecycle.sessionManager
                    sessionManager.b(obj.sessionTime, false, false)
                    (sessionManager.C as AlarmScheduler).cancel()
                }
                val backgroundLogger = app.engineLogger
                MeasurementApp.requireInitialized(backgroundLogger)
                backgroundLogger.debug.logValue(obj.timestampMillis, "Application backgrounded at: timestamp_millis")
                val eventLogger = app.eventLogger
                MeasurementApp.requireStarted(eventLogger)
                eventLogger.checkOnWorkerThread()
                eventLogger.checkInitialized()
                val eventApp = eventLogger.app as MeasurementApp
                val engine = eventApp.getMeasurementService()
                engine.checkOnWorkerThread()
                engine.checkInitialized()
                // Metadata is only sent when the connected service is recent enough.
                val canSendMetadata = if (engine.isConnected()) {
                    val store = (engine.app as MeasurementApp).configStore
                    MeasurementApp.requireLoaded(store)
                    store.getServiceVersion() >= 242600
                } else true
                if (canSendMetadata) {
                    with(eventApp.getMeasurementService()) {
                        checkOnWorkerThread()
                        checkInitialized()
                        val metadata = buildMetadata(true)
                        runOnService(ServiceTask(this, metadata, 2))
                    }
                }
                if (settings.isFlagEnabled(null, FeatureFlags.SGTM_BATCH_UPLOAD)) {
                    val store = app.configStore
                    MeasurementApp.requireLoaded(store)
                    val context = app.context
                    // Priority uploads use a 1000 ms minimum latency; others use the configured
                    // UPLOAD_MINIMUM_LATENCY.
                    var delayMillis: Long = if (store.hasPriorityUpload(context.packageName, settings.config))
                        1000L else settings.getLong(context.packageName, FeatureFlags.UPLOAD_MINIMUM_LATENCY)
                    MeasurementApp.requireInitialized(backgroundLogger)
                    backgroundLogger.info.logValue(delayMillis, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementApp.requireCreated(app.uploadTask)
                    app.uploadTask.schedule(delayMillis)
                }
            }
        }
    }
}
