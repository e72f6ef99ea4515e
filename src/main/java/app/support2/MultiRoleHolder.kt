/*
 * Holds three untyped slots whose meaning depends on an integer role tag: most constructors fill
 * the slots for one role, and the methods for that role cast the slots back to the types that
 * constructor stored. Roles include a work-request builder, a Room accessor for system-id rows, a
 * transport-context builder, an HTTPS GET client, an emoji matcher, a biometric availability
 * checker, upload-response handlers and a guided-tour presenter. Apart from toString, clone and
 * onNetworkResponse, no method checks kind, so each method must be called only on an instance
 * built by its matching constructor; otherwise its casts typically fail. Some roles keep mutable
 * state across calls, such as the latch shared by logEvent and onEvent and the guide queue drained
 * by showNextGuide.
 */
package app.support2

import app.measurement.service.EventLogger
import analytics.EventReceiver
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.SparseArray
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.PaintCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.OverwritingInputMerger
import androidx.work.impl.WorkDatabase_Impl
import api.BuilderChecks
import api.TelemetryClient
import apisettings.ApiSettings
import appset.AppSetIdSource
import authutil.AuthenticatorChecks
import biometric.Api29Helper
import biometric.Api30Helper
import biometric.BiometricInjector
import biometric.CryptoObjectHelper
import biometric.KeyguardHelper
import biometric.PackageManagerHelper
import bridge.BridgeHandler
import com.google.android.gms.internal.ads.Dd
import com.google.android.gms.internal.ads.Ts
import config.AppConfig
import core.ExemptionCallback
import core.InstanceSource
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import app.main.ActivityComponentImpl
import app.main.ActivityRetainedComponentImpl
import app.main.SingletonComponentImpl
import app.export.TaskDispatcher
import emoji.ContextHolder
import emoji.EmojiGlyph
import emoji.EmojiNode
import emoji.EmojiReplacementSpan
import emoji.EmojiStateMachine
import emoji.GlyphChecker
import emoji.ProcessCallback
import encoding.EncodingException
import encoding.ObjectEncoder
import encoding.ValueEncoder
import encodingdefaults.FallbackEncoder
import executor.OrderedExecutor
import flat.FlatTable
import app.model2.GuideCoverData
import guidecallback.GuideListener
import guideview.GuideCoverView
import guideview.GuideSpec
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import jobs.ResultTask
import listeners.TimestampListener
import logging.CrashLog
import mainexec.PostingExecutor
import measurement.MeasurementChecks
import measurement.MeasurementComponent
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.NetworkResponseCallback
import measurement.QueuedBatch
import measurement.SgtmUploadCallback
import measurement.SgtmUploadEntry
import measurement.UploadStatus
import measurement.UploadStatusRecord
import metrics.MetricsMessage
import nativeload.LoaderComponent
import net.HttpResult
import priority.PriorityLevel
import protoenc.ProtoEncoderContext
import runners.DispatchRunnable
import scheduling.ContextProviderHolder
import scheduling.PersistedEventStore
import scheduling.SchedulingConfig
import scheduling.UploadJobScheduler
import spans.EmojiSpanFactory
import taskexec.BackgroundExecutor
import tasks.PendingTask
import tasks.TaskRunners
import tasks.TaskSource
import telemetry.MethodCallRecord
import telemetry.TelemetryOptions
import telemetry.TelemetryRecord
import threads.ThreadChecks
import transport.DeliveryContext
import workdb.SystemIdDeleteStatement
import workdb.SystemIdInfo
import workdb.SystemIdInsertAdapter
import workdb.WorkSpecEntry
import workreq.BuiltWorkRequest
import workreq.UriTriggers
import workreq.WorkConstraints
import workreq.WorkData

/**
 * Shared holder whose role is selected by [kind]; each constructor sets up the fields for one role.
 */
class MultiRoleHolder : AppSetIdSource, ActivityComponentBuilder, EventLogger, EventReceiver, BackgroundExecutor,
    SgtmUploadCallback, NetworkResponseCallback, InstanceSource, Cloneable {

    /**
     * Role tag. Only toString, clone and onNetworkResponse branch on it; every other method
     * assumes the slots hold what its own constructor stored.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot; its type depends on the role, for example a Context, a URL string, a UUID, a
     * database or an injector.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot; for several roles it holds a collaborator built in the constructor, such as an
     * insert adapter, a Handler or a telemetry client.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot; for several roles a mutable container (headers, tags, guide queue) or a per-call
     * value such as the latch set by logEvent.
     */
    @JvmField
    var third: Any? = null

    /**
     * Sets only the tag and leaves all three slots null, so they must be filled later, for example
     * through setBackendName; the Boolean only distinguishes this overload.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the three values as given, with no checks or copies.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The argument order differs from the slot order: appId goes to first, payload to second and
     * service to third, which is the layout onNetworkResponse reads back.
     */
    constructor(service: MeasurementService?, appId: String?, payload: Any?, kind: Int) {
        this.kind = kind
        this.first = appId
        this.second = payload
        this.third = service
    }

    /**
     * Fills defaults chosen by kind; any tag other than 6, 11 or 17 gets three empty parallel
     * lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                // Both slots point at the same shared immutable empty list, so neither may be
                // mutated in place.
                this.first = Collections.EMPTY_LIST
                this.second = this.first
            }
            11 -> {
                // First and second get two separate objects built from the same arguments, and
                // third an empty list, matching the layout clone copies from.
                this.first = com.google.android.gms.internal.measurement.b("", 0L, null)
                this.second = com.google.android.gms.internal.measurement.b("", 0L, null)
                this.third = ArrayList<Any?>()
            }
            17 -> {
                // Two loader components with different tags go into second and third, next to an
                // empty set in first.
                val libraryLoader = LoaderComponent(9)
                val libraryInstaller = LoaderComponent(8)
                this.first = HashSet<Any?>()
                this.second = libraryLoader
                this.third = libraryInstaller
            }
            else -> {
                // Three empty ArrayLists that insertSorted keeps at equal length by inserting into
                // all of them at the same index.
                this.first = ArrayList<Any?>()
                this.second = ArrayList<Any?>()
                this.third = ArrayList<Any?>()
            }
        }
    }

    /**
     * Role 0: the single-thread executor in third runs the tasks queued by getAppSetIdInfo, while
     * the scheduled executor in second runs the periodic dispatcher.
     */
    constructor(context: Context?) {
        this.kind = 0
        val scheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        this.second = scheduledExecutorService
        this.third = Executors.newSingleThreadExecutor()
        // All three slots are assigned before scheduling because the task starts with zero delay
        // on the executor thread and receives this holder.
        this.first = context

        // Runs the dispatcher task once every 24 hours, starting now.
        scheduledExecutorService.scheduleAtFixedRate(TaskDispatcher(this, 25), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Role 7 keeps the context, its package name and the config value, read once here.
     */
    constructor(context: Context, config: AppConfig) {
        this.kind = 7
        this.first = context
        this.second = context.packageName
        this.third = config.value
    }

    /**
     * Role 22: the AtomicLong in third holds the elapsed-realtime of the last report, and -1 means
     * no report yet, which makes the first requestTimeIfStale call always report.
     */
    constructor(context: Context?, runtime: MeasurementRuntime?) {
        this.kind = 22
        this.third = AtomicLong(-1L)
        val options = TelemetryOptions("measurement:api")
        this.second = TelemetryClient(context, TelemetryClient.API, options, ApiSettings.DEFAULT)
        this.first = runtime
    }

    /**
     * Role 11 built from an existing value: second is a clone of it, so first and second start
     * equal but independent, and the list in third starts empty.
     */
    constructor(event: com.google.android.gms.internal.measurement.b) {
        this.kind = 11
        this.first = event
        this.second = event.clone()
        this.third = ArrayList<Any?>()
    }

    // Builds one guide spec per guide item.
    constructor(activity: FragmentActivity, guideDataList: List<GuideCoverData>) {
        // Role 12: second holds the callback run after the last guide, and third is the queue of
        // guide specs that showNextGuide drains from the front.
        this.kind = 12
        val onFinished = coil.b(1)
        this.first = activity
        this.second = onFinished
        this.third = ArrayList<Any?>()
        for (guideData in guideDataList) {
            val guideView: View = guideData.view
            var text = guideData.text
            // A null text is shown as an empty string rather than rejected.
            if (text == null) {
                text = ""
            }
            val spec = GuideSpec(guideView, guideData.highlight, text)
            spec.outsideTouchable = true
            spec.textSize = 16
            spec.horizontalPadding = 12
            spec.verticalPadding = 12
            spec.showIndicator = true
            // Half the larger view dimension converted from pixels to density units, rounded by
            // adding 0.5 before truncating; for 300x200 px at density 2.0 that is 150 / 2 + 0.5 =
            // 75.5, giving 75. Sizes are read now, so a view not yet laid out gives 0.
            spec.highlightRadius = (Math.max(guideView.width, guideView.height) / 2.0f
                    / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            spec.dimAlpha = 0.9f
            (this.third as ArrayList<Any?>).add(spec)
        }
    }

    /**
     * Role 13: the insert adapter and the delete statement are both bound to the same database
     * that findSystemIdInfo, insertSystemIdInfo and deleteByWorkSpecId use from first.
     */
    constructor(database: WorkDatabase_Impl?) {
        this.kind = 13
        this.first = database
        this.second = SystemIdInsertAdapter(database, 2)
        this.third = SystemIdDeleteStatement(database, 0)
    }

    /**
     * Role 15: second is a Handler on the main looper, and first wraps the given service in the
     * OrderedExecutor that runOnBackground submits to.
     */
    constructor(service: ExecutorService?) {
        this.kind = 15
        this.second = Handler(Looper.getMainLooper())
        this.third = PostingExecutor(this, 1)
        this.first = OrderedExecutor(service)
    }

    /**
     * Role 10: url and query parameters are kept for executeGetRequest, and the empty map in third
     * collects headers added through putParam.
     */
    constructor(url: String?, params: HashMap<*, *>?) {
        this.kind = 10
        this.first = url
        this.second = params
        this.third = HashMap<String?, String?>()
    }

    /**
     * Role 4: second is a plain lock object that logEvent synchronizes on, and third stays null
     * until logEvent installs a latch.
     */
    constructor(handler: BridgeHandler?) {
        this.kind = 4
        val timeUnit = TimeUnit.MILLISECONDS
        this.second = Any()
        this.first = handler
    }

    /**
     * Role 5: every builder starts with a random id, a spec holding that id and the worker class
     * name, and a tag set already containing the class name.
     */
    constructor(workerClass: Class<*>) {
        this.kind = 5
        this.third = HashSet<Any?>()
        this.first = UUID.randomUUID()
        this.second = WorkSpecEntry((this.first as UUID).toString(), workerClass.name)
        val name = workerClass.name
        (this.third as HashSet<Any?>).add(name)
        (this.second as WorkSpecEntry).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    /**
     * Role 16: first is the span factory, second the metadata that iterateGraphemes reads its trie
     * root from, and third the glyph checker used by hasGlyphFor.
     */
    constructor(
        metadataRepo: Dd?,
        spanFactory: EmojiSpanFactory?,
        glyphChecker: GlyphChecker?,
        exceptions: Set<IntArray>
    ) {
        this.kind = 16
        this.first = spanFactory
        this.second = metadataRepo
        this.third = glyphChecker
        // Each exemption is run through the matcher with a limit of one emoji and processAll set,
        // so the callback sees at most one match per code-point array; the slots must already be
        // set because iterateGraphemes reads second.
        if (!exceptions.isEmpty()) {
            for (codePoints in exceptions) {
                // Builds the string from the code points themselves, so supplementary code points
                // become surrogate pairs.
                val text = String(codePoints, 0, codePoints.size)
                val callback = ExemptionCallback(text, false)
                iterateGraphemes(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Role 1: one head node sits in both second and third; toString starts printing at head.next,
     * so the head value itself is never printed.
     */
    constructor(name: String?) {
        this.kind = 1
        val head = ValueNode(3, false)
        this.second = head
        this.third = head
        this.first = name
    }

    /**
     * Choreographer.getInstance returns the instance for the calling thread and throws if that
     * thread has no Looper, so this constructor must run on a looper thread.
     */
    constructor(handler: BridgeHandler?, marker: Char) {
        this.kind = 8
        this.kind = 8
        this.first = handler
        this.second = Choreographer.getInstance()
        this.third = androidx.dynamicanimation.animation.a_2(this)
    }

    /**
     * Role 3: the two components are passed to ActivityComponentImpl by build, and third is filled
     * later by activity().
     */
    constructor(singletonComponent: SingletonComponentImpl?, retainedComponent: ActivityRetainedComponentImpl?) {
        this.kind = 3
        this.first = singletonComponent
        this.second = retainedComponent
    }

    /**
     * second is created only on API 29 and above, third only on API 29 and below, so on API 29
     * both exist and getAuthenticatorStatus may use either.
     */
    constructor(injector: BiometricInjector) {
        this.kind = 9
        this.first = injector
        val sdkInt = Build.VERSION.SDK_INT
        val context = injector.context
        this.second = if (sdkInt >= 29) Api29Helper.create(context) else null
        this.third = if (sdkInt <= 29) FingerprintManagerCompat.from(context) else null
    }

    /**
     * Returns this so calls chain, and must precede build, which checks the stored activity.
     */
    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.third = activity
        return this
    }

    override fun build(): ActivityComponent {
        // The activity in third is only checked here; it is not passed to ActivityComponentImpl.
        BuilderChecks.checkRequirement(this.third as Activity?, Activity::class.java)
        return ActivityComponentImpl(
            this.first as SingletonComponentImpl?,
            this.second as ActivityRetainedComponentImpl?
        )
    }

    /**
     * Returns the pending task at once; ResultTask runs on the single-thread executor stored in
     * third and is handed the source whose task the caller receives.
     */
    override fun getAppSetIdInfo(): PendingTask {
        val source = TaskSource()
        val task = ResultTask(21, this, source)
        (this.third as ExecutorService).execute(task)
        return source.task
    }

    /**
     * Every call builds a new scheduler, pulling a fresh event store and config from the two
     * sources and the context from the holder in third.
     */
    override fun get(): Any? {
        val eventStore = (this.first as InstanceSource).get()
        val config = (this.second as InstanceSource).get() as SchedulingConfig?
        val context = ((this.third as ContextProviderHolder).contextHolder as ContextHolder).context
        return UploadJobScheduler(eventStore as PersistedEventStore?, config, context)
    }

    /**
     * Adds a request header.
     *
     * @param key The header name.
     * @param value The header value.
     */
    fun putParam(key: String?, value: String?) {
        (this.third as HashMap<String?, String?>)[key] = value
    }

    /**
     * Rejects null at once, so buildTransportContext can only report backendName missing if this
     * setter was never called.
     */
    fun setBackendName(s: String?) {
        if (s == null) {
            throw NullPointerException("Null backendName")
        } else {
            this.first = s
        }
    }

    /**
     * Collects the names of all missing required properties into one message, so with both absent
     * it throws "Missing required properties: backendName priority"; the byte array in second is
     * optional and may be null.
     */
    fun buildTransportContext(): DeliveryContext {
        var missing: String
        if (this.first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (this.third as PriorityLevel? == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return DeliveryContext(this.first as String?, this.second as ByteArray?, this.third as PriorityLevel?)
    }

    /**
     * Each call removes the head of the queue, so every guide is shown at most once; when the
     * queue is empty the completion callback in second runs instead.
     */
    fun showNextGuide() {
        val guides = this.third as ArrayList<Any?>
        val currentGuide = if (guides.isEmpty()) null else guides.removeAt(0) as GuideSpec?
        if (currentGuide != null) {
            val listener = GuideListener()
            listener.owner = this
            val coverStyle = GuideCoverView.defaultStyle
            val activity: Activity? = this.first as FragmentActivity?
            if (activity != null) {
                val decorView = activity.window.decorView as ViewGroup
                // Both -1 values are MATCH_PARENT, so the cover view spans the whole decor view.
                val params = ViewGroup.LayoutParams(-1, -1)
                val content = decorView.findViewById<View>(android.R.id.content) as ViewGroup
                decorView.addView(GuideCoverView(activity, decorView, content, currentGuide, listener), params)
            } else {
                // The guide has already been removed from the queue when this throws, so a retry
                // shows the next one.
                throw IllegalArgumentException("Activity is null")
            }
        } else {
            // All guides shown
            (this.second as () -> Unit).invoke()
        }
    }

    // Reports an API call to telemetry at most once every 30 minutes.
    @Synchronized
    fun requestTimeIfStale(startTimeMillis: Long, statusCode: Int, latencyMillis: Int, endTimeMillis: Long) {
        // elapsedRealtime is monotonic and not affected by wall-clock changes, so the 30-minute
        // window cannot be skipped by changing the clock.
        val now = SystemClock.elapsedRealtime()
        val lastReport = this.third as AtomicLong
        // 1800000 ms is 30 minutes; with the last report at 1,000,000 and now at 2,900,000 the gap
        // is 1,900,000, so this call reports.
        if (lastReport.get() == -1L || now - lastReport.get() > 1800000L) {
            val task = (this.second as TelemetryClient).log(
                TelemetryRecord(
                    0,
                    Arrays.asList(
                        MethodCallRecord(36301, statusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, latencyMillis)
                    )
                )
            )
            // The listener receives now; the stored timestamp is not changed here in this method.
            val listener = TimestampListener(this, now, 9)
            task.addListener(TaskRunners.immediate, listener)
            return
        }
    }

    /**
     * Scans linearly for the insertion point and then inserts into all three lists at that same
     * index, so the parallel lists stay aligned.
     */
    fun insertSorted(signal: String?, earliest: Double, allTime: Double) {
        val sorted = first as ArrayList<String?>
        val earliestList = second as ArrayList<Double>
        val allList = third as ArrayList<Double>
        var i = 0
        while (i < sorted.size) {
            val earliestVal = allList[i]
            val allTimeVal = earliestList[i]
            if (earliest < earliestVal || (earliestVal == earliest && allTime < allTimeVal)) {
                break
            }
            i++
        }
        sorted.add(i, signal)
        allList.add(i, earliest)
        earliestList.add(i, allTime)
    }

    /**
     * Treats 200, 204 and 304 without an exception as success; any other result is BACKOFF when
     * the code appears in the comma-separated flag list, otherwise FAILURE, so with a list of
     * "429,503" a 503 backs off and a 500 fails.
     */
    override fun onUploadResult(code: Int, error: IOException?, body: ByteArray?) {
        val component = this.first as MeasurementComponent
        // Must run on the measurement worker thread; the check runs before any slot is read.
        component.checkOnWorkerThread()
        val entry = this.third as SgtmUploadEntry
        val status: UploadStatus
        if ((code == 200 || code == 204 || code == 304) && error == null) {
            val log = (component.scion as MeasurementRuntime).log
            MeasurementRuntime.ensureInitialized(log)
            log.verbose.logValue(entry.rowId, "[sgtm] Upload succeeded for row_id")
            status = UploadStatus.SUCCESS
        } else {
            val log = (component.scion as MeasurementRuntime).log
            MeasurementRuntime.ensureInitialized(log)
            log.error.logTriple("[sgtm] Upload failed for row_id. response, exception", entry.rowId, code, error)
            val backoffCodes = (MeasurementFlags.backoffResponseCodes.get(null) as String).split(",")
            if (backoffCodes.contains(code.toString())) {
                status = UploadStatus.BACKOFF
            } else {
                status = UploadStatus.FAILURE
            }
        }
        // The status record is queued and logged before the shared reference is updated, so a
        // thread woken below sees a status whose record is already enqueued.
        val statusRef = this.second as AtomicReference<Any?>
        val client = (component.scion as MeasurementRuntime).serviceClient()
        val rowId = entry.rowId
        val record = UploadStatusRecord(status.value, rowId, entry.timestamp)
        client.checkOnWorkerThread()
        client.checkInitialized()
        val descriptor = client.getAppDescriptor(true)
        client.enqueue(DispatchRunnable(client, descriptor, record, 17))
        val log = (component.scion as MeasurementRuntime).log
        MeasurementRuntime.ensureInitialized(log)
        log.verbose.logPair("[sgtm] Updated status for row_id", rowId, status)
        // notifyAll needs the monitor of statusRef, so a thread waiting on that same object wakes
        // once the status is set.
        synchronized(statusRef) {
            statusRef.set(status)
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    override fun onNetworkResponse(
        url: String?,
        code: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        // Role 24 only forwards the outcome to the service; any other role treats second as a
        // queued batch and handles the upload result itself.
        when (kind) {
            24 -> {
                val list = this.second as ArrayList<*>?
                (this.third as MeasurementService).onUploadComplete(true, code, error, body, this.first as String?, list)
                return
            }
            else -> {
                val service = this.third as MeasurementService
                MeasurementChecks.requireService(service)
                try {
                    // A null body becomes empty so the failure preview below can always be built.
                    val responseBody = body ?: ByteArray(0)
                    val batchId = (this.second as QueuedBatch).id
                    val appId = this.first as String?
                    if ((code == 200 || code == 204) && error == null) {
                        val store = service.store
                        MeasurementService.ensureInitialized(store)
                        store.deleteBatch(batchId)
                        service.logger().verbose
                            .logPair("Successfully uploaded batch from upload queue. appId, status", appId, code)
                        // After a success, uploads for the same app continue at once only when
                        // per-app upload is enabled, the network is connected and that app still
                        // has pending data; otherwise a general upload is scheduled.
                        var uploadedForApp = false
                        if (service.config().isEnabled(null, MeasurementFlags.uploadPerApp)) {
                            val networkState = service.networkState
                            MeasurementService.ensureInitialized(networkState)
                            if (networkState.isNetworkConnected()) {
                                val pendingStore = service.store
                                MeasurementService.ensureInitialized(pendingStore)
                                if (pendingStore.hasPendingUploads(appId)) {
                                    service.uploadDataForApp(appId)
                                    uploadedForApp = true
                                }
                            }
                        }
                        if (!uploadedForApp) {
                            service.scheduleUpload()
                        }
                    } else {
                        val text = String(responseBody, StandardCharsets.UTF_8)
                        // Keeps at most the first 32 characters of the body; when an exception is
                        // present it is logged instead of the preview.
                        val preview = text.substring(0, Math.min(32, text.length))
                        service.logger().warning
                            .logTriple(
                                "Network upload failed. Will retry later. appId, status, error", appId, code,
                                if (error == null) preview else error
                            )
                        val store = service.store
                        MeasurementService.ensureInitialized(store)
                        // The failed batch is marked rather than deleted, so it stays queued for
                        // the scheduled retry.
                        store.markBatchFailed(batchId)
                        service.scheduleUpload()
                    }
                } finally {
                    // Runs on every path, including exceptions from the store, so the uploading
                    // flag and lock are always released.
                    service.isUploading = false
                    service.releaseUploadLock()
                }
                return
            }
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Only role 11 copies: the new holder is built from a clone of first, so its second comes
        // from that clone rather than from this.second, and each entry of third is cloned one by
        // one.
        when (kind) {
            11 -> {
                val copy = MultiRoleHolder((this.first as com.google.android.gms.internal.measurement.b).clone())
                val list = this.third as ArrayList<*>
                val size = list.size
                var i = 0
                while (i < size) {
                    val item = list[i]
                    i++
                    val event = item as com.google.android.gms.internal.measurement.b
                    (copy.third as ArrayList<Any?>).add(event.clone())
                }
                return copy
            }
            // Only the event-list role supports copying.
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Returns a request holding the current id, spec and tags, then gives this builder a new id
     * and a copied spec, so a later build never changes a request already returned; the tag set is
     * the same object in both.
     */
    fun buildWorkRequest(): BuiltWorkRequest {
        val id = this.first as UUID?
        val spec = this.second as WorkSpecEntry
        val tags = this.third as HashSet<*>?
        val request = BuiltWorkRequest()
        request.id = id
        request.spec = spec
        request.tags = tags
        val constraints = spec.constraints
        // Any content URI trigger or any battery, charging or idle requirement counts against
        // expedited work, while network and storage requirements are allowed.
        val hasUnsupportedConstraints = constraints.contentUriTriggers.triggers.size > 0 ||
                constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle
        if ((this.second as WorkSpecEntry).expedited && hasUnsupportedConstraints) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // The fresh id is written to the copied spec below, after all fields are copied over.
        this.first = UUID.randomUUID()
        val previous = this.second as WorkSpecEntry
        // The defaults set first are replaced by the values copied from previous, except the two
        // trigger delays, which stay -1.
        val copy = WorkSpecEntry()
        copy.state = 1
        copy.input = WorkData.EMPTY
        copy.output = copy.input
        copy.constraints = WorkConstraints.NONE
        copy.backoffPolicy = 1
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = 1
        copy.id = previous.id
        copy.workerClassName = previous.workerClassName
        copy.state = previous.state
        copy.inputMergerClassName = previous.inputMergerClassName
        copy.input = WorkData(previous.input)
        copy.output = WorkData(previous.output)
        copy.initialDelay = previous.initialDelay
        copy.intervalDuration = previous.intervalDuration
        copy.flexDuration = previous.flexDuration
        val previousConstraints = previous.constraints
        val copiedConstraints = WorkConstraints(0)
        copiedConstraints.requiredNetworkType = 1
        copiedConstraints.triggerContentUpdateDelay = -1L
        copiedConstraints.triggerMaxContentDelay = -1L
        copiedConstraints.contentUriTriggers = UriTriggers()
        copiedConstraints.requiresCharging = previousConstraints.requiresCharging
        copiedConstraints.requiresDeviceIdle = previousConstraints.requiresDeviceIdle
        copiedConstraints.requiredNetworkType = previousConstraints.requiredNetworkType
        copiedConstraints.requiresBatteryNotLow = previousConstraints.requiresBatteryNotLow
        copiedConstraints.requiresStorageNotLow = previousConstraints.requiresStorageNotLow
        // The content URI trigger object is shared with the previous spec, not copied.
        copiedConstraints.contentUriTriggers = previousConstraints.contentUriTriggers
        copy.constraints = copiedConstraints
        copy.runAttemptCount = previous.runAttemptCount
        copy.backoffPolicy = previous.backoffPolicy
        copy.backoffDelayDuration = previous.backoffDelayDuration
        copy.periodStartTime = previous.periodStartTime
        copy.minimumRetentionDuration = previous.minimumRetentionDuration
        copy.scheduleRequestedAt = previous.scheduleRequestedAt
        copy.expedited = previous.expedited
        copy.outOfQuotaPolicy = previous.outOfQuotaPolicy
        this.second = copy
        // Replaces the id copied from previous, so the next build carries the new UUID instead of
        // the one already returned.
        copy.id = (this.first as UUID).toString()
        return request
    }

    /**
     * Serializes callers on the lock in second; the latch is installed before the bundle is handed
     * to the handler, so an onEvent arriving during handleBundle can already count it down.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(this.second!!) {
            val log = CrashLog.shared
            log.debug("Logging event _ae to Firebase Analytics with params " + bundle)
            this.third = CountDownLatch(1)
            (this.first as BridgeHandler).handleBundle(bundle)
            log.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 ms; a timeout is only logged and the method returns normally.
                if ((this.third as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    log.debug("App exception callback received from Analytics listener.")
                } else {
                    log.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null
                )
            }
            // Clearing the latch makes onEvent ignore later events until the next logEvent call.
            this.third = null
        }
    }

    /**
     * Only events named "_ae" release the latch, and with no pending logEvent the latch is null
     * and the event is ignored.
     */
    override fun onEvent(bundle: Bundle?, name: String?) {
        val latch = this.third as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    // Returns 0 when authentication is possible, otherwise a biometric error code.
    fun getAuthenticatorStatus(authenticators: Int): Int {
        // On API 30 and above the platform answer is returned directly; all checks below run only
        // on older versions.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            val manager = this.second as BiometricManager?
            if (manager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                return 1
            }
            return Api30Helper.canAuthenticate(manager, authenticators)
        }
        val supported: Boolean
        // Only 15, 255, 33023 and 0 are always accepted; 32783 is rejected on API 28 and 29, and
        // 32768 needs API 30, which cannot hold here. So 32783 on API 28 returns -2.
        if (authenticators != 15 && authenticators != 255) {
            if (authenticators != 32768) {
                if (authenticators != 32783) {
                    supported = authenticators == 33023 || authenticators == 0
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    supported = sdk < 28 || sdk > 29
                }
            } else {
                supported = Build.VERSION.SDK_INT >= 30
            }
        } else {
            supported = true
        }
        if (!supported) {
            return -2
        }
        // A value of 0, or a missing KeyguardManager, falls through to 12.
        if (authenticators != 0) {
            val injector = this.first as BiometricInjector
            val context = injector.context
            if (KeyguardHelper.getKeyguardManager(context) != null) {
                val deviceCredentialAllowed = AuthenticatorChecks.allowsDeviceCredential(authenticators)
                var fallbackStatus = 0
                // When the flags allow a device credential, the answer depends only on whether the
                // keyguard is secure: 0 if so, otherwise 11.
                if (deviceCredentialAllowed) {
                    val keyguard: KeyguardManager? = KeyguardHelper.getKeyguardManager(context)
                    if (if (keyguard == null) false else KeyguardHelper.isDeviceSecure(keyguard)) {
                        return 0
                    }
                    return 11
                }
                if (sdkInt == 29) {
                    // When the low byte is all ones, for example 33023 & 0xff = 255, the plain
                    // platform check is used; a value such as 15 goes on to the crypto-object
                    // check.
                    if ((authenticators and 0xff) == 255) {
                        val manager = this.second as BiometricManager?
                        if (manager == null) {
                            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                            return 1
                        }
                        return Api29Helper.canAuthenticate(manager)
                    }
                    // The crypto-object overload is called by reflection; only an Int result is
                    // returned, and a missing method, a null crypto object or any invocation
                    // failure falls back to the plain check below.
                    val method: Method? = Api29Helper.getCanAuthenticateWithCryptoMethod()
                    if (method != null) {
                        val cryptoObject: BiometricPrompt.CryptoObject? =
                            CryptoObjectHelper.toPlatformCryptoObject(CryptoObjectHelper.createFakeCryptoObject())
                        if (cryptoObject != null) {
                            try {
                                val value = method.invoke(this.second as BiometricManager?, cryptoObject)
                                if (value is Int) {
                                    return value
                                }
                                Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).")
                            } catch (e: IllegalAccessException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            } catch (e: IllegalArgumentException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            } catch (e: InvocationTargetException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            }
                        }
                    }
                    val manager = this.second as BiometricManager?
                    var status: Int
                    if (manager == null) {
                        Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                        status = 1
                    } else {
                        status = Api29Helper.canAuthenticate(manager)
                    }
                    // Models listed in the resource array skip the fingerprint fallback check.
                    val model = Build.MODEL
                    // listedModel is true only when Build.MODEL equals an entry of the
                    // string-array resource, and that lookup runs only below API 30.
                    var listedModel = false
                    if (Build.VERSION.SDK_INT < 30 && model != null) {
                        val models = context.resources.getStringArray(2130903052)
                        for (entry in models) {
                            if (model == entry) {
                                listedModel = true
                                break
                            }
                        }
                    }
                    // When the platform reports success for an unlisted model, an insecure
                    // keyguard defers to the fingerprint status, while a secure one keeps 0 unless
                    // fingerprint is not ready, which yields -1.
                    if (!listedModel && status == 0) {
                        val keyguard: KeyguardManager? = KeyguardHelper.getKeyguardManager(injector.context)
                        if (if (keyguard == null) true else !KeyguardHelper.isDeviceSecure(keyguard)) {
                            fallbackStatus = getFingerprintStatus()
                        } else if (getFingerprintStatus() != 0) {
                            fallbackStatus = -1
                        }
                        status = fallbackStatus
                    }
                    return status
                }
                // Below API 28 (API 29 returned above) the fingerprint status is the whole answer.
                if (sdkInt != 28) {
                    return getFingerprintStatus()
                }
                // On API 28 with the fingerprint feature, an insecure keyguard defers to the
                // fingerprint status, a secure one returns 0 or -1; without the feature the method
                // falls through to 12.
                if (context != null && context.packageManager != null &&
                    PackageManagerHelper.hasFingerprintFeature(context.packageManager)
                ) {
                    val keyguard: KeyguardManager? = KeyguardHelper.getKeyguardManager(injector.context)
                    if (if (keyguard == null) true else !KeyguardHelper.isDeviceSecure(keyguard)) {
                        return getFingerprintStatus()
                    }
                    if (getFingerprintStatus() == 0) {
                        return 0
                    }
                    return -1
                }
            }
        }
        return 12
    }

    /**
     * Returns 1 when no fingerprint manager exists, which is the case above API 29, then 12
     * without hardware, 11 without enrolled fingerprints, and otherwise 0.
     */
    fun getFingerprintStatus(): Int {
        val fingerprintManager = this.third as FingerprintManagerCompat?
        if (fingerprintManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.")
            return 1
        }
        return when {
            !fingerprintManager.isHardwareDetected -> 12
            !fingerprintManager.hasEnrolledFingerprints() -> 11
            else -> 0
        }
    }

    /**
     * The encoder for MetricsMessage is looked up in the object-encoder map in first; the
     * value-encoder map in second and the fallback in third are only passed into the context for
     * nested values.
     */
    @Throws(IOException::class)
    fun encodeTo(message: MetricsMessage?, stream: ByteArrayOutputStream?) {
        val sharedDefault = ProtoEncoderContext.sharedDefault
        val valueEncoders = this.second as HashMap<Any?, Any?>
        val objectEncoders = this.first as HashMap<Any?, Any?>
        val fallback = this.third as FallbackEncoder?
        val context = ProtoEncoderContext(stream, objectEncoders, valueEncoders, fallback)
        val encoder: ValueEncoder? = objectEncoders[MetricsMessage::class.java] as ObjectEncoder?
        if (encoder == null) {
            val text = "No encoder for " + MetricsMessage::class.java.toString()
            throw EncodingException(text)
        }
        encoder.encode(message, context)
    }

    @Throws(IOException::class)
    fun executeGetRequest(): HttpResult {
        // Must not run on the main thread; this check comes before any network work.
        ThreadChecks.checkBackgroundThread()
        var str: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            // Prepare request url.
            // second holds the query parameters, third the headers.
            val requestUrl = buildUrl(this.first as String, this.second as HashMap<String, String?>)
            val logMessage = "GET Request URL: $requestUrl"
            // The URL is logged only when verbose logging is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", logMessage, null)
            }
            connection = URL(requestUrl).openConnection() as HttpsURLConnection

            // Set headers in the request.
            connection.readTimeout = 10 * 1000 /* milliseconds */
            connection.connectTimeout = 10 * 1000 /* milliseconds */
            connection.requestMethod = "GET"

            // Adds every header collected through putParam; addRequestProperty adds a value rather
            // than replacing one set under the same name.
            for ((key, value1) in this.third as HashMap<String?, String?>) {
                connection.addRequestProperty(key, value1)
            }

            // Open the connection for reading.
            connection.connect()
            // For error status codes HttpURLConnection's getInputStream throws, so the IOException
            // propagates instead of an HttpResult carrying that code; the finally block still
            // closes and disconnects.
            val responseCode = connection.responseCode

            // Read in the streams.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads the UTF-8 body in 8192-character chunks until read returns -1, appending
                // only the count actually read each time.
                val data = CharArray(1024 * 8)
                val output = StringBuilder()
                while (true) {
                    val bytesRead = reader.read(data)
                    if (bytesRead == -1) {
                        break
                    }
                    output.append(data, 0, bytesRead)
                }
                str = output.toString()
            }
            // The body is null when no stream was returned, and an empty string when the stream
            // was empty.
            return HttpResult(responseCode, str)
        } finally {
            if (stream != null) {
                stream.close()
            }
            connection?.disconnect()
        }
    }

    /**
     * Submits through the OrderedExecutor built around the service given to the role-15
     * constructor.
     */
    fun runOnBackground(runnable: Runnable?) {
        (this.first as OrderedExecutor).execute(runnable)
    }

    fun findSystemIdInfo(workSpecId: String?): SystemIdInfo? {
        val sql =
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        // A null id binds SQL NULL, and work_spec_id=NULL never matches, so the method then
        // returns null.
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        val db: RoomDatabase = this.first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        // Only the first row is read; no row gives null, and the cursor and statement are released
        // in the finally block whether or not a row is found.
        val cursor: Cursor = DBUtil.query(db, statement, false, null)
        return try {
            val idxWork = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id")
            val idxSys = CursorUtil.getColumnIndexOrThrow(cursor, "system_id")
            if (!cursor.moveToFirst()) {
                null
            } else {
                SystemIdInfo(cursor.getString(idxWork), cursor.getInt(idxSys))
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Places the platform-mapped library name for "mmkv" in the app's private "lib" directory,
     * which getDir creates when missing.
     */
    fun getLibraryFile(context: Context): File {
        val libName = System.mapLibraryName("mmkv")
        return File(context.getDir("lib", 0), libName)
    }

    // Checks (and caches in the glyph flags) whether the paint can draw the given range.
    fun hasGlyphFor(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // The low two bits of cacheFlags cache the result: 0 means not yet checked, 2 has a glyph,
        // 1 has none; bit 4 is kept. Flags 4 with a glyph become 6, and the method returns true.
        if ((glyph.cacheFlags and 3) == 0) {
            val glyphChecker = this.third as GlyphChecker
            val metadataItem: FlatTable = glyph.getMetadataItem()
            val offset = metadataItem.offsetOf(8)
            if (offset != 0) {
                (metadataItem.buffer as ByteBuffer).getShort(offset + metadataItem.position)
            }
            // One StringBuilder per thread is reused and cleared before each use, so concurrent
            // callers on different threads do not share text.
            val builders = GlyphChecker.textBuilder as ThreadLocal<Any?>
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val stringBuilder = builders.get() as StringBuilder
            stringBuilder.setLength(0)
            for (i in start until end) {
                stringBuilder.append(text[i])
            }
            val hasGlyph = PaintCompat.hasGlyph(glyphChecker.paint, stringBuilder.toString())
            val keptFlags = glyph.cacheFlags and 4
            glyph.cacheFlags = if (hasGlyph) keptFlags or 2 else keptFlags or 1
        }
        return (glyph.cacheFlags and 3) == 2
    }

    /**
     * Role 1 prints as name{v1, v2}. An array value is wrapped in a one-element array for
     * deepToString and the outer brackets are trimmed, so an int array {1, 2} prints as [1, 2]
     * rather than an identity string.
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder(32)
                builder.append(this.first as String?)
                builder.append('{')
                var node = (this.second as ValueNode).next as ValueNode?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val arrayText = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(arrayText, 1, arrayText.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as ValueNode?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The insert runs inside a transaction; if it throws, endTransaction runs without
     * setTransactionSuccessful and the insert is rolled back.
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo?) {
        val db: RoomDatabase = this.first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (this.second as SystemIdInsertAdapter).insert(systemIdInfo)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Walks the text through the emoji trie and reports each match to the callback.
    fun iterateGraphemes(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: ProcessCallback
    ): Any? {
        // The first code point is read before any bounds check, so start must index a character of
        // the sequence.
        var index = start
        val stateMachine = EmojiStateMachine((this.second as Dd).D as EmojiNode?)
        var codePoint = Character.codePointAt(sequence, index)
        var keepGoing = true
        var emojiCount = 0
        outer@ while (true) {
            val segmentStart = index
            // Matching of a segment stops once the end is reached, maxEmojiCount matches were
            // reported, or the callback returned false.
            while (index < end && emojiCount < maxEmojiCount && keepGoing) {
                val children: SparseArray<*>? = stateMachine.currentNode.children
                val child: EmojiNode? = if (children == null) null else children.get(codePoint) as EmojiNode?
                val action: Int
                // State 2 means a match is in progress; from any other state a code point with no
                // child aborts, and one with a child starts a match at depth 1.
                if (stateMachine.state != 2) {
                    if (child == null) {
                        stateMachine.reset()
                        action = 1
                    } else {
                        stateMachine.state = 2
                        stateMachine.currentNode = child
                        stateMachine.currentDepth = 1
                        action = 2
                    }
                } else if (child != null) {
                    stateMachine.currentNode = child
                    stateMachine.currentDepth++
                    action = 2
                } else if (codePoint == 65038) {
                    stateMachine.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = stateMachine.currentNode
                    if (current.data != null) {
                        // A single code point counts as a match only when it has emoji
                        // presentation; deeper matches always count when the node has data.
                        if (stateMachine.currentDepth == 1) {
                            if (!stateMachine.isEmojiPresentation()) {
                                stateMachine.reset()
                                action = 1
                            } else {
                                stateMachine.flushNode = stateMachine.currentNode
                                stateMachine.reset()
                                action = 3
                            }
                        } else {
                            stateMachine.flushNode = current
                            stateMachine.reset()
                            action = 3
                        }
                    } else {
                        stateMachine.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                stateMachine.lastCodepoint = codePoint
                // Action 1 restarts one code point after the segment start, action 2 consumes the
                // current code point, and action 3 reports the span from segmentStart to index.
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Without processAll, a match the paint can already draw is skipped; in
                        // both cases index is not advanced, so the code point that ended the match
                        // starts the next segment.
                        if (!processAll && hasGlyphFor(sequence, segmentStart, index, stateMachine.flushNode.data)) {
                            continue@outer
                        }
                        keepGoing = callback.handleEmoji(sequence, segmentStart, index, stateMachine.flushNode.data)
                        emojiCount++
                        continue@outer
                    }
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(sequence, index)
                    }
                    continue
                }
                index = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                if (index < end) {
                    codePoint = Character.codePointAt(sequence, index)
                }
                continue@outer
            }
            // A match still open at the end of the text is reported under the same rules as an
            // inner match, without incrementing the count.
            if (stateMachine.state == 2 && stateMachine.currentNode.data != null &&
                (stateMachine.currentDepth > 1 || stateMachine.isEmojiPresentation()) &&
                emojiCount < maxEmojiCount && keepGoing &&
                (processAll || !hasGlyphFor(sequence, segmentStart, index, stateMachine.currentNode.data))
            ) {
                callback.handleEmoji(sequence, segmentStart, index, stateMachine.currentNode.data)
            }
            return callback.getResult()
        }
    }

    /**
     * The shared delete statement is acquired once and released in the finally block, so it
     * returns to the pool even when the delete throws.
     */
    fun deleteByWorkSpecId(workSpecId: String?) {
        val db: RoomDatabase = this.first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = this.third as SystemIdDeleteStatement
        val stmt: SupportSQLiteStatement = statement.acquire()
        if (workSpecId == null) stmt.bindNull(1) else stmt.bindString(1, workSpecId)
        db.beginTransaction()
        try {
            // The delete commits only if it returns normally; an exception leaves the transaction
            // unmarked and it is rolled back.
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }

    companion object {
        @JvmField
        var primaryInstance: MultiRoleHolder? = null

        @JvmField
        var secondaryInstance: MultiRoleHolder? = null

        /**
         * Every app-set call reads and writes the same private preferences file, so the timestamp
         * written below is visible to later readers.
         */
        @JvmStatic
        fun getAppSetPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", 0)
        }

        @JvmStatic
        @Throws(AppSetException::class)
        fun storeAppSetIdLastUsedTime(context: Context) {
            // commit writes synchronously and returns false on failure, which turns into a logged
            // error and an exception here.
            val success = getAppSetPreferences(context)
                .edit()
                .putLong("app_set_id_last_used_time", System.currentTimeMillis())
                .commit()
            if (!success) {
                // The template never yields null, so the message reads "App <package>" or, for an
                // empty name, "App ".
                var packageName = "${context.packageName}"
                if (packageName.isNotEmpty()) {
                    packageName = "App $packageName"
                } else {
                    packageName = "App "
                }
                Log.e("AppSet",
                    "Failed to store app set ID last used time for $packageName")
                throw AppSetException("Failed to store the app set ID last used time.")
            }
        }

        /**
         * params must hold at least one entry, since the first next() is taken unchecked; values
         * are URL-encoded but keys are not, and a null value gives "key=". For {"a": "x y"} the
         * query is "a=x+y". Pair order follows HashMap iteration.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: HashMap<String, String?>): String {
            val result = StringBuilder()
            val iterator = params.entries.iterator()
            var entry = iterator.next()
            result.append(entry.key)
            result.append("=")
            result.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")

            while (iterator.hasNext()) {

                entry = iterator.next()
                result.append("&")
                result.append(entry.key)
                result.append("=")
                result.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
            }

            val middleQuery = result.toString()
            return if (middleQuery.isEmpty()) {
                url
            } else if (url.contains("?")) {
                Ts.k(
                    url,
                    if (!url.endsWith("&")) {
                        "&$middleQuery"
                    } else {
                        middleQuery
                    }
                )
            } else {
                Ts.l(url, "?", middleQuery)
            }
        }

        // Deletes a whole emoji span when the caret touches or sits inside it.
        @JvmStatic
        fun handleSpanDeletion(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Only unmodified key events with a collapsed selection are handled, and only the
            // first matching span is deleted.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val start = Selection.getSelectionStart(editable)
                val end = Selection.getSelectionEnd(editable)
                if (start != -1) {
                    if (end != -1) {
                        if (start == end) {
                            val spans = editable.getSpans(start, end, EmojiReplacementSpan::class.java)
                            if (spans != null && spans.isNotEmpty()) {
                                for (span in spans) {
                                    val spanStart = editable.getSpanStart(span)
                                    val spanEnd = editable.getSpanEnd(span)

                                    // Forward delete at a span's start, backspace at its end, or a
                                    // caret strictly inside removes the whole span; for a span
                                    // 5..7 with the caret at 7 and backspace, characters 5 to 7
                                    // are deleted.
                                    if ((forwardDelete && spanStart == start) || (!forwardDelete && spanEnd == start) || (start > spanStart && start < spanEnd)) {
                                        editable.delete(spanStart, spanEnd)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // False tells the caller the key event was not consumed, so normal deletion applies.
            return false
        }

        /**
         * Stores the application context, so the returned holder keeps no reference to the calling
         * activity or other short-lived context.
         */
        @JvmStatic
        fun fromContext(context: Context): MultiRoleHolder {
            val injector = BiometricInjector()
            injector.context = context.applicationContext
            return MultiRoleHolder(injector)
        }

        @JvmStatic
        fun logFormatted(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }
    }
}
