/*
 * Copies each list emitted by a flow into AlbumGroupsActivity's groupNameList. create binds the
 * list to a new instance, invoke casts and starts it, and invokeSuspend assigns the field and
 * returns Unit without suspending.
 */
package app.album.coroutines;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import java.util.List;

public final class GroupsListCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsListCollector(AlbumGroupsActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GroupsListCollector listCollector = new GroupsListCollector(activity, continuation);
        listCollector.event = obj;
        return listCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a List fails with ClassCastException.
        return ((GroupsListCollector) create((List) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GroupsListCollector listCollector = this;
        // Replaces the field with the emitted list itself, not a copy; element types are not
        // checked.
        listCollector.activity.groupNameList = (List) listCollector.event;
        return kotlin.Unit.INSTANCE;
    }
}
