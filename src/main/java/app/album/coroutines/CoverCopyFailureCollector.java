/*
 * Reacts to one AlbumEvent sent to an AlbumListFragment, written as a Kotlin coroutine body.
 * create binds the emitted value to a fresh instance, invoke casts its arguments and starts that
 * instance, and invokeSuspend handles the event without ever suspending. A success result only
 * touches the fragment, while an error result shows a short toast and logs the error.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.logging.Logger;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class CoverCopyFailureCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the value being handled; create sets it on the new instance it builds for each
     * emission.
     */
    public Object event;
    public final AlbumListFragment fragment;

    public CoverCopyFailureCollector(AlbumListFragment fragment2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        CoverCopyFailureCollector copyFailureCollector = new CoverCopyFailureCollector(fragment, continuation);
        copyFailureCollector.event = obj;
        return copyFailureCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the arguments to AlbumEvent and Continuation, so a value of another type fails
        // with ClassCastException before invokeSuspend runs.
        return ((CoverCopyFailureCollector) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; on a normal start the argument is
        // Unit and this passes.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.event;
        // An event that is neither SuccessResult2 nor ErrorResult2 falls through with no effect.
        if (event instanceof SuccessResult2) {
            CoverCopyFailureCollector copyFailureCollector = this;
            copyFailureCollector.fragment.getClass();
        } else if (event instanceof ErrorResult2) {
            CoverCopyFailureCollector copyFailureCollector2 = this;
            copyFailureCollector2.fragment.getClass();
            // The context and string come from the fragment, so the fragment must still be
            // attached when the event arrives.
            Toast.makeText(fragment.getContext(), fragment.getString(2131952104), Toast.LENGTH_SHORT).show();
            // The log line is the fixed prefix followed by the error's string form, while the
            // toast shows only the fixed resource text.
            StringBuilder builder = new StringBuilder("Copy cover image failed: ");
            Logger.error(builder.append(((ErrorResult2) event).error).toString());
        }
        return kotlin.Unit.INSTANCE;
    }
}
