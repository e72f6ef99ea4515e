package app.album.coroutines;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import java.util.List;

/**
 * Stores the emitted group-name list on the activity; unlike the event collectors it shows nothing
 * and reloads nothing.
 */
public final class GroupsListCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsListCollector(AlbumGroupsActivity activity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        GroupsListCollector listCollector = new GroupsListCollector(activity, continuation);
        listCollector.event = obj;
        return listCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsListCollector) create((List) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        GroupsListCollector listCollector = this;
        // The emitted list is assigned as is, not copied, so later changes to that list show up in
        // groupNameList.
        listCollector.activity.groupNameList = (List) listCollector.event;
        return P4.n_2.a;
    }
}
