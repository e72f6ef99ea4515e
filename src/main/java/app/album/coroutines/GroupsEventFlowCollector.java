package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

/**
 * Handles each album event for the groups screen; create builds a new instance per emitted value,
 * so the event field belongs to one run only.
 */
public final class GroupsEventFlowCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsEventFlowCollector(AlbumGroupsActivity activity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        GroupsEventFlowCollector eventFlowCollector = new GroupsEventFlowCollector(activity, continuation);
        eventFlowCollector.event = obj;
        return eventFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsEventFlowCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.staticInit;
            GroupsEventFlowCollector eventFlowCollector = this;
            // Success toggles selection mode, then reloads the groups; events that are neither
            // success nor error do nothing.
            eventFlowCollector.activity.toggleSelectionMode();
            eventFlowCollector.activity.getViewModel().reloadGroups();
        } else if (event instanceof ErrorResult2) {
            // Errors only show a short toast; the group list and selection state are left as they
            // are.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return P4.n_2.a;
    }
}
