package app.viewmodel2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.model2.SuccessResult2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;

/**
 * Republishes each incoming list as a success state on the owner's stateFlow.
 */
public final class ListPostSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final RepositoryViewModel owner;

    public ListPostSuspend(RepositoryViewModel repositoryViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = repositoryViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListPostSuspend listPostSuspend = new ListPostSuspend(this.owner, continuation);
        listPostSuspend.value = obj;
        return listPostSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards the result of invokeSuspend and always returns Unit.
        ListPostSuspend listPostSuspend = (ListPostSuspend) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listPostSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.value;
        // The list is wrapped as given. An empty list is emitted as a success too, not as a
        // separate state.
        this.owner.stateFlow.emit(new SuccessResult2(list, 0));
        return Unit.INSTANCE;
    }
}
