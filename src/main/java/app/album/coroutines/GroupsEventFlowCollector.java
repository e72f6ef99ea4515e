/*
 * Reacts to one AlbumEvent for AlbumGroupsActivity as a coroutine body with no suspension points.
 * create stores the emitted value on a new instance, invoke starts it, and invokeSuspend branches
 * on the result. A success leaves or enters selection mode and reloads the albums; an error shows
 * a short toast with a fixed message.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

public final class GroupsEventFlowCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsEventFlowCollector(AlbumGroupsActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GroupsEventFlowCollector eventFlowCollector = new GroupsEventFlowCollector(activity, continuation);
        eventFlowCollector.event = obj;
        return eventFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value of the wrong type fails with ClassCastException here.
        return ((GroupsEventFlowCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; a normal start passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.staticInit;
            GroupsEventFlowCollector eventFlowCollector = this;
            // Selection mode is toggled before the reload, so the reloaded albums are shown in the
            // new mode.
            eventFlowCollector.activity.toggleSelectionMode();
            eventFlowCollector.activity.getViewModel().loadAlbums();
        } else if (event instanceof ErrorResult2) {
            // The error's details are not shown. Events of other types are ignored.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
