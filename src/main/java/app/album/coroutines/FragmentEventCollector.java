/*
 * Reacts to one AlbumEvent sent to an AlbumListFragment. create binds each emitted value to a new
 * instance, invoke starts it, and invokeSuspend runs to completion without suspending. On success
 * it asks the fragment's shared view model to refresh, and on error it shows a short toast.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class FragmentEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentEventCollector(AlbumListFragment fragment2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FragmentEventCollector eventCollector = new FragmentEventCollector(fragment, continuation);
        eventCollector.event = obj;
        return eventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-AlbumEvent argument fails here with ClassCastException.
        return ((FragmentEventCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; a normal start passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            FragmentEventCollector eventCollector = this;
            // A refresh runs only after a success, so the list reloads only when the operation
            // finished.
            eventCollector.fragment.getSharedViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            // Shows the fixed error text; the error's details are not used. Any other event type
            // is ignored.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
