package app.editor3;

import android.graphics.Bitmap;

/**
 * Coroutine step that hands its stored bitmap to onLoaded and finishes in one pass, with no
 * suspension point.
 */
public final class BitmapLoadContinuation extends V4.i_2 implements d5.p_2 {
    @Override
    public final Object invokeSuspend(Object $result) {
        U4.a_2 coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s($result);
        Bitmap loadedBitmap = (Bitmap) this.bitmap;
        this.onLoaded.invoke(loadedBitmap);
        return P4.n_2.a;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a fresh instance through create, so the bitmap field is never shared
        // between calls.
        return ((BitmapLoadContinuation) this.create((Bitmap) value, (T4.c_2) completion)).invokeSuspend(P4.n_2.a);
    }

    /**
     * Set only by create. An instance made through the constructor alone passes null to onLoaded.
     */
    public Object bitmap;
    public final EditorActionHandler onLoaded;

    public BitmapLoadContinuation(EditorActionHandler onLoaded, T4.c_2 completion) {
        super(2, completion);
        this.onLoaded = onLoaded;
    }

    @Override
    public final T4.c_2 create(Object value, T4.c_2 completion) {
        BitmapLoadContinuation continuation = new BitmapLoadContinuation(this.onLoaded, completion);
        continuation.bitmap = value;
        return continuation;
    }
}
