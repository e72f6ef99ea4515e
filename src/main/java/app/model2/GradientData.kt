package app.model2

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

/**
 * One entry of assets/json/gradients.json: a name and its colours as "#RRGGBB" strings.
 */
data class GradientData(
    val name: String?,
    val colors: List<String>?
) : Parcelable {

    /** The background item of this gradient (display mode 3). */
    fun toGradient(): BackgroundColor =
        BackgroundColor(3, colorArray = colors.orEmpty().map { Color.parseColor(it) }.toIntArray())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeStringList(colors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradientData> = ParcelableCreator(16) as Parcelable.Creator<GradientData>
    }
}
