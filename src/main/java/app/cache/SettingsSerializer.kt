package app.cache

import android.content.Context
import androidx.datastore.core.Serializer
import app.settings.ColorList
import app.settings.PathListBuilder
import com.brivinor.photoeditor.R
import java.io.InputStream
import java.io.OutputStream

/**
 * recommend_colors.pb: the recommended colours, by default the app's defaultVolumeFeatures array.
 */
class SettingsSerializer(@JvmField val context: Context, variant: Int) :
    Serializer<ColorList> {

    /**
     * Built afresh on every access from the resource array; an empty array yields settings with no
     * colours.
     */
    override val defaultValue: ColorList
        get() {
            val defaultSettingsBase = ColorList.getDefaultInstance().toBuilder() as PathListBuilder

            val featureIds =
                context.resources.getIntArray(R.array.defaultVolumeFeatures).toTypedArray()

            defaultSettingsBase.addAllPath(when (featureIds.size) {
                0 -> emptyList()

                1 -> listOf(featureIds[0])

                else -> featureIds.toList()
            })

            return defaultSettingsBase.build()
        }

    /**
     * Parse errors are thrown to the caller.
     */
    override suspend fun readFrom(input: InputStream): ColorList =
        ColorList.parseFrom(input)

    override suspend fun writeTo(t: ColorList, output: OutputStream) =
        t.writeTo(output)
}
