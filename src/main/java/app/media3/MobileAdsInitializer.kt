package app.media3

import android.content.pm.PackageManager
import android.os.Build
import app.logging.Logger
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.flow.FlowCollector

/**
 * Initializes the mobile ads SDK, logs build and device information, makes sure the default
 * album groups exist and then emits true.
 */
internal suspend fun mobileAdsInitializer(repository: MediaRepository, collector: FlowCollector<Boolean>) {
        val context = repository.localizedContext
        // The SDK reports each adapter's state to the status logger once its setup is done; the
        // metadata logging and the group checks below do not wait for it.
        MobileAds.initialize(context) { status -> AdapterStatusLogger.logAdapterStatuses(status) }

            val baseBundle = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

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
        repository.ensureAlbumGroupRoot(0)
        repository.ensureAlbumGroupRoot(-1)

        collector.emit(true)

}
