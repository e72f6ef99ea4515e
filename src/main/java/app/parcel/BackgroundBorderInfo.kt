/*
 * Parcelable value pairing a border width with its colour int.
 */
package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackgroundBorderInfo(
    val borderWidth: Float,
    val borderColor: Int
) : Parcelable
