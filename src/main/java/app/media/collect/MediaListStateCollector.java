/*
 * Coroutine body that applies each emitted LockSettings value to the media list screen by passing
 * it to setLockState. create stores the value on a fresh instance and invoke runs that instance at
 * once.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.settings.LockSettings;

public final class MediaListStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaListActivity activity;
    public Object value;

    public MediaListStateCollector(MediaListActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        MediaListStateCollector collector = new MediaListStateCollector(activity, continuation);
        collector.value = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // An emission that is not LockSettings fails this cast with ClassCastException before the
        // body runs.
        return ((MediaListStateCollector) create((LockSettings) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object locker) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendReturn = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The parameter is the resume result, not the settings; it is checked only for failure.
        kotlin.ResultKt.throwOnFailure(locker);
        // Each emission replaces the screen's lock state, so the most recent value wins.
        activity.setLockState((LockSettings) value);

        return kotlin.Unit.INSTANCE;
    }
}
