/*
 * Coroutine body that logs whether saving the private bucket sort succeeded, using the prefix
 * "savePrivateBucketSort success: ". invoke unboxes the Boolean argument, and create stores it in
 * a new instance tied to the supplied continuation. invokeSuspend writes the log line and returns
 * Unit; nothing suspends.
 */
package app.album;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.Logger;

public final class SavePrivateBucketSortContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean success;

    /**
     * create always builds new instances with arity 2, matching the two arguments invoke accepts.
     */
    public SavePrivateBucketSortContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        boolean z = ((Boolean) o).booleanValue();
        SavePrivateBucketSortContinuation savePrivateBucketSortContinuation = new SavePrivateBucketSortContinuation(2, continuation);
        savePrivateBucketSortContinuation.success = z;
        return savePrivateBucketSortContinuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean z = ((Boolean) p1).booleanValue();
        return ((SavePrivateBucketSortContinuation) create(Boolean.valueOf(z), (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.success;
        Logger.log("savePrivateBucketSort success: " + z);
        return Unit.INSTANCE;
    }
}
