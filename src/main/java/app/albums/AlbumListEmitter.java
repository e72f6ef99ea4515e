/*
 * Publishes a list received from a flow as the MediaViewModel's current state. invoke copies
 * itself through create with the list attached and runs invokeSuspend at once. invokeSuspend wraps
 * the list in a SuccessResult2 and sets it on searchQueryFlow, replacing any earlier loading,
 * error or success value.
 */
package app.albums;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.SuccessResult2;
import kotlin.jvm.functions.Function2;

public final class AlbumListEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create for one run and read once by invokeSuspend.
     */
    public Object items;
    public final MediaViewModel repository;

    public AlbumListEmitter(MediaViewModel mediaViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = mediaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlbumListEmitter albumListEmitter = new AlbumListEmitter(this.repository, continuation);
        albumListEmitter.items = obj;
        return albumListEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The List cast happens here, so an argument that is not a List fails with
        // ClassCastException before anything is published.
        AlbumListEmitter albumListEmitter = (AlbumListEmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        albumListEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Passing Unit from invoke means throwOnFailure never throws on this path.
        this.repository.searchQueryFlow.setValue(new SuccessResult2((List) this.items, 0));
        return Unit.INSTANCE;
    }
}
