/*
 * A Texture whose storage is an empty RGBA image the size of its width and height.
 */
package app.gl.texture;

import android.opengl.GLES20;

public final class EmptyTexture extends Texture {

    public EmptyTexture(int width, int height, String name) {
        super(width, height, name);
    }

    @Override public final void allocateStorage() {
        // Null pixel data makes OpenGL reserve width × height × 4 bytes without uploading
        // anything, so the contents start undefined.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

}
