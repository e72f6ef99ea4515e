/*
 * Handles each AlbumEvent for an AlbumGroupsActivity. invoke casts the event and passes it through
 * create, which copies the activity reference into a new instance holding that event.
 * invokeSuspend on that instance then completes in a single call. On SuccessResult2 the activity
 * toggles its selection mode, on ErrorResult2 a short encryption error toast appears, and other
 * events are ignored.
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

public final class AlbumEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumGroupsActivity activity;

    public AlbumEventHandler(AlbumGroupsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AlbumEventHandler handler = new AlbumEventHandler(this.activity, continuation);
        handler.value = value;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumEventHandler handler = (AlbumEventHandler) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The cast accepts null, and null fails both instanceof checks, so a null event falls
        // through to the Unit return.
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
