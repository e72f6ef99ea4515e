package app.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream

class SettingsSerializer(@JvmField val context: Context, variant: Int) :
    Serializer<MediaSettings> {

    /**
     * Built afresh on every access from the resource array; an empty array yields settings with no
     * features.
     */
    override val defaultValue: MediaSettings
        get() {
            val defaultSettingsBase = MediaSettings.getDefaultInstance().toBuilder()

            val featureIds =
                context.resources.getIntArray(R.array.defaultVolumeFeatures).toTypedArray()

            defaultSettingsBase.addAllFeatures(when (featureIds.size) {
                0 -> emptyList()

                1 -> listOf(featureIds[0])

                else -> featureIds.toList()
            })

            return defaultSettingsBase.build()
        }

    /**
     * Parse errors are thrown to the caller.
     */
    override suspend fun readFrom(input: InputStream): MediaSettings =
        MediaSettings.parseFrom(input)

    override suspend fun writeTo(t: MediaSettings, output: OutputStream) =
        t.writeTo(output)

    /**
     * Calls from this process, including those outside a binder transaction, use the cached check;
     * other callers are looked up by uid, and an unknown uid counts as not instant.
     */
    fun isCallerInstantApp() = Binder.getCallingUid().let {
        if (it == android.os.Process.myUid()) MediaUtils.isInstantApp2(context)
        else context.packageManager.getNameForUid(Binder.getCallingUid())?.let {
            context.packageManager.isInstantApp(
                it
            )
        } ?: false
    }

    /**
     * Throws when the package is not installed or not visible to this app.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppLabel(packageName: String) =
        context.packageManager.getApplicationLabel(
            context.packageManager.getApplicationInfo(
                packageName,
                0
            )
        )

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String) =
        context.packageManager.getApplicationInfo(packageName, flags)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String) =
        context.packageManager.getPackageInfo(packageName, flags)
}
