/*
 * Coroutine body that forwards a Boolean to a captured LambdaDispatcher. invoke unboxes its first
 * argument, and create copies it into the flag of a new instance that shares the dispatcher and
 * uses the given continuation. invokeSuspend reboxes the flag and passes it to the dispatcher's
 * invoke, returning Unit without suspending.
 */
package app.album;

import app.editor.LambdaDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UpdateStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value passed to create; an instance built directly by the constructor starts with
     * false.
     */
    public boolean flag;
    public final LambdaDispatcher callback;

    public UpdateStateContinuation(LambdaDispatcher lambdaDispatcher, Continuation continuation) {
        super(2, continuation);
        this.callback = lambdaDispatcher;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        boolean z = ((Boolean) o).booleanValue();
        UpdateStateContinuation updateStateContinuation = new UpdateStateContinuation(callback, continuation);
        updateStateContinuation.flag = z;
        return updateStateContinuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean z = ((Boolean) p1).booleanValue();
        return ((UpdateStateContinuation) create(Boolean.valueOf(z), (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result rethrows here, and the dispatcher is not called.
        ResultKt.throwOnFailure(obj);
        boolean z = this.flag;
        this.callback.invoke(Boolean.valueOf(z));
        return Unit.INSTANCE;
    }
}
