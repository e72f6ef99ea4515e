/*
 * Reacts to one AlbumEvent sent to an AlbumListFragment. create binds the emitted value to a fresh
 * instance, invoke starts it, and invokeSuspend handles the event in one pass with no suspension.
 * A SuccessResult2 triggers a refresh of the fragment's shared view model, and an ErrorResult2
 * shows a short toast.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class FragmentMessageCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentMessageCollector(AlbumListFragment albumFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = albumFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FragmentMessageCollector statusCollector = new FragmentMessageCollector(fragment, continuation);
        statusCollector.event = obj;
        return statusCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to AlbumEvent makes a value of another type fail before any handling.
        return ((FragmentMessageCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failure the coroutine was resumed with; the start value Unit passes
        // through.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        if (event instanceof SuccessResult2) {
            FragmentMessageCollector statusCollector = this;
            // The refresh happens only after a success.
            statusCollector.fragment.getSharedViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            // The toast uses the fragment's context and string, so the fragment must be attached;
            // any event of another type is dropped.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
