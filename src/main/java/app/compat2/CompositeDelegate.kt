/*
 * Routes callbacks from many unrelated listener and builder interfaces to one object held in
 * `target`, which each method casts to the type it expects and then reads or forwards to. `kind`
 * is fixed at construction and chooses the default target, the branch taken in `onValueChanged`
 * and the result of `toString`. `target` is also replaced at runtime by
 * `registerBreadcrumbHandler` and `service`, so those calls must come before `onAnalyticsEvent`
 * and `build`. The companion helpers feed instance methods: `toEventJson` builds breadcrumb text
 * for `onAnalyticsEvent`, and `describeInstantiationError` supplies messages to
 * `createInstanceCreator`.
 */
package app.compat2

import adcallback.LoadCallback
import adclient.AdsRuntime
import adexec.AdExecutors
import adjust.RulerAdjustFragment
import adloader.AdLoaderClient
import ads.AdResponse
import adtask.AdRunnable
import analytics.AnalyticsEventReceiver
import app.async.ColorHelper
import app.binding.ColorPanelBinding
import app.binding.FilterBinding
import app.binding.RulerBinding
import app.editor.menu.ColorPanelSheet
import app.gallery.delete.DeleteMediaFragment
import app.main.HiltBaseApplication
import app.main.ServiceComponentImpl
import app.main.SingletonComponentImpl
import app.measurement.service.ConsentSettings
import app.measurement.service.ConsentStatus
import app.measurement.service.EventSender
import app.measurement.service.FeatureFlags
import app.measurement.service.MeasurementApp
import app.measurement.service.MeasurementEventListener
import app.measurement.service.MeasurementHub
import app.measurement.service.NetworkCallback
import app.measurement.service.UploadHandler
import app.model2.FileMediaItem
import app.model2.PhotoFilterData
import taptarget.AnimationUpdateListener
import app.support.TapTargetOverlay
import app.util2.CollectionUtils
import app.util3.Preconditions2
import breadcrumbs.BreadcrumbSource
import colorpicker.ColorSelectedListener
import crashlytics.BreadcrumbHandler
import crashlytics.BreadcrumbWriteTask
import crashlytics.CrashController
import crashtask.ControllerRef
import filter.FilterFragment
import jobs.JobPreference
import pooling.ConnectionPoolImpl
import pooling.LogSink
import profile.ProfileDiagnosticsListener
import reflection.ReflectionHelper
import scheduling.TaskScheduler
import selection.DragSelectionListener
import session.SessionSettings
import settings.CrashSettings
import shared.AdRequestParams
import shared.CrashFeatureFlags
import slider.ValueChangeListener
import taskutil.TaskUtils
import tasks.ResultTask
import tasks.SuccessStep
import transform.SettingsTransform
import typeinfo.TypeDescriptor

import android.app.Service
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.transition.y_2
import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.ads.A8
import com.google.android.gms.internal.ads.Pw
import com.google.android.gms.internal.ads.V3_2
import com.google.android.gms.internal.ads.X3_2
import com.google.android.gms.internal.ads.X7
import com.google.android.gms.internal.ads.b8
import com.google.android.gms.internal.ads.fe
import com.google.android.gms.internal.ads.wc
import com.brivinor.opengllib.ScalableGLTextureView
import com.brivinor.photoeditor.view.ruler.RulerMaskView

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose delegate; the behaviour of several callbacks depends on [kind].
 */
class CompositeDelegate : ProfileDiagnosticsListener, DragSelectionListener, ColorSelectedListener, V3_2,
    ServiceComponentBuilder, ComponentSupplier, Pw, BreadcrumbSource, AnalyticsEventReceiver, SuccessStep,
    ValueChangeListener, AnimationUpdateListener, MeasurementEventListener, NetworkCallback {

    /**
     * Set once by every constructor and never changed. Value 2 selects the ruler branch of
     * onValueChanged, 17 changes toString, and 17, 28 and 29 pick special default targets in the
     * one-argument constructor.
     */
    @JvmField
    val kind: Int

    /**
     * The object every callback works on; a call whose expected type does not match the stored
     * object fails with ClassCastException. It stays null after the (kind, flag) constructor until
     * a setter such as service or registerBreadcrumbHandler fills it.
     */
    @JvmField
    var target: Any? = null

    /**
     * The flag argument is ignored, and target is left null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    // Secondary constructor to initialize target
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Dispatches to the appropriate initial target based on kind
    constructor(kind: Int) {
        this.kind = kind
        // Example: kind 28 yields a nested delegate of kind 29 whose own target is a fresh
        // ResultTask, so the object becomes a two-level chain. Any kind not listed gets a
        // connection pool on the shared scheduler.
        when (kind) {
            17 -> target = Collections.EMPTY_LIST
            28 -> target = CompositeDelegate(29)
            29 -> target = ResultTask()
            else -> target = ConnectionPoolImpl(TaskScheduler.SHARED)
        }
    }

    companion object {
        @JvmStatic
        fun describeInstantiationError(type: Class<*>): String? {
            val modifiers = type.modifiers
            // Interfaces are checked first because their modifiers also carry the abstract bit, so
            // the abstract test would otherwise catch them too and give the wrong message.
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " +
                        type.name
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                        type.name + "\nSee " +
                        "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class"
            }
            // Null means the class is concrete, and createInstanceCreator then falls back to its
            // own final message or to f_2.
            return null
        }

        @JvmStatic
        fun requestAd(context: Context, request: AdRequestParams, callback: LoadCallback) {
            b8.a(context)
            // The background executor is used only when both flags read true; if either is false,
            // control falls through to the direct call below on the calling thread.
            if (A8.j.p() as Boolean) {
                val flag: X7 = b8.hb
                if (AdsRuntime.current.flagValues.valueOf(flag) as Boolean) {
                    // Load on the background executor when enabled by both flags
                    AdExecutors.background.execute(AdRunnable(context, request, callback, 7))
                    // Returning here keeps the direct load below from also running, so the
                    // callback is not served by two loads.
                    return
                }
            }
            wc(0, context, request.internalRequest).u(callback)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle, name: String?): String {
            // Shape of the result: bundle {value=5} with name "purchase" gives
            // {"name":"purchase","parameters":{"value":5}}. A null name removes the key, as
            // JSONObject.put does with null values, so "name" is then absent.
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                // Values are copied untyped, so a non-finite double makes put throw JSONException,
                // which the caller in onAnalyticsEvent catches.
                parameters.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", parameters)
            return json.toString()
        }

        @JvmStatic
        fun ofChar(ch: String?): CompositeDelegate {
            // Only a string of exactly one character is mapped: "1" goes to statusOf('1'), while
            // null, "" or "10" all give UNINITIALIZED.
            val status = if (!TextUtils.isEmpty(ch) && ch!!.length <= 1) {
                ConsentSettings.statusOf(ch[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            // Uses the (target, kind) constructor, so the status becomes the target and 23 becomes
            // the kind.
            return CompositeDelegate(status, 23)
        }
    }

    override fun onResultReceived(resultCode: Int, resultData: Serializable?) {
        // An unknown code maps to an empty string, so the log line is still written but with no
        // text.
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with resultData as the throwable, so for them
        // resultData must be a Throwable or null. All other codes log at debug level.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, resultData as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun onSelectRangeChanged(start: Int, end: Int) {
        // Positions are inclusive, and adapter position p reads items[p - 1]. Example: start 3 and
        // end 5 update items[2..4] that are FileMediaItem, then notify 3 rows starting at 3.
        val adapter = (target as DeleteMediaFragment).getGalleryAdapter()
        if (start <= end) {
            var position = start
            while (true) {
                val item = CollectionUtils.getOrNull(position - 1, adapter.items)
                val media: FileMediaItem? = if (item is FileMediaItem) item else null
                if (media != null) {
                    adapter.updateSelection(media, position)
                }
                // Ending on equality before the increment keeps end itself inside the range, and
                // it avoids an increment past end, which would overflow when end is Int.MAX_VALUE.
                if (position == end) {
                    break
                }
                position++
            }
        }
        // The count end - start + 1 matches the inclusive range walked above.
        adapter.notifyItemRangeChanged(start, end - start + 1)
    }

    override fun build(): ServiceComponent {
        // The target must already have been set by service(); on a fresh builder the cast fails.
        // Each call returns a new component.
        Preconditions2.checkBuilderRequirement(target as Service, Service::class.java)
        return ServiceComponentImpl()
    }

    override fun c_4(): AdResponse {
        val loader = target as AdLoaderClient
        // Requests a "BANNER" using the loader's application context and an empty Bundle, with 0
        // and nulls for every other option, and returns the awaited result cast to AdResponse.
        return loader.buildRequest(loader.appContext, null, "BANNER", null, null, 0, null, Bundle(), null)
            .result.await() as AdResponse
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        // Holding the handler as target is what lets onAnalyticsEvent write breadcrumbs. Passing
        // null disables that again.
        this.target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onResponse(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as UploadHandler).handleResponse(url, status, error, body, headers)
    }

    override fun onValueChanged(value: Float, fromUser: Boolean) {
        when (kind) {
            2 -> {
                val fragment = target as RulerAdjustFragment
                val mask: RulerMaskView = (fragment.getBinding() as RulerBinding).rulerMask
                // The ruler mask gets the truncated integer, so 42.7 becomes 42, while the filter
                // below gets the exact fraction.
                mask.currentValue = value.toInt()
                mask.valueSet = true
                mask.invalidate()

                // The slider value is scaled by 100, so 75 becomes an intensity of 0.75. That
                // value goes both to the GL view and to the selected filter's data.
                val intensity = value / 100.0f
                ScalableGLTextureView.setFilterIntensity((fragment.getBinding() as RulerBinding).glTextureView, intensity)

                val viewModel = fragment.getViewModel()
                val index = viewModel.selectedIndex
                // Both bounds are checked, so a negative index (nothing selected) or one past the
                // list skips storing but keeps the live preview.
                if (index >= 0) {
                    val filters = viewModel.filters
                    if (index < filters.size) {
                        (filters[viewModel.selectedIndex] as PhotoFilterData).intensity = intensity
                    }
                }
            }
            else -> {
                val fragment = target as FilterFragment
                // The view model decides visibility: 0 and 8 are View.VISIBLE and View.GONE.
                val visible = fragment.getViewModel().applyIntensity(value)
                (fragment.getBinding() as FilterBinding).indicatorView.setVisibility(if (visible) 0 else 8)
            }
        }
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun get(): Any {
        // A new component is built on every call with no caching here, and target must be the
        // HiltBaseApplication.
        val module = ApplicationContextModule(target as HiltBaseApplication)
        return SingletonComponentImpl(module)
    }

    override fun getSelection(): LinkedHashSet<*> {
        return (target as DeleteMediaFragment).getGalleryAdapter().selectedItems
    }

    override fun onEvent(origin: String?, name: String?, params: Bundle?) {
        // Only a null or empty origin is accepted; any other origin throws before anything is
        // logged. The event is always logged as "_err" with origin "auto" and the current
        // wall-clock time, and the name argument is ignored.
        val empty = TextUtils.isEmpty(origin)
        val sender = target as EventSender
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        sender.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun onAnalyticsEvent(params: Bundle, name: String?) {
        // A null target means no handler is registered, and the event is then dropped without any
        // log.
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The breadcrumb is "$A$:" followed by the JSON, for example
                // $A$:{"name":"purchase","parameters":{"value":5}}.
                val breadcrumb = "\$A\$:" + toEventJson(params, name)
                val core = handler.core
                // This is the time in milliseconds since the core's recorded start, not since the
                // epoch.
                val uptimeMs = System.currentTimeMillis() - core.startTime
                // The write runs asynchronously on the common worker, so this method returns
                // before the breadcrumb is stored.
                core.workers.common.submit(BreadcrumbWriteTask(core, uptimeMs, breadcrumb, 0))
                return
            } catch (e: JSONException) {
                // A serialization failure only warns, and the event is lost with no retry.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
                return
            }
        }
    }

    override fun then(result: Any?): ResultTask {
        // With null settings no reports are touched, and an already-completed task is returned so
        // the chain continues.
        if ((result as CrashSettings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return TaskUtils.completed(null)
        }
        val ref = target as ControllerRef
        // Reports are prepared first and then sent on the background executor, and only after that
        // is the unsent-reports result completed. trySetResult does not fail if the result was
        // already set.
        CrashController.prepareReports(ref.controller as CrashController)
        val controller = ref.controller as CrashController
        controller.reportCoordinator.sendReports(controller.backgroundWorkers.executor, null)
        controller.unsentReportsHandled.trySetResult(null)
        return TaskUtils.completed(null)
    }

    override fun onColorSelected(color: Int, position: Int) {
        val sheet = target as ColorPanelSheet
        // The new color is stored before the callback runs, so the callback sees selectedColor
        // already updated; the hex text is refreshed last.
        sheet.selectedColor = color
        sheet.onColorChanged.invoke(color, position)
        (sheet.requireBinding() as ColorPanelBinding).colorText.setText(ColorHelper.toHexString(color))
    }

    override fun onAnimationUpdate(fraction: Float) {
        val view = target as TapTargetOverlay
        // The pulse only runs during the second half of the animation
        val pulseLerp = if (fraction < 0.5f) {
            0.0f
        } else {
            (fraction - 0.5f) / 0.5f
        }

        Log.d("TapTargetView", "pulseLerp: $pulseLerp")

        val radius = view.targetRadius
        view.pulseRingRadius = (1.5f * pulseLerp + 0.2f) * radius
        view.pulseRingAlpha = ((1.0f - pulseLerp) * 255.0f).toInt()
        // This is a triangle wave: the factor rises from 0 to 1 at fraction 0.5 and falls back to
        // 0 at 1. Fraction 0.25 thus adds half of targetPulseRadius to the base radius.
        view.targetCircleRadius =
            (if (fraction < 0.5f) fraction / 0.5f else (1.0f - fraction) / 0.5f) * view.targetPulseRadius + radius

        val outerRadius = view.outerCircleRadius
        val calculatedRadius = view.calculatedOuterCircleRadius
        // The outer radius is reassigned only when it differs from the computed value.
        if (outerRadius != calculatedRadius) {
            view.outerCircleRadius = calculatedRadius
        }

        // Bounds are recomputed after the radii change so the invalidated area covers the new
        // circles.
        view.calculateDrawingBounds()
        view.invalidate(view.drawingBounds)
        // The outline is refreshed only when an outline shape exists.
        if (view.outlineShape != null) {
            view.invalidateOutline()
        }
    }

    override fun m(event: X3_2) {
        (target as fe).c(event)
    }

    // Picks an object constructor for the given type, in the same order as Gson does
    fun createInstanceCreator(typeToken: TypeDescriptor, allowUnsafe: Boolean): com.google.gson.internal.l_2 {
        val type = typeToken.type
        val emptyMap = Collections.EMPTY_MAP
        if (emptyMap[type] != null) {
            throw ClassCastException()
        }
        val rawType = typeToken.rawType
        if (emptyMap[rawType] != null) {
            throw ClassCastException()
        }

        var defaultConstructor: y_2? = null
        // EnumSet and its subclasses, and exactly EnumMap (compared with ==), are handled first
        // and returned before any constructor lookup.
        val enumConstructor: com.google.gson.internal.a_2? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
            com.google.gson.internal.a_2(type, 0)
        } else if (rawType == EnumMap::class.java) {
            com.google.gson.internal.a_2(type, 1)
        } else {
            null
        }
        if (enumConstructor != null) {
            return enumConstructor
        }

        com.google.gson.internal.e_2.f()

        // No-args constructor of a non-abstract class
        var constructorCreator: com.google.gson.internal.l_2? = null
        // Abstract types, which include interfaces, skip the no-argument constructor lookup
        // entirely.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                // Non-public constructors are found too. NoSuchMethodException yields null, and
                // control falls through to the collection and map defaults.
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // A failure to make the constructor accessible becomes a message rather than an
                // exception. The creator built from it is still returned, so no later fallback is
                // tried.
                val error: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) +
                            "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                            e.message + ReflectionHelper.troubleshootingSuffix(e)
                }
                constructorCreator = if (error != null) {
                    androidx.constraintlayout.core.state.a_2(error, 2)
                } else {
                    androidx.media3.exoplayer.trackselection.f_2(declaredConstructor, 11)
                }
            }
        }
        if (constructorCreator != null) {
            return constructorCreator
        }

        // Default implementations for collection and map interfaces
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // This tests whether the declared type is a supertype of ArrayList, so List and
            // Collection land here first. Set falls to LinkedHashSet, SortedSet to TreeSet and
            // Queue to ArrayDeque; other collection types get no default.
            if (rawType.isAssignableFrom(ArrayList::class.java)) {
                defaultConstructor = y_2(15)
            } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                defaultConstructor = y_2(16)
            } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                defaultConstructor = y_2(17)
            } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                defaultConstructor = y_2(18)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // A raw Map, with no ParameterizedType, keeps acceptsStringKey true. Example:
            // Map<String, Int> gets y_2(19), Map<Int, String> gets the LinkedHashMap choice
            // y_2(11), and SortedMap gets TreeMap.
            var acceptsStringKey = rawType.isAssignableFrom(com.google.gson.internal.k_2::class.java)
            if (acceptsStringKey && type is ParameterizedType) {
                val typeArguments = type.actualTypeArguments
                if (typeArguments.isEmpty() ||
                    com.google.gson.internal.e_2.h(typeArguments[0]) != String::class.java
                ) {
                    acceptsStringKey = false
                }
            }
            if (acceptsStringKey) {
                defaultConstructor = y_2(19)
            } else if (rawType.isAssignableFrom(LinkedHashMap::class.java)) {
                defaultConstructor = y_2(11)
            } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                defaultConstructor = y_2(12)
            } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                defaultConstructor = y_2(13)
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                defaultConstructor = y_2(14)
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }

        // Reached only by types with no creator so far: interfaces and abstract classes get a
        // message, and concrete classes without a usable constructor fall to the allowUnsafe
        // check.
        val errorMessage = describeInstantiationError(rawType)
        if (errorMessage != null) {
            return androidx.constraintlayout.core.state.a_2(errorMessage, 1)
        }
        if (!allowUnsafe) {
            val message = "Unable to create instance of " + rawType +
                    "; Register an InstanceCreator or a TypeAdapter for this type."
            return androidx.constraintlayout.core.state.a_2(message, 3)
        }
        return androidx.media3.exoplayer.trackselection.f_2(rawType, 12)
    }

    fun nextJobId(maxId: Int): Int {
        var id = 0
        // Locking on the class object serializes every instance in the process around the
        // read-increment-write.
        synchronized(CompositeDelegate::class.java) {
            val db = target as WorkDatabase
            db.beginTransaction()
            val current = try {
                // A missing key counts as 0, and the stored value wraps from Int.MAX_VALUE back to
                // 0 instead of overflowing.
                val stored = db.h().g("next_job_scheduler_id")
                val value = if (stored != null) stored.toInt() else 0
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                db.h().k(JobPreference("next_job_scheduler_id", next.toLong()))
                db.setTransactionSuccessful()
                value
            } finally {
                // The transaction is always closed; if the read or write throws before
                // setTransactionSuccessful, the increment is rolled back.
                db.endTransaction()
            }
            // Example: stored 5 with maxId 10 returns 5 and leaves 6. Stored 11 returns 0 and
            // resets the counter to 1, so the next call returns 1.
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (target as WorkDatabase).h().k(JobPreference("next_job_scheduler_id", 1L))
            }
        }
        return id
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): CrashSettings {
        // getInt throws if "settings_version" is missing. Only version 3 is parsed field by field,
        // and any other version uses the provider's defaults.
        val settingsVersion = json.getInt("settings_version")
        val transform: SettingsTransform
        if (settingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + settingsVersion +
                        ". Using default settings values.",
                null
            )
            transform = SettingsTransform(21)
        } else {
            transform = SettingsTransform(22)
        }
        // The target must be a SettingsTransform, because it supplies the default settings in the
        // non-3 branch.
        val provider = target as SettingsTransform
        val settings: CrashSettings
        when (transform.kind) {
            21 -> settings = SettingsTransform.defaultSettings(provider)
            else -> {
                json.optInt("settings_version", 0)
                // Defaults for missing fields: a 3600-second cache, 10 uploads per minute, a
                // backoff base of 1.2 and a 60-second backoff step.
                val cacheDuration = json.optInt("cache_duration", 3600)
                val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
                val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
                val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
                val session: SessionSettings
                // Without a "session" object, the maximum falls back to 8, the same as when the
                // key is missing inside it.
                if (json.has("session")) {
                    val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
                    session = SessionSettings(maxEvents, 9)
                } else {
                    val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
                    session = SessionSettings(maxEvents, 9)
                }
                // Unlike the other fields, a missing "features" object throws JSONException.
                // Inside it, reports default to on, and ANRs and build IDs default to off.
                val features = json.getJSONObject("features")
                val collectReports = features.optBoolean("collect_reports", true)
                val collectAnrs = features.optBoolean("collect_anrs", false)
                val collectBuildIds = features.optBoolean("collect_build_ids", false)
                val featureFlags = CrashFeatureFlags(collectReports, collectAnrs, collectBuildIds)
                // An explicit expires_at is used as given; otherwise expiry is now plus the cache
                // duration in milliseconds. The 1000L keeps that product in Long, so 3600 adds
                // 3,600,000.
                val expiresAt = if (json.has("expires_at")) {
                    json.optLong("expires_at")
                } else {
                    System.currentTimeMillis() + cacheDuration * 1000L
                }
                settings = CrashSettings(expiresAt, session, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
            }
        }
        return settings
    }

    override fun service(service: Service): ServiceComponentBuilder {
        // Returning this lets callers chain service(s).build() on the same object.
        this.target = service
        return this
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 17 prints as an empty map, "{}".
            17 -> Collections.EMPTY_MAP.toString()
            else -> super.toString()
        }
    }

    fun log(level: Int, message: String?, args: List<*>, serviceSide: Boolean, reported: Boolean) {
        val hub = target as MeasurementHub
        val logger = (hub.owner as MeasurementApp).logger
        MeasurementApp.requireInitialized(logger)
        // Level 1 maps to verbose, 2 to warn, 4 to info and 5 to error; 3 and every other level go
        // to debug. For warn and error, serviceSide takes precedence over reported.
        val sink: LogSink = when (level - 1) {
            0 -> logger.verbose
            1 -> if (serviceSide) logger.warnService else if (!reported) logger.warnUnreported else logger.warn
            3 -> logger.info
            4 -> if (serviceSide) logger.errorService else if (!reported) logger.errorUnreported else logger.error
            else -> logger.debug
        }
        // Up to three arguments are passed on. With none, or more than three, only the message is
        // logged and the arguments are dropped.
        when (args.size) {
            1 -> sink.logWithArg(args[0], message)
            2 -> sink.logWithTwoArgs(message, args[0], args[1])
            3 -> sink.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> sink.logMessage(message)
        }
    }

    fun saveParams(params: Bundle, origin: String) {
        val app = target as MeasurementApp
        val scheduler = app.scheduler
        MeasurementApp.requireInitialized(scheduler)
        // The call must run on the scheduler's worker thread. When the app is disabled nothing is
        // saved.
        scheduler.checkOnWorkerThread()
        if (!app.isDisabled()) {
            // Stores the params as a URI: the origin is the path, the entries are query parameters
            val uri: String?
            if (params.isEmpty) {
                uri = null
            } else {
                // Example: origin "" with params {a="1"} produces "auto?a=1".
                val path = if (origin.isEmpty()) "auto" else origin
                val builder = Uri.Builder()
                builder.path(path)
                for (key in params.keySet()) {
                    builder.appendQueryParameter(key, params.getString(key))
                }
                uri = builder.build().toString()
            }
            // An empty bundle yields null, so nothing is written and any earlier saved URI and
            // time are kept.
            if (!TextUtils.isEmpty(uri)) {
                val state = app.state
                MeasurementApp.requireSetUp(state)
                state.savedUri.putString(uri)
                val currentTimeMillis = System.currentTimeMillis()
                // The save time goes beside the URI, and hasSavedParams and isSavedParamsExpired
                // read only this time.
                state.savedUriTime.putLong(currentTimeMillis)
            }
        }
    }

    fun hasSavedParams(): Boolean {
        val state = (target as MeasurementApp).state
        MeasurementApp.requireSetUp(state)
        // Any positive time counts as saved; 0 means nothing has been stored yet.
        return state.savedUriTime.getLong() > 0L
    }

    fun isSavedParamsExpired(): Boolean {
        if (hasSavedParams()) {
            val app = target as MeasurementApp
            val currentTimeMillis = System.currentTimeMillis()
            val state = app.state
            MeasurementApp.requireSetUp(state)
            val age = currentTimeMillis - state.savedUriTime.getLong()
            val timeoutFlag = FeatureFlags.savedParamsTimeout
            // Expiry needs an age strictly greater than the flag value, and nothing saved always
            // counts as not expired.
            if (age > app.config.getFlagLong(null, timeoutFlag)) {
                return true
            }
        }
        return false
    }
}
