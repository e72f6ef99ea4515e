package app.mosaic

/**
 * One pixelation pass: cells of touchImageWidth px starting at (x, y); mosaicEffect is the cell
 * kind the caller picks (1, 2 or 3).
 */
class MosaicEffect {
    var touchImageWidth = 0f
    var x = 0f
    var y = 0f
    var mosaicEffect = 0
}
