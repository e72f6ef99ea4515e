/*
 * Asks EGL for configs that match the requested colour and depth sizes and the view's ES version,
 * then prefers one whose colour channels are exactly that size. eglChooseConfig is called twice:
 * first to count the matches, then to fill an array of that length.
 */
package gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGBA config with the given bits per colour channel and depth bits, renderable by the
 * view's GL ES version (3 or 2).
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * The standard EGL_RENDERABLE_TYPE bits for ES 2 and, through the KHR extension, ES 3.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;

    private final GLSurfaceViewBase view;
    private final int colorBits;
    private final int depthBits;

    public EglConfigChooser(GLSurfaceViewBase view, int colorBits, int depthBits) {
        this.view = view;
        this.colorBits = colorBits;
        this.depthBits = depthBits;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // A client version of 3 or more asks for ES 3 renderable configs. Anything lower,
        // including 1, gets the ES 2 bit.
        int renderableType = view.getEGLContextClientVersion() >= 3 ? EGL_OPENGL_ES3_BIT_KHR : EGL_OPENGL_ES2_BIT;
        int[] spec = {
                EGL10.EGL_RED_SIZE, colorBits,
                EGL10.EGL_GREEN_SIZE, colorBits,
                EGL10.EGL_BLUE_SIZE, colorBits,
                EGL10.EGL_ALPHA_SIZE, colorBits,
                EGL10.EGL_DEPTH_SIZE, depthBits,
                EGL10.EGL_RENDERABLE_TYPE, renderableType,
                EGL10.EGL_NONE
        };
        int[] count = new int[1];
        // With a null array, eglChooseConfig only writes the match count. No match, or a failed
        // call, throws here, so the method never returns null.
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches " + colorBits + "-bit colour, " + depthBits + "-bit depth");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, count[0], count);
        // The first config whose channels match exactly; otherwise the closest the driver ranks first.
        for (EGLConfig config : configs) {
            // EGL treats the sizes in the spec as minimums, so matches can have wider channels.
            // Asking for 8 bits may list a config with 10-bit channels first, and this loop passes
            // over it. Depth only has to be at least depthBits.
            if (attrib(egl, display, config, EGL10.EGL_RED_SIZE) == colorBits
                    && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == colorBits
                    && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == colorBits
                    && attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == colorBits
                    && attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthBits) {
                return config;
            }
        }
        return configs[0];
    }

    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed query reads as 0, which fails the match for any positive colorBits.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
