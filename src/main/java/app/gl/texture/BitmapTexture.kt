/*
 * Wraps a Bitmap as a texture sized to it, whose storage step uploads the pixels to GL_TEXTURE_2D
 * level 0.
 */
package app.gl.texture

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import java.lang.ref.WeakReference

class BitmapTexture(bitmap: Bitmap, name: String?) :
    Texture(bitmap.width, bitmap.height, name) {
    private val bitmapRef: WeakReference<Bitmap>

    init {
        bitmapRef = WeakReference(bitmap)
        create()
    }

    override fun allocateStorage() {
        val bitmap = bitmapRef.get()
        // The bitmap is weakly held, so once collected nothing is uploaded.
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        }
    }
}
