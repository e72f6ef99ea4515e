/*
 * Coroutine that wraps a list in a SuccessResult2 with 0 and emits it on the repository view
 * model's state flow. create stores the list in value, and label records progress: 0 on the first
 * run, 1 once the emit has started.
 */
package app.viewmodel2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.model2.SuccessResult2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;

public final class ListPostSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public int label;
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
        ListPostSuspend listPostSuspend = (ListPostSuspend) create((List) obj, (Continuation) obj2);
        // Unlike the panel handlers, this returns the body's result, so a caller can see the
        // suspension marker.
        return listPostSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            List list = (List) this.value;
            // Set before emit so that a later resume through invokeSuspend skips the emit and just
            // returns Unit.
            this.label = 1;
            // When emit suspends, the marker is passed back up; the flow later resumes this object
            // with the outcome.
            if (this.owner.getStateFlow().emit(new SuccessResult2(list, 0), this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
