/*
 * Publishes a list as a SuccessResult2 on the view model's createAlbumTrigger. create stores the
 * incoming list in a new instance bound to the given continuation, invoke runs that instance's
 * body immediately, and the body wraps the list and sets it without suspending.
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

public final class AlbumGroupsEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed Object but always cast to List: invoke casts it before create, so a non-List argument
     * fails there.
     */
    public Object items;
    public final AlbumViewModel owner;

    public AlbumGroupsEmitter(AlbumViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlbumGroupsEmitter albumGroupsEmitter = new AlbumGroupsEmitter(this.owner, continuation);
        albumGroupsEmitter.items = obj;
        return albumGroupsEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumGroupsEmitter create = (AlbumGroupsEmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        List list = (List) this.items;
        AlbumViewModel viewModel = this.owner;
        MutableStateFlow eventFlow2 = viewModel.createAlbumTrigger;
        SuccessResult2 successResult2 = new SuccessResult2(list, 0);
        // A null flow throws NullPointerException here instead of inside setValue.
        eventFlow2.getClass();

        // A StateFlow holds only its latest value, so a newer list replaces this one, and a value
        // equal to the current one does not notify collectors. AlbumTaskErrorHandler case 12 sets
        // errors on this same flow.
        eventFlow2.setValue(successResult2);
        return Unit.INSTANCE;
    }
}
