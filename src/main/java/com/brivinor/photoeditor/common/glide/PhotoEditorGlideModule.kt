/*
 * Configures Glide for the app: only errors are logged, file entries load as bitmaps through a
 * video thumbnail loader, and SVG streams decode to SVG documents that are then transcoded to
 * PictureDrawable.
 */
package com.brivinor.photoeditor.common.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import media.thumbnail.SvgResourceDecoder
import media.thumbnail.VideoThumbLoaderFactory
import app.model2.FileEntry
import media.thumbnail.SvgDrawableTranscoder
import com.caverock.androidsvg.SVG as SvgDocument

@GlideModule
class PhotoEditorGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places this loader after any already registered for FileEntry.
        registry.append(FileEntry::class.java, Bitmap::class.java, VideoThumbLoaderFactory(context))
        // Both parts are needed: the decoder turns an InputStream into an SVG document, and the
        // transcoder turns that into a PictureDrawable.
        registry.register(SvgDocument::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SvgDocument::class.java, SvgResourceDecoder())
    }
}
