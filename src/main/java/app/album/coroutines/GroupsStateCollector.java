/*
 * Handles one AlbumEvent for AlbumGroupsActivity without suspending. create stores the emitted
 * value on a new instance, invoke starts it, and invokeSuspend branches on the type. A success
 * only toggles selection mode and does not reload the albums; an error shows a short toast with a
 * fixed message.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

public final class GroupsStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsStateCollector(AlbumGroupsActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GroupsStateCollector stateCollector = new GroupsStateCollector(activity, continuation);
        stateCollector.event = obj;
        return stateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not an AlbumEvent fails with ClassCastException.
        return ((GroupsStateCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure; a normal start passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.staticInit;
            // No reload follows, so the album list shown stays as it was.
            this.activity.toggleSelectionMode();
        } else if (event instanceof ErrorResult2) {
            // The error's details are not used; any other event type is dropped.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
