package app.media3

import adsclient.MobileAdsRegistry
import adsclient.MobileAdsSettingManager
import adsclient.SettingInitTask
import adsclient.SettingManagerCallback
import adsutil.AppLog
import adsutil.TaskExecutors
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import com.google.android.gms.internal.ads.A8
import com.google.android.gms.internal.ads.b8
import com.google.android.gms.internal.ads.eb
import flow.ValueCollector
import log.Logger

/**
 * Initializes the mobile ads SDK, logs build and device information, makes sure the default
 * album groups exist and then emits true.
 */
internal suspend fun mobileAdsInitializer(repository: MediaRepository, collector: ValueCollector<Boolean>) {
        val context = repository.localizedContext()
        val statusLogger = AdapterStatusLogger()
        val instance = MobileAdsSettingManager.getInstance()
        // The return@run exits skip only the SDK setup; the metadata logging and the group checks
        // still run.
        run {
            synchronized(instance.lock) {
                // Setup is already under way, so the logger only waits to be notified.
                if (instance.initialized) {
                    instance.listeners.add(statusLogger)
                    return@run
                }

                if (instance.ready) {
                    AdapterStatusLogger.logAdapterStatuses(instance.status())
                    return@run
                }


                // This flag is set under the lock, so a concurrent caller joins the listeners
                // instead of initializing again.
                instance.initialized = true
                instance.listeners.add(statusLogger)
            }


            synchronized(instance.syncLock) {
                try {
                    instance.prepare(context)
                    instance.sdk.registerInitCallback(SettingManagerCallback(instance, 0))
                    instance.sdk.setAdapterFactory(eb())
                } catch (e: RemoteException) {
                    AppLog.error("MobileAdsSettingManager initialization failed", e)
                }


                b8.a(context)
                // An executor is used only when the registry flag is set. Otherwise initialization
                // blocks the calling thread.
                if (A8.a.p() as Boolean && MobileAdsRegistry.instance.flags.get(b8.gb) as Boolean) {
                    AppLog.debug("Initializing on bg thread")
                    TaskExecutors.primaryExecutor.execute(SettingInitTask(instance, context, 0))
                } else if (A8.b.p() as Boolean && MobileAdsRegistry.instance.flags.get(b8.gb) as Boolean) {
                    TaskExecutors.secondaryExecutor.execute(SettingInitTask(instance, context, 1))
                } else {
                    AppLog.debug("Initializing on calling thread")
                    instance.initialize(context)
                }

            }
        }

            val baseBundle = repository.localizedContext().packageManager.getApplicationInfo(repository.localizedContext().packageName, PackageManager.GET_META_DATA).metaData

            // Without metadata, no build line is logged.
            baseBundle?.let {
                val sb = StringBuilder()
                sb.append("BuildDate: ${it.getString("build_date")}").append(", ")
                sb.append("buildVersion: ${it.getString("build_version")}").append(", ")
                sb.append("versionCode: ${it.getInt("version_code")}").append(", ")
                sb.append("buildChannel: ${it.getString("build_channel")}").append(", ")
                sb.append("deviceModel: ${Build.MODEL}").append(", ")
                sb.append("manufacture: ${Build.MANUFACTURER}").append(", ")
                sb.append("androidVersion: ${Build.VERSION.RELEASE}").append(", ")
                sb.append("sdkVersion: ${Build.VERSION.SDK_INT}. ")
                Logger.log(sb.toString())
            }


        // These checks run on every path, whatever the SDK state.
        MediaRepository.ensureAlbumGroup(repository, 0)
        MediaRepository.ensureAlbumGroup(repository, -1)

        collector.emit(true)

}
