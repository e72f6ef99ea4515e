/*
 * Produces the background layer for a mosaic style at the source image's size, capped so neither
 * side exceeds 2048 pixels. Types 0 to 2 run the source through MosaicProcessor with block effects
 * sized from its width. Type 3 shrinks the image and blurs it through EglHelper, and every other
 * type loads a texture from assets and cover-crops it. All branches end in one shared resize to
 * the target size.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Matrix
import app.async.MediaUtils
import app.model2.MosaicMenuInfo
import app.mosaic.MosaicEffect
import app.mosaic.MosaicProcessor
import photoeditor.filter.BlurFilter
import app.gl.texture.EglHelper
import kotlin.math.max

internal fun MosaicPanel.processMosaicBitmap(
    bitmap: Bitmap?, mosaicInfo: MosaicMenuInfo,
): Bitmap? {
    // A null source yields null, which applyMenu treats as nothing to set.
    if (bitmap == null) return null

    val maxSide = 2048
    var ratio = 1F
    val originWidth = bitmap.width.toFloat()
    val originHeight = bitmap.height.toFloat()

    // ratio stays 1 unless a side exceeds the cap. For example, 4000x3000 gives ratio 4000/2048 =
    // 1.953125 and a target of 2048x1536, while 1500x1000 keeps its size.
    if (originWidth > maxSide || originHeight > maxSide) {
        ratio = Math.max(1F, max(bitmap.width, bitmap.height) / maxSide.toFloat())
    }
    val croppedBitmap: Bitmap
    val targetWidth = originWidth / ratio
    val targetHeight = originHeight / ratio

    when(mosaicInfo.mosaicType) {
        0 -> {
            val effect = MosaicEffect().apply {
                touchImageWidth = 16F
                x = 0F
                y = 0F
                mosaicEffect = 3
                // This final assignment wins over the earlier 16, so the block width is 3% of the
                // original width, for example 120 pixels for a 4000-wide image.
                touchImageWidth = originWidth * 0.03F
            }
            croppedBitmap = MosaicProcessor.process(bitmap, arrayOf(effect))
        }
        1 -> {
            val diamond = MosaicEffect().apply {
                touchImageWidth = 16F
                x = 0F
                y = 0F
                mosaicEffect = 3
                touchImageWidth = originWidth * 0.03F
            }
            val checkerboard = MosaicEffect().apply {
                touchImageWidth = 16F
                x = 0F
                y = 0F
                mosaicEffect = 1
                touchImageWidth = originWidth * 0.03F
                // The second layer is shifted by half a block on both axes, so with 120-pixel
                // blocks it starts at (60, 60) and its grid is offset from the first layer's.
                x = (originWidth * 0.03F) / 2
                y = x
            }
            croppedBitmap = MosaicProcessor.process(bitmap, arrayOf(diamond, checkerboard))
        }
        2 -> {
            val diamond = MosaicEffect().apply {
                touchImageWidth = 16F
                x = 0F
                y = 0F
                mosaicEffect = 3
                // This uses the same two-layer pattern with blocks 1.5 times larger, for example
                // 180 pixels for a 4000-wide image, and the second layer uses effect 2.
                touchImageWidth = originWidth * 0.03F * 1.5F
            }
            val checkerboard = MosaicEffect().apply {
                touchImageWidth = 16F
                x = 0F
                y = 0F
                mosaicEffect = 2
                touchImageWidth = originWidth * 0.03F * 1.5F
                x = (originWidth * 0.03F * 1.5F) / 2
                y = x
            }
            croppedBitmap = MosaicProcessor.process(bitmap, arrayOf(diamond, checkerboard))
        }
        3 -> {
            /** 毛玻璃 */
            val scale = 0.26F
            // The blur runs on a copy shrunk to 26%, and the final resize step scales the result
            // back up to the target size.
            val matrix = Matrix().apply { postScale(scale, scale) }
            val scaledBitmap: Bitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true
            )
            // A null render result becomes an exception rather than a null return.
            croppedBitmap = EglHelper.renderBitmap(scaledBitmap, BlurFilter(activity, 18, 12))
                ?: throw IllegalStateException("Get blur bitmap error.")
        }
        else -> {
            /** 加载 assets 中的马赛克图片 */
            val assetsPath = mosaicInfo.assetsPath ?: return null
            // A missing asset path or a failed load returns null, so the applier keeps the current
            // layer.
            val bitmapTmp = MediaUtils.loadAssetBitmap(activity, 4096, assetsPath)
                    ?: return null

            /** 以中间 targetWidth，targetHeight 长度处理马赛克背景 */
            val mosaicWidth = bitmapTmp.width.toFloat()
            val mosaicHeight = bitmapTmp.height.toFloat()

            if (targetWidth != mosaicWidth || targetHeight != mosaicHeight) {
                /** 尺寸比例 */
                val widthScale = targetWidth / mosaicWidth
                val heightScale = targetHeight / mosaicHeight
                // Taking the larger scale makes the texture cover the target on both axes. For
                // example, a 1000x1000 texture for a 2048x1536 target scales by 2.048 to
                // 2048x2048.
                val scale = if(widthScale > heightScale) widthScale else heightScale
                /** 居中裁剪 */
                val cropMatrix = Matrix().apply { postScale(scale, scale) }
                val scaleBitmap = Bitmap.createBitmap(
                    bitmapTmp, 0, 0, bitmapTmp.width, bitmapTmp.height,
                    cropMatrix, true
                )
                /** 裁剪 */
                val x = (scaleBitmap.width - targetWidth).toInt() / 2
                // These are the centring offsets; for the example, x = 0 and y = (2048 - 1536) / 2
                // = 256.
                val y = (scaleBitmap.height - targetHeight).toInt() / 2
                croppedBitmap = Bitmap.createBitmap(scaleBitmap,  x, y, targetWidth.toInt(),
                    targetHeight.toInt())
            } else {
                croppedBitmap = bitmapTmp
            }
        }
    }
    /** 缩放到目标尺寸 */
    return if(croppedBitmap.width.toFloat() != targetWidth || croppedBitmap.height.toFloat() != targetHeight) {
        val scaleBitmap = Bitmap.createScaledBitmap(croppedBitmap, targetWidth.toInt(),
            targetHeight.toInt(), true)
        // The intermediate bitmap is recycled once its scaled copy exists; when its size already
        // matches the target, it is returned as is.
        croppedBitmap.recycle()
        scaleBitmap
    } else {
        croppedBitmap
    }
}
