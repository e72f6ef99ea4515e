/*
 * Handles one AlbumEvent for an AlbumListFragment. Each emission gets its own instance from
 * create, invoke runs it, and invokeSuspend returns Unit at once since it has no suspension
 * points. A success makes the fragment's shared view model refresh, and an error shows a short
 * toast.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class FragmentStatusCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentStatusCollector(AlbumListFragment fragment2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FragmentStatusCollector statusCollector = new FragmentStatusCollector(fragment, continuation);
        statusCollector.event = obj;
        return statusCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to AlbumEvent makes any other value fail before handling starts.
        return ((FragmentStatusCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; the normal start value is Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            FragmentStatusCollector eventCollector = this;
            // A refresh follows only a success.
            eventCollector.fragment.getSharedViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            // The fragment must be attached for getString and its context; events of other types
            // fall through silently.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
