/*
 * Handles one AlbumEvent for AlbumGroupsActivity as a coroutine body that runs straight through.
 * create binds each emitted value to a new instance, invoke starts it, and invokeSuspend branches
 * on the result type. A success toggles selection mode and then reloads the albums; an error shows
 * a short toast.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

public final class GroupsRefreshCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsRefreshCollector(AlbumGroupsActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GroupsRefreshCollector refreshCollector = new GroupsRefreshCollector(activity, continuation);
        refreshCollector.event = obj;
        return refreshCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any other value type fails with ClassCastException here.
        return ((GroupsRefreshCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; a normal start passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.DEFAULT_STATE;
            GroupsRefreshCollector refreshCollector = this;
            // The toggle runs before loadAlbums, so the reload happens with selection mode already
            // switched.
            refreshCollector.activity.toggleSelectionMode();
            refreshCollector.activity.getViewModel().loadAlbums();
        } else if (event instanceof ErrorResult2) {
            // The toast shows a fixed message; events of other types are ignored.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
