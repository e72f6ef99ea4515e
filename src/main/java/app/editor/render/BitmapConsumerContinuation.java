/*
 * Wraps a one-argument callback as a two-argument suspend lambda whose first argument is a bitmap.
 * Calling invoke builds a fresh copy through create, bound to the given continuation and bitmap,
 * then runs that copy's body at once. The body passes the stored bitmap to the callback and
 * returns Unit.
 */
package app.editor.render;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Hands the produced bitmap to the given callback.
public final class BitmapConsumerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the first lambda argument, then read and cast to Bitmap in invokeSuspend.
     */
    public Object bitmap;

    public final Function1 consumer;

    public BitmapConsumerContinuation(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.consumer = function1;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BitmapConsumerContinuation bitmapConsumerContinuation = new BitmapConsumerContinuation(this.consumer, continuation);
        bitmapConsumerContinuation.bitmap = value;
        return bitmapConsumerContinuation;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        BitmapConsumerContinuation bitmapConsumerContinuation = (BitmapConsumerContinuation) create((Bitmap) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        bitmapConsumerContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure, so the callback runs only on a successful
        // result.
        ResultKt.throwOnFailure(result);
        this.consumer.invoke((Bitmap) this.bitmap);
        return Unit.INSTANCE;
    }
}
