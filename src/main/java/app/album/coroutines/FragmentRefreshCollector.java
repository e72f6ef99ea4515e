package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

/**
 * Same handling as FragmentEventCollector: success refreshes the shared view model, error shows a
 * short toast.
 */
public final class FragmentRefreshCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentRefreshCollector(AlbumListFragment albumFragment, T4.c_2 continuation) {
        super(2, continuation);
        this.fragment = albumFragment;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        // Each emitted value gets its own instance holding it; the fragment reference is shared.
        FragmentRefreshCollector refreshCollector = new FragmentRefreshCollector(fragment, continuation);
        refreshCollector.event = obj;
        return refreshCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentRefreshCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            FragmentRefreshCollector refreshCollector = this;
            refreshCollector.fragment.getSharedViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            // Needs the fragment attached, since getString reads the fragment's resources.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return P4.n_2.a;
    }
}
