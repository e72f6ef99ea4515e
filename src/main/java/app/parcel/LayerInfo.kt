package app.parcel

/**
 * The size and rotation of one layer view, as kept in a LayerSnapshot (ImageLayerInfo,
 * BackgroundLayerInfo, TextLayerInfo).
 */
interface LayerInfo {
    val layerWidth: Int
    val layerHeight: Int
    val rotation: Float

    fun width(): Int = layerWidth

    fun height(): Int = layerHeight

    fun rotation(): Float = rotation
}
