/*
 * Publishes a list received as a value as a SuccessResult2 on the view model's coverTrigger.
 * create stores the incoming value, without a type check, in list on a new instance, and invoke
 * runs create and then invokeSuspend. invokeSuspend casts list back to List and wraps it with a
 * second argument of 0. The same flow is set to LoadingState by AlbumCoverCollector and to an
 * error event by indexes 5 and 10 of AlbumStateErrorHandler.
 */
package album;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model2.SuccessResult2;

public final class AlbumListEmitter2 extends SuspendLambda implements Function2<List<?>, Continuation<? super Unit>, Object> {
    public Object list;
    public final AlbumViewModel this$0;

    public AlbumListEmitter2(AlbumViewModel albumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = albumViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        AlbumListEmitter2 albumListEmitter2 = new AlbumListEmitter2(this.this$0, completion);
        // A value that is not a List is accepted here and only fails at the cast in invokeSuspend.
        albumListEmitter2.list = value;
        return albumListEmitter2;
    }

    @Override
    public final Object invoke(List<?> p1, Continuation<? super Unit> continuation) {
        return ((AlbumListEmitter2) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null list passes the cast and is wrapped as is.
        List<?> list = (List<?>) this.list;
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);
        MutableStateFlow eventFlow2 = this.this$0.coverTrigger;
        // Replaces the loading or error state that coverTrigger held with the list result.
        eventFlow2.setValue(successResult2);
        return Unit.INSTANCE;
    }
}
