/*
 * Handles one AlbumEvent for an AlbumListFragment. invoke casts it, create binds it to a new
 * instance for the same fragment, and invokeSuspend then runs it without suspending. On
 * SuccessResult2 the shared view model reloads and the list behind the fragment's loaderLazy is
 * emptied. On ErrorResult2 a short encryption error toast is shown, and other events change
 * nothing.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.brivinor.photoeditor.R;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentResetHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumListFragment fragment;

    public FragmentResetHandler(AlbumListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FragmentResetHandler handler = new FragmentResetHandler(this.fragment, continuation);
        handler.value = value;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FragmentResetHandler handler = (FragmentResetHandler) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AlbumEvent event = (AlbumEvent) this.value;
        if (event instanceof SuccessResult2) {
            // Reload is requested first, and then the list held by loaderLazy is emptied in place.
            // getValue creates the lazy value on first access, so the clear works even if the list
            // was never read before.
            fragment.getSharedViewModel().reload();
            ((List) fragment.loaderLazy.getValue()).clear();
        } else if (event instanceof ErrorResult2) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.encryption_error_alert), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
