/*
 * Keeps the AlbumListFragment in step with a stream of LockSettings. invoke casts each emission,
 * create stores it on a new instance tied to the fragment, and invokeSuspend writes it into the
 * fragment's selectionTracker field in the same call, replacing the previous value.
 */
package app.album.coroutines;

import app.settings.LockSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumListFragment fragment;
    public FragmentStateCollector(AlbumListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FragmentStateCollector collector = new FragmentStateCollector(this.fragment, continuation);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not LockSettings throws ClassCastException here, leaving
        // selectionTracker as it was.
        FragmentStateCollector collector = (FragmentStateCollector) create((LockSettings) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        LockSettings settings = (LockSettings) this.value;
        // Only the reference is stored. A null emission passes the cast and sets selectionTracker
        // to null.
        fragment.selectionTracker = settings;
        return Unit.INSTANCE;
    }
}
