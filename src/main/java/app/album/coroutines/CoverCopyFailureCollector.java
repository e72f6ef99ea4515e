package app.album.coroutines;

import android.widget.Toast;

import app.logging.Logger;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

/**
 * Handles the result of copying a cover image: success does nothing visible, error shows a short
 * toast and logs the failure.
 */
public final class CoverCopyFailureCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumListFragment fragment;

    public CoverCopyFailureCollector(AlbumListFragment fragment2, T4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        CoverCopyFailureCollector copyFailureCollector = new CoverCopyFailureCollector(fragment, continuation);
        copyFailureCollector.event = obj;
        return copyFailureCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoverCopyFailureCollector) create((AlbumEvent) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        // Success has no visible effect; only a failure is reported.
        if (event instanceof SuccessResult2) {
            CoverCopyFailureCollector copyFailureCollector = this;
            copyFailureCollector.fragment.getClass();
        } else if (event instanceof ErrorResult2) {
            CoverCopyFailureCollector copyFailureCollector2 = this;
            copyFailureCollector2.fragment.getClass();
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
            // The log line starts with this fixed prefix so cover copy failures stand apart in the
            // log; the error is passed along with the builder.
            StringBuilder builder = new StringBuilder("Copy cover image failed: ");
            Logger.error(androidx.constraintlayout.core.a_2.q(((ErrorResult2) event).error, builder));
        }
        return P4.n_2.a;
    }
}
