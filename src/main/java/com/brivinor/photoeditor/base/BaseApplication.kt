/*
 * Sets up the application. The saved language is applied to the base context before anything else
 * runs, and Coil gets an app-wide image loader from newImageLoader. onCreate turns on crash
 * reporting and starts loading user settings. It then adds a console and a file log adapter to
 * Logger.printer and registers the injected activity callbacks and a process lifecycle observer.
 */
package com.brivinor.photoeditor.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.async.MediaUtils
import app.logging.DateTimeLogFormat
import app.logging.FileLogConfig
import app.logging.FileLogStrategy
import app.logging.FileWriteHandler
import app.logging.LogFormatter
import app.logging.Logger
import app.logging.LoggerConfig
import app.logging.LoggerLogFilter
import app.logging.logDirectory
import app.main.HiltBaseApplication
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.request.CachePolicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import app.media3.AppDataStores
import coil.memory.MemoryCache
import app.main.AppLifecycleObserver
import app.main.loadUserSettings
import app.storage.MmkvStore
import app.storage.c
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltAndroidApp
class BaseApplication : HiltBaseApplication(), ImageLoaderFactory {

    /**
     * Injected by Hilt and read only in onCreate, after super.onCreate().
     */
    @Inject
    lateinit var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks

    @Inject
    lateinit var appDataStores: AppDataStores

    var initialized = false

    /**
     * Runs before onCreate, so the language is read straight from MMKV; the locale becomes the
     * process default, and the base context is replaced by one built from the updated
     * configuration.
     */
    override fun attachBaseContext(base: Context) {
        val lang = MmkvStore.getInstance().mmkv?.c()
        val (language, country) = MediaUtils.parseLocale(lang)
        val locale = Locale(language, country)
        Locale.setDefault(locale)

        with(base.resources) {
            // This changes the base resources' configuration object in place, before a context is
            // created from it.
            configuration.setLocale(locale)
            super.attachBaseContext(base.createConfigurationContext(configuration))
        }
    }

    override
    /**
     * Coil calls this to build the loader the app shares. Animated images go through ImageDecoder
     * from API 28 and through GifDecoder below that, and video frames are decoded too. The second
     * crossfade call sets the fade length to 350 ms.
     */
    fun newImageLoader() = ImageLoader.Builder(this)
        .components {
            add(
                if (android.os.Build.VERSION.SDK_INT >= 28) ImageDecoderDecoder.Factory()
                else GifDecoder.Factory()
            )
            add(VideoFrameDecoder.Factory())
        }
        .diskCachePolicy(CachePolicy.ENABLED)
        // A quarter of the memory share Coil computes for the app; weak references let an evicted
        // bitmap be returned while it is still held elsewhere.
        .memoryCache { MemoryCache.Builder(this).maxSizePercent(0.25).weakReferencesEnabled(true).build() }
        .crossfade(true).crossfade(350)
        .apply { if (android.os.Build.VERSION.SDK_INT <= 26) allowHardware(false) }
        .build()

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Settings load in a coroutine that onCreate does not wait for, so the code after this
        // line may run before they are loaded.
        ProcessLifecycleOwner.get().lifecycleScope.launch { loadUserSettings() }

        // Logcat output
        val configuration = LoggerConfig()
        configuration.tag = "Photo Editor"
        // Falls back to a default formatter when the config has none; the second config below
        // copies this formatter and tag.
        if (configuration.formatter == null) {
            configuration.formatter = LogFormatter()
        }
        val printerCfg = LoggerConfig()
        printerCfg.formatter = configuration.formatter
        printerCfg.tag = configuration.tag
        Logger.printer.adapters.add(LoggerLogFilter(printerCfg))

        // File output, written on a background handler thread
        val fileLogConfig = FileLogConfig()
        fileLogConfig.date = Date()
        fileLogConfig.tag = "Photo Editor"
        fileLogConfig.dateFormat =
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.getDefault())
        // A writer is made only when the config has none: a started HandlerThread's looper feeds
        // FileWriteHandler, so file writes happen off the main thread.
        if (fileLogConfig.writer == null) {
            val context = Logger.getInstance().context
            val folder = logDirectory(context)
            val thread = HandlerThread("AndroidFileLogger.$folder")
            thread.start()
            val looper = thread.looper
            fileLogConfig.writer = FileLogStrategy(FileWriteHandler(looper, folder))
        }
        // The file adapter uses the date, tag and date format set above.
        val csvFormat = DateTimeLogFormat(fileLogConfig)
        Logger.printer.adapters.add(LoggerLogFilter(csvFormat))

        // Registered after super.onCreate(), once the injected field is set.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))
    }
}
