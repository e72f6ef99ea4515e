/*
 * Turns one AlbumEvent into a side effect for an AlbumGroupsActivity. invoke casts the event and
 * binds it through create, then runs invokeSuspend synchronously. A SuccessResult2 posts a new
 * EmptyEventF on the LiveEventBus channel keyed by that class, so that channel's observers are
 * notified. An ErrorResult2 shows a short encryption error toast. Any other event, or null,
 * changes nothing.
 */
package app.album.coroutines;

import android.widget.Toast;

import app.event.EmptyEventF;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EventBusPoster extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final AlbumGroupsActivity activity;
    public EventBusPoster(AlbumGroupsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EventBusPoster poster = new EventBusPoster(activity, continuation);
        poster.value = value;
        return poster;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EventBusPoster poster = (EventBusPoster) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        poster.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        AlbumEvent event = (AlbumEvent) this.value;
        if (event instanceof SuccessResult2) {
            // A new EmptyEventF is built for every success, so two successes give two separate
            // posts.
            LiveEventBus.get(EmptyEventF.class).post(new EmptyEventF());
        } else if (event instanceof ErrorResult2) {
            // The activity is used only as the toast's Context and for the string lookup. On
            // success it is not touched.
            Toast.makeText(this.activity, activity.getString(R.string.encryption_error_alert), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
