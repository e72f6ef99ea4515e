/*
 * Keeps the AlbumGroupsActivity's groupNameList equal to the latest list emitted. invoke casts
 * each value to List, create attaches it to a new instance bound to the activity, and
 * invokeSuspend assigns it to the field at once, discarding the earlier list.
 */
package app.album.coroutines;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GroupListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumGroupsActivity activity;
    public GroupListCollector(AlbumGroupsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        GroupListCollector collector = new GroupListCollector(this.activity, continuation);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-List value throws ClassCastException here, so groupNameList keeps its earlier
        // contents.
        GroupListCollector collector = (GroupListCollector) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List groupNameList = (List) this.value;
        // The field refers to the very list emitted, so any later change made to that list through
        // another reference also appears here. A null emission clears the field to null.
        activity.groupNameList = groupNameList;
        return Unit.INSTANCE;
    }
}
