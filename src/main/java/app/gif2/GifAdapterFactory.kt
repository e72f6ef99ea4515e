package app.gif2

import android.content.Context
import app.editor.save.CallbackDispatcher
import app.settings.GifQuality
import com.brivinor.photoeditor.R
import photoeditor.ui.gif.GifPhotoAdapter
import photoeditor.ui.gif.GifQualityAdapter
import photoeditor.ui.gif.GifQualityInfo
import photoeditor.ui.gif.GifQualityInflater
import photoeditor.ui.gif.GifRatioAdapter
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
                // Entries go in the order standard, high, ultra high, and adapter positions follow
                // that order.
                return GifQualityAdapter { inflater, parent, attach -> GifQualityInflater.INFLATER.invoke(inflater, parent, attach) }.apply {
                    items.add(GifQualityInfo(GifQuality.QUALITY_STANDARD,
                        context.getString(R.string.qua_standard), context.getString(R.string.res_480x270)))
                    items.add(GifQualityInfo(GifQuality.QUALITY_HIGH, context.getString(R.string.qua_high),
                        context.getString(R.string.res_720x405)))
                    items.add(GifQualityInfo(GifQuality.QUALITY_ULTRA_HIGH,
                        context.getString(R.string.qua_ultra_high), context.getString(R.string.res_1080x608)))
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
