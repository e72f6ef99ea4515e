/*
 * Handles the result of an album change for AlbumGroupsActivity. create binds each emitted
 * AlbumEvent to a new instance and invokeSuspend handles it without suspending. On success it
 * leaves selection mode, empties the pending new-album media list and reloads the albums; on error
 * it shows a short toast.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import java.util.List;

public final class GroupsClearCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsClearCollector(AlbumGroupsActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GroupsClearCollector clearCollector = new GroupsClearCollector(activity, continuation);
        clearCollector.event = obj;
        return clearCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any value other than an AlbumEvent fails with ClassCastException here.
        return ((GroupsClearCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; a normal start passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.DEFAULT_STATE;
            GroupsClearCollector clearCollector = this;
            // Selection mode toggles on each success, so the activity must be in selection mode
            // when the operation started for this to leave it.
            clearCollector.activity.toggleSelectionMode();
            ((List) clearCollector.activity.getNewAlbumMediaList()).clear();
            // Reloading happens last, after the activity's own state is reset.
            clearCollector.activity.getViewModel().loadAlbums();
        } else if (event instanceof ErrorResult2) {
            // Any other event type does nothing.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
