package album;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.Logger;

public final class DeletePrivateMediasQuietlyResult extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {

    public DeletePrivateMediasQuietlyResult(int arity, Continuation continuation) {
        // The arity is passed through as given, while create builds new instances with 2.
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Unlike the other result handlers, no value is copied into a field, because nothing reads
        // it later.
        return new DeletePrivateMediasQuietlyResult(2, completion);
    }

    @Override
    public final Object invoke(Boolean p1, Continuation<? super Unit> continuation) {
        return ((DeletePrivateMediasQuietlyResult) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // No trigger flow of a view model is updated, so this path changes no observable state
        // beyond the log line.
        Logger.info("deletePrivateMediasQuietly success.");
        return Unit.INSTANCE;
    }
}
