/*
 * Publishes a list as a SuccessResult2 on the view model's eventFlow. create captures the list in
 * a new instance bound to the continuation, and invoke runs that instance at once; the body wraps
 * and sets the value without suspending.
 */
package album;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model2.SuccessResult2;
import kotlin.Unit;

public final class AlbumListPoster extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the list handed to create; invokeSuspend casts it back to List.
     */
    public Object items;
    public final AlbumViewModel owner;

    public AlbumListPoster(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlbumListPoster albumListPoster = new AlbumListPoster(this.owner, continuation);
        albumListPoster.items = obj;
        return albumListPoster;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumListPoster create = (AlbumListPoster) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        List list = (List) this.items;
        // eventFlow is cast to MutableStateFlow at the point of use, so a field holding another
        // kind of flow fails with ClassCastException. The default branch of AlbumTaskErrorHandler
        // sets errors on this same flow.
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);

        ((MutableStateFlow) this.owner.eventFlow).setValue(successResult2);
        return Unit.INSTANCE;
    }
}
