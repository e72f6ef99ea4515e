/*
 * Runs a deferred action picked by kind, casting owner and payload to the types that branch
 * expects, so all three must agree. Filter and preview branches hand a bitmap and the current
 * filter params to a callback, then close the panel. Renderer branches swap GL textures. The rest
 * set an image, remove a keyed bitmap, or launch a preference flow tied to an activity's
 * lifecycle.
 */
package app.editor

import android.graphics.Bitmap
import app.gl.render.GlImageRenderer
import app.gl.texture.BitmapTexture
import app.preview2.PreferenceFlowLauncher
import app.videorecord.SlideshowRenderer
import app.binding.AlbumBinding
import app.parcel.FilterInfo
import app.slide.SlideItem
import app.preview.PreviewPanel
import app.ui.WindowStyleUtils
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.view.CropImageView

/**
 * Runs one of several deferred actions, selected by [kind], on [owner] with [payload].
 */
class TaskRunnable(val kind: Int, val owner: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Params are read when this runs, not when it was posted, and hide comes only
                // after the callback returns.
                val params = (owner as FilterPanel).glFilter.params
                owner.callback2.invoke(payload as Bitmap, params)
                owner.hide(true)
            }
            1 -> {
                // A null rendered bitmap drops the action; otherwise the follow-up is posted to
                // the root view rather than run inline.
                val bitmap = (owner as FilterPanel2).getBinding().glView.getRenderedBitmap()
                if (bitmap != null) {
                    owner.getBinding().rootView.post(TaskRunnable2(owner, bitmap, payload as FilterInfo, 0))
                }
            }
            2 -> {
                (owner as CropImageView).setImageBitmap(payload as Bitmap)
            }
            3 -> {
                val params = (owner as PreviewPanel).glFilter.params
                owner.callback2.invoke(payload as Bitmap, params)
                owner.hide(true)
            }
            5 -> {
                val renderer = owner as GlImageRenderer
                // The old texture is deleted before its replacement, and the filter receives the
                // new size before the texture is assigned.
                renderer.texture?.delete()
                renderer.texture = null
                val newTexture = BitmapTexture(payload as Bitmap, null)
                renderer.filter.onInputSizeChanged(newTexture.width, newTexture.height)
                renderer.texture = newTexture
            }
            6 -> {
                val renderer = owner as SlideshowRenderer
                // All previous frame textures are deleted and the list cleared, then rebuilt in
                // item order; items with a null bitmap get no frame.
                for (texture in renderer.frames) {
                    texture.delete()
                }
                renderer.frames.clear()
                val items = payload as List<SlideItem>
                val result = mutableListOf<Boolean>()
                for (item in items) {
                    val added = item.bitmap?.let { renderer.frames.add(BitmapTexture(it, item.id)) }
                    if (added != null) {
                        result.add(added)
                    }
                }
            }
            7 -> {
                SlideshowTextureView.removeBitmapByKey(owner as SlideshowTextureView, payload as String)
            }
            else -> {
                // Kind 4 and any kind above 7 reach this branch, which needs a
                // PhotoPreviewActivity owner and an AlbumBinding payload.
                val editTv = (payload as AlbumBinding).title
                val activity = owner as PhotoPreviewActivity
                WindowStyleUtils.launchWithLifecycle(activity, { PreferenceFlowLauncher(editTv, activity).launch() })
            }
        }
    }
}
