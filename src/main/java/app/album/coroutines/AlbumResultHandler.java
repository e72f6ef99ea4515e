/*
 * Maps one AlbumEvent onto the AlbumGroupsActivity. The event is cast in invoke, stored by create
 * on a new instance sharing the same activity, and handled by invokeSuspend within the same call.
 * Success toggles selection mode, an error shows the encryption error toast for a short time, and
 * any other subtype is dropped.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AlbumResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumGroupsActivity activity;

    public AlbumResultHandler(AlbumGroupsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AlbumResultHandler handler = new AlbumResultHandler(this.activity, continuation);
        handler.value = value;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds its own instance, so the stored event never leaks from one call
        // into the next.
        AlbumResultHandler handler = (AlbumResultHandler) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        // The value from invokeSuspend is dropped and Unit is returned. This matches its result
        // because invokeSuspend never returns the suspended marker.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AlbumEvent event = (AlbumEvent) this.value;
        if (event instanceof SuccessResult2) {
            int requestCode = AlbumGroupsActivity.DEFAULT_STATE;
            activity.toggleSelectionMode();
        } else if (event instanceof ErrorResult2) {
            Toast.makeText(this.activity, activity.getString(R.string.encryption_error_alert), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
