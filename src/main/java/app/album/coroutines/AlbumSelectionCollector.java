package app.album.coroutines;

import app.settings.LockSettings;
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores each emitted LockSettings on the activity's lockState field, replacing the previous
 * one.
 */
public final class AlbumSelectionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumGroupsActivity activity;

    public AlbumSelectionCollector(AlbumGroupsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AlbumSelectionCollector collector = new AlbumSelectionCollector(this.activity, continuation);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not LockSettings throws ClassCastException, so the activity's
        // lockState is left untouched.
        AlbumSelectionCollector collector = (AlbumSelectionCollector) create((LockSettings) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        LockSettings settings = (LockSettings) this.value;
        int requestCode = AlbumGroupsActivity.DEFAULT_STATE;
        // Only the reference is stored. A null emission passes the cast and sets lockState to
        // null.
        activity.setLockState(settings);
        return Unit.INSTANCE;
    }
}
