/*
 * Wraps one call of BlurImageView.blurBitmap as a two-argument coroutine body. A caller passes a
 * scope and a completion to invoke, which builds a fresh instance bound to that completion through
 * create and then runs invokeSuspend. invokeSuspend returns the blur's result. The view and bitmap
 * are captured at construction and carried into each copy.
 */
package app.editor.views;

import android.graphics.Bitmap;

import com.brivinor.photoeditor.view.BlurImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BlurBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlurImageView view;
    public final Bitmap bitmap;

    public BlurBitmapCoroutine(BlurImageView view, Bitmap bitmap, Continuation continuation) {
        // Arity 2 matches the scope and completion arguments of Function2.
        super(2, continuation);
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BlurBitmapCoroutine(view, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BlurBitmapCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, so a failed start never reaches the
        // blur.
        kotlin.ResultKt.throwOnFailure(obj);
        return BlurImageView.blurBitmap(view, bitmap);
    }
}
