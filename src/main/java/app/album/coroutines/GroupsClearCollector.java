package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import java.util.List;

/**
 * Like GroupsEventFlowCollector, but a success also empties the activity's fallbackList before the
 * reload.
 */
public final class GroupsClearCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumGroupsActivity activity;

    public GroupsClearCollector(AlbumGroupsActivity activity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        GroupsClearCollector clearCollector = new GroupsClearCollector(activity, continuation);
        clearCollector.event = obj;
        return clearCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupsClearCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            int unused = AlbumGroupsActivity.staticInit;
            GroupsClearCollector clearCollector = this;
            // After the toggle, the list behind fallbackList is cleared in place rather than
            // replaced, so every reference to that same list sees it empty; the groups reload
            // after that.
            clearCollector.activity.toggleSelectionMode();
            ((List) clearCollector.activity.fallbackList.getValue()).clear();
            clearCollector.activity.getViewModel().reloadGroups();
        } else if (event instanceof ErrorResult2) {
            // Errors leave fallbackList untouched and only show a short toast.
            Toast.makeText(activity, activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return P4.n_2.a;
    }
}
