package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

/**
 * Same handling as FragmentEventCollector: success refreshes the shared view model, error shows a
 * short toast.
 */
public final class FragmentStatusCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentStatusCollector(AlbumListFragment fragment2, T4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        FragmentStatusCollector statusCollector = new FragmentStatusCollector(fragment, continuation);
        statusCollector.event = obj;
        return statusCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentStatusCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        // Any event type other than success or error is ignored.
        if (event instanceof SuccessResult2) {
            FragmentStatusCollector eventCollector = this;
            eventCollector.fragment.getSharedViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            // Needs the fragment attached, since getString reads the fragment's resources.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return P4.n_2.a;
    }
}
