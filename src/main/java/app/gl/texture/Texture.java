package app.gl.texture;

import android.opengl.GLES20;

import app.support.AppSupport;

/**
 * Owns one GL texture handle; -1 means not yet created or already deleted, and bindToUnit then
 * creates it on demand.
 */
public abstract class Texture {
    public final String name;
    public int handle;
    public final int width;
    public final int height;

    public Texture(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.handle = -1;
    }

    /**
     * Binds the texture to the given texture unit, creating it first if it has no handle yet,
     * and points the given sampler uniform at that unit.
     */
    public final void bindToUnit(int handle, int textureUnit) {
        if (this.handle == -1)
            create();
        // 33984 is GL_TEXTURE0, so textureUnit 2 selects GL_TEXTURE2, while the sampler uniform
        // gets the bare index 2.
        GLES20.glActiveTexture(33984 + textureUnit);
        GLES20.glBindTexture(3553, this.handle);
        GLES20.glUniform1i(handle, textureUnit);
    }

    public static void unbind() {
        GLES20.glBindTexture(3553, 0);
    }

    /**
     * Generates the texture handle, sets linear filtering and edge clamping,
     * and allocates its storage.
     */
    public final void create() {
        int[] v = new int[1];
        GLES20.glGenTextures(1, v, 0);
        this.handle = v[0];
        AppSupport.checkGlError("glGenTextures");
        if (this.handle != -1) {
            GLES20.glBindTexture(3553, this.handle);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            allocateStorage();
        }
        // create leaves the target unbound, so bindToUnit has to bind again after creating.
        GLES20.glBindTexture(3553, 0);
    }

    /**
     * Deletes the texture's handle, releasing it back to the OpenGL context. 
     */
    public final void delete() {
        if (handle != -1) {
            GLES20.glDeleteTextures(1, new int[] { handle }, 0);
            // Reset so a later bindToUnit regenerates the texture instead of binding a deleted
            // name.
            handle = -1;
        }
    }

    /**
     * Called while the texture is bound, so subclasses can allocate blank storage
     * or upload an actual image.
     */
    public abstract void allocateStorage();

}
