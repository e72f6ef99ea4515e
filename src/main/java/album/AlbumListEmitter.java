/*
 * Publishes a list as a SuccessResult2 on the view model's coverTrigger. create stores the list in
 * a new instance, and invoke runs that instance straight away, wrapping and setting the list
 * without suspending.
 */
package album;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model2.SuccessResult2;
import kotlin.Unit;

public final class AlbumListEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it back to List.
     */
    public Object items;
    public final AlbumViewModel owner;

    public AlbumListEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlbumListEmitter albumListEmitter = new AlbumListEmitter(this.owner, continuation);
        albumListEmitter.items = obj;
        return albumListEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumListEmitter create = (AlbumListEmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        List list = (List) this.items;
        // The same coverTrigger receives LoadingState from SignalEmitter and ErrorResult2 from
        // AlbumTaskErrorHandler cases 6 and 13, so collectors see loading, data and errors on one
        // flow.
        MutableStateFlow eventFlow2 = this.owner.coverTrigger;
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);
        // getClass() turns a null flow into an immediate NullPointerException.
        eventFlow2.getClass();

        eventFlow2.setValue(successResult2);
        return Unit.INSTANCE;
    }
}
