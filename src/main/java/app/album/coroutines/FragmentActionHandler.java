/*
 * Handles one AlbumEvent for an AlbumListFragment. invoke casts the event, create stores it on a
 * new instance bound to the same fragment, and invokeSuspend runs straight away without
 * suspending. On SuccessResult2 the fragment's shared view model reloads. On ErrorResult2 a short
 * encryption error toast is shown. Other events are ignored.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.brivinor.photoeditor.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentActionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumListFragment fragment;

    public FragmentActionHandler(AlbumListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FragmentActionHandler handler = new FragmentActionHandler(this.fragment, continuation);
        handler.value = value;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-AlbumEvent throws ClassCastException here. A null event passes and then matches
        // neither branch.
        FragmentActionHandler handler = (FragmentActionHandler) create((AlbumEvent) obj, (Continuation) obj2);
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
            // reload is called on whatever view model getSharedViewModel returns at this moment;
            // this handler keeps no reference to it.
            fragment.getSharedViewModel().reload();
        } else if (event instanceof ErrorResult2) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.encryption_error_alert), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
