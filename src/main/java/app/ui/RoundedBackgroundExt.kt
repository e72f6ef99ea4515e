package app.ui

import android.view.View

/** [setRoundedBackground] with the view as receiver, as the editor menu sheets call it. */
fun View.setRoundedBackground(
    radiusSize: Float = 0f,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bgColorAttr: Int,
    alpha: Int = 255,
) = setRoundedBackground(this, radiusSize, topLeftRadius, topRightRadius, bgColorAttr, alpha)

/** [setRippleCornerBackground] with the view as receiver; rightTop is the top-right radius. */
fun View.setRippleCornerBackgroundDefaults(
    cornerRadius: Float = 0f,
    rightTop: Float = 0f,
    primaryColor: Int = Int.MIN_VALUE,
) = setRippleCornerBackground(this, cornerRadius, topRightRadius = rightTop, fillColor = primaryColor)

/** Rounds the top corners by [radius], as the menu sheets call it; they pass 0 for [bottomRadius]. */
fun View.radius(radius: Float, bottomRadius: Float, colorRes: Int) =
    setRoundedBackground(this, bottomRadius, radius, radius, colorRes)
