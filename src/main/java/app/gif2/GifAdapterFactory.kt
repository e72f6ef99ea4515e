package app.gif2

import android.content.Context
import app.async.ImageUtils
import app.editor.save.CallbackDispatcher
import app.settings.GifQuality
import com.brivinor.photoeditor.R
import photoeditor.ui.gif.GifPhotoAdapter
import photoeditor.ui.gif.GifQualityAdapter
import photoeditor.ui.gif.GifQualityInfo
import photoeditor.ui.gif.GifQualityInflater
import photoeditor.ui.gif.GifRatioAdapter
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import ui.gif.MakeGifDialogFragment

/**
 * The GIF maker's adapters, kinds 9-12 of ServiceFactory (which stays out of the build) with the
 * same numbers; [host] is the panel or dialog that owns the adapter.
 */
class GifAdapterFactory(val host: Any, val type: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            9 -> {
                val context: Context = (host as MakeGifDialogFragment).requireContext()
                // Each row tells the size this GIF is written at in its quality (its crop's aspect).
                val gifView = (host.requireActivity() as MakeGifActivity).binding.gifView
                val size = { quality: GifQuality ->
                    ImageUtils.calculateGifSize(quality, gifView.gifWidth, gifView.gifHeight)
                        .let { context.getString(R.string.gif_size_format, it.width, it.height) }
                }
                // Entries go in the order standard, high, ultra high, and adapter positions follow
                // that order.
                return GifQualityAdapter { inflater, parent, attach -> GifQualityInflater.INFLATER.invoke(inflater, parent, attach) }.apply {
                    items.add(GifQualityInfo(GifQuality.QUALITY_STANDARD,
                        context.getString(R.string.qua_standard), size(GifQuality.QUALITY_STANDARD)))
                    items.add(GifQualityInfo(GifQuality.QUALITY_HIGH, context.getString(R.string.qua_high),
                        size(GifQuality.QUALITY_HIGH)))
                    items.add(GifQualityInfo(GifQuality.QUALITY_ULTRA_HIGH,
                        context.getString(R.string.qua_ultra_high), size(GifQuality.QUALITY_ULTRA_HIGH)))
                }
            }
            // 10 and 12 build the same ratio adapter and differ only in the flag, the host panel
            // and the last dispatcher number.
            10 -> return GifRatioAdapter(true, CallbackDispatcher(1, host as GifDirectionPanel,
                GifDirectionPanel::class.java, "onMenuClick",
                "onMenuClick(Lcom/brivinor/photoeditor/data/EditMenuItem;)V", 0, 8))
            11 -> return GifPhotoAdapter(CallbackDispatcher(1, host as GifPhotosPanel,
                GifPhotosPanel::class.java, "onPhotoClick", "onPhotoClick(I)V", 0, 9))
            12 -> return GifRatioAdapter(false, CallbackDispatcher(1, host as GifCropPanel,
                GifCropPanel::class.java, "onMenuClick",
                "onMenuClick(Lcom/brivinor/photoeditor/data/EditMenuItem;)V", 0, 10))
            else -> throw IllegalArgumentException("Unknown type $type")
        }
    }
}
