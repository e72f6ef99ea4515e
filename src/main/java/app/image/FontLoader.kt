/*
 * Asks the Google Play services font provider for a font by name and delivers the outcome through
 * FontDownloadCallback on the main thread.
 */
package app.image

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.brivinor.photoeditor.R

/**
 * 通过 Google 字体服务按名字加载字体
 */
class FontLoader(
    val context: Context,
) {
    /**
     * Lazy, so the main-thread handler is created on the first request; the provider posts its
     * callbacks through it.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun requestFont(onSuccess: (Typeface?) -> Unit, onError: (Int) -> Unit, fontName: String) {
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            fontName,
            R.array.com_google_android_gms_fonts_certs
        )
        val fontRequestCallback =     FontDownloadCallback( onError, onSuccess,fontName)
        FontsContractCompat.requestFont(context, request, fontRequestCallback, handler)
    }

    companion object {
        /**
         * 按字体名向 Google 字体服务请求字体
         */
        fun requestFontStatic(
            pFontLoader: FontLoader,
            pName:String,
            onSuccess: (Typeface?) -> Unit,
        ) {
            // Passes an empty error callback, so a failed request gives the caller no notice
            // through this path.
            pFontLoader.requestFont(onSuccess, { }, pName)
        }
    }
}
