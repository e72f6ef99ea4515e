/*
 * Draws a GLSurfaceView.Renderer into the TextureView's SurfaceTexture on a private thread. The
 * TextureView callbacks and the public request methods only change GLThread fields under its
 * monitor and wake it. The thread's loop waits for an exit request, a queued event, or a sized
 * surface with a frame due. When a frame is due it creates the EGL context and window surface as
 * needed, then calls onSurfaceCreated, onSurfaceChanged and onDrawFrame in that order. setRenderer
 * must come first, because setRenderMode, requestRender and queueEvent use the thread it starts.
 * Detaching ends the thread, and attaching again starts a new one.
 */
package gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders through a GLSurfaceView.Renderer on its own EGL thread, with the
 * GLSurfaceView calls its subclasses use (client version, config chooser, render mode,
 * requestRender, queueEvent). Unlike a GLSurfaceView it can be made non-opaque with setOpaque.
 */
public class GLSurfaceViewBase extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * WHEN_DIRTY draws only after requestRender or a surface creation or size change. CONTINUOUSLY
     * draws on every pass while a sized surface exists.
     */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * The EGL attribute key for the client version passed to eglCreateContext.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private GLSurfaceView.Renderer renderer;
    private GLSurfaceView.EGLConfigChooser configChooser;
    /**
     * Read by the config chooser and by createContext. A change after the context exists has no
     * effect until a new thread creates a new context.
     */
    private int clientVersion = 2;
    private GLThread glThread;
    /**
     * Set on detach, so the next attach knows the old thread was asked to exit and must be
     * replaced.
     */
    private boolean detached;

    public GLSurfaceViewBase(Context context) {
        this(context, null);
    }

    public GLSurfaceViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public int getEGLContextClientVersion() {
        return clientVersion;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        configChooser = chooser;
    }

    /** Starts the GL thread; it waits for the surface before creating its EGL context. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        // Only one GL thread is started per instance here. A second call throws before it can
        // replace the renderer.
        if (glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        glThread = new GLThread();
        glThread.start();
    }

    public void setRenderMode(int renderMode) {
        // glThread is null until setRenderer runs, so calling this earlier throws
        // NullPointerException. The same holds for requestRender and queueEvent.
        glThread.setRenderMode(renderMode);
    }

    public void requestRender() {
        glThread.requestRender();
    }

    /** Runs the runnable on the GL thread before the next frame. */
    public void queueEvent(Runnable r) {
        glThread.queueEvent(r);
    }

    public void requestExit() { if (glThread != null) glThread.requestExit(); }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            // Hands the new surface and its size to the thread. This also marks a size change and
            // a render request.
            glThread.surfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.surfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            glThread.surfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture. The thread only drops
        // its reference here; its EGL surface is destroyed on the next pass of its loop.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** A view attached again after a detach gets a new GL thread (and context) for its renderer. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was never detached, or that has no renderer yet, keeps its current thread.
        if (detached && renderer != null) {
            // The old thread's render mode carries over. With no old thread, the mode falls back
            // to continuous.
            int renderMode = glThread != null ? glThread.renderMode : RENDERMODE_CONTINUOUSLY;
            glThread = new GLThread();
            glThread.setRenderMode(renderMode);
            SurfaceTexture surface = getSurfaceTexture();
            // onSurfaceTextureAvailable will not report a surface that already exists, so the new
            // thread is given it here before it starts.
            if (surface != null && isAvailable()) {
                glThread.surfaceCreated(surface, getWidth(), getHeight());
            }
            glThread.start();
        }
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            // The thread leaves its loop and releases its surface and context in run's finally.
            // The view does not wait for that to happen.
            glThread.requestExit();
        }
        detached = true;
        super.onDetachedFromWindow();
    }

    private final class GLThread extends Thread {
        /**
         * Runnables from queueEvent, run in arrival order, one per loop pass and ahead of any
         * frame.
         */
        private final ArrayList<Runnable> eventQueue = new ArrayList<>();
        private SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        private int renderMode = RENDERMODE_CONTINUOUSLY;
        /**
         * Starts true, so the first sized surface draws a frame even in WHEN_DIRTY mode.
         */
        private boolean requestRender = true;
        /**
         * Starts true, so onSurfaceChanged reaches the renderer before the first frame.
         */
        private boolean sizeChanged = true;
        private boolean exit;

        private EGL10 egl;
        private EGLDisplay eglDisplay;
        private EGLConfig eglConfig;
        private EGLContext eglContext;
        private EGLSurface eglSurface;
        /** A new context whose onSurfaceCreated waits until it is current. */
        private boolean contextCreated;

        GLThread() {
            setName("GLThread " + getId());
        }

        /**
         * Each of these methods takes the thread's monitor and calls notifyAll. This wakes the
         * loop's wait() so it re-checks its conditions.
         */
        synchronized void setRenderMode(int mode) {
            renderMode = mode;
            notifyAll();
        }

        synchronized void requestRender() {
            requestRender = true;
            notifyAll();
        }

        synchronized void queueEvent(Runnable r) {
            eventQueue.add(r);
            notifyAll();
        }

        synchronized void surfaceCreated(SurfaceTexture surface, int w, int h) {
            surfaceTexture = surface;
            width = w;
            height = h;
            sizeChanged = true;
            requestRender = true;
            notifyAll();
        }

        synchronized void surfaceChanged(int w, int h) {
            width = w;
            height = h;
            sizeChanged = true;
            requestRender = true;
            notifyAll();
        }

        synchronized void surfaceDestroyed() {
            // Only the reference is cleared. The EGL surface is destroyed in the loop on the GL
            // thread, where the context is current.
            surfaceTexture = null;
            notifyAll();
        }

        synchronized void requestExit() {
            exit = true;
            notifyAll();
        }

        @Override
        public void run() {
            // However the loop ends, finally releases the surface first and then the context. An
            // interrupt ends the thread quietly; other exceptions propagate after the cleanup.
            try {
                guardedRun();
            } catch (InterruptedException ignored) {
            } finally {
                destroySurface();
                destroyContext();
            }
        }

        private void guardedRun() throws InterruptedException {
            while (true) {
                Runnable event = null;
                SurfaceTexture surface;
                boolean changed;
                int w;
                int h;
                synchronized (this) {
                    while (true) {
                        // Exit is checked before events and frames, so queued events that have not
                        // run yet are dropped.
                        if (exit) {
                            return;
                        }
                        // Events run even when there is no surface or context yet.
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                            break;
                        }
                        // Running this inside the wait loop releases a lost surface even while no
                        // frame is due.
                        if (surfaceTexture == null && eglSurface != null) {
                            // The surface went away: release it, keep the context for the next one.
                            destroySurface();
                        }
                        // A frame is due when a sized surface exists and either a render was
                        // requested or the mode is continuous. In WHEN_DIRTY mode, after one frame
                        // requestRender is false, so the loop waits until requestRender,
                        // surfaceCreated or surfaceChanged sets it again.
                        if (surfaceTexture != null && width > 0 && height > 0
                                && (requestRender || renderMode == RENDERMODE_CONTINUOUSLY)) {
                            break;
                        }
                        wait();
                    }
                    // State is copied under the lock and the flags are cleared. A request that
                    // arrives during the frame sets them again and causes another pass.
                    surface = surfaceTexture;
                    changed = sizeChanged;
                    sizeChanged = false;
                    requestRender = false;
                    w = width;
                    h = height;
                }
                if (event != null) {
                    // The event runs outside the lock, so other threads' requests are not blocked
                    // while it runs.
                    event.run();
                    continue;
                }
                GL10 gl = null;
                // The context is destroyed only when the thread ends, so this normally runs on a
                // thread's first frame only.
                if (eglContext == null) {
                    createContext();
                    gl = (GL10) eglContext.getGL();
                    // Records that onSurfaceCreated is owed once the context is made current
                    // below.
                    contextCreated = true;
                }
                if (eglSurface == null) {
                    eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null);
                    // If creation fails, the loop tries again on a later pass without drawing. In
                    // WHEN_DIRTY mode that pass first waits for a new request.
                    if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
                        eglSurface = null;
                        continue;
                    }
                    // A new window surface, such as one made after the old one was destroyed,
                    // forces onSurfaceChanged even when the size is the same.
                    changed = true;
                }
                egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
                if (gl == null) {
                    gl = (GL10) eglContext.getGL();
                }
                // This runs only after eglMakeCurrent, so the renderer can create GL objects in
                // its callback.
                if (contextCreated) {
                    contextCreated = false;
                    renderer.onSurfaceCreated(gl, eglConfig);
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, w, h);
                }
                renderer.onDrawFrame(gl);
                // Posts the finished frame to the SurfaceTexture for the TextureView to show.
                egl.eglSwapBuffers(eglDisplay, eglSurface);
            }
        }

        private void createContext() {
            egl = (EGL10) EGLContext.getEGL();
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(eglDisplay, new int[2]);
            if (configChooser == null) {
                // The default chooser asks for 8 bits per colour channel, alpha included, and 16
                // depth bits. It stays set for any later context.
                configChooser = new EglConfigChooser(GLSurfaceViewBase.this, 8, 16);
            }
            eglConfig = configChooser.chooseConfig(egl, eglDisplay);
            // The context uses clientVersion as it is now, matching the renderable type the
            // chooser asked for.
            int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
            eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attribs);
            if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
                eglContext = null;
                // This is thrown on the GL thread. run's finally still runs, and then the thread
                // ends.
                throw new RuntimeException("createContext failed: " + egl.eglGetError());
            }
        }

        private void destroySurface() {
            if (egl != null && eglSurface != null) {
                // The surface is unbound from the context before it is destroyed.
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
        }

        private void destroyContext() {
            if (egl != null && eglContext != null) {
                egl.eglDestroyContext(eglDisplay, eglContext);
                // The display is terminated along with the context, so the next thread initialises
                // it again in createContext.
                egl.eglTerminate(eglDisplay);
                eglContext = null;
            }
        }
    }
}
