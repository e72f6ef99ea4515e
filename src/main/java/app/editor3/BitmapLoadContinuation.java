/*
 * Suspend lambda that takes a Bitmap and passes it to an EditorActionHandler. invoke builds a
 * fresh instance through create, which copies the handler and stores the argument in bitmap, and
 * then runs invokeSuspend on it straight away. invokeSuspend rethrows any failure carried in its
 * result before casting bitmap and calling the handler, and it returns Unit without suspending.
 */
package app.editor3;

import android.graphics.Bitmap;

public final class BitmapLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Bitmap loadedBitmap = (Bitmap) this.bitmap;
        this.onLoaded.invoke(loadedBitmap);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BitmapLoadContinuation) this.create((Bitmap) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public Object bitmap;
    public final EditorActionHandler onLoaded;

    public BitmapLoadContinuation(EditorActionHandler onLoaded, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.onLoaded = onLoaded;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // A new instance per call keeps the bitmap stored for one call apart from any other call
        // on the same lambda.
        BitmapLoadContinuation continuation = new BitmapLoadContinuation(this.onLoaded, completion);
        continuation.bitmap = value;
        return continuation;
    }
}
