/*
 * Coroutine body that handles the result of a lock or unlock action on the media selection screen.
 * Success shows a hint chosen by the numeric payload and closes the screen with its transition.
 * Failure shows an error toast and keeps the screen open. create stores the event on a fresh
 * instance and invoke runs it.
 */
package app.media.collect;

import android.widget.Toast;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.list.SelectMediasActivity;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class SelectMediasResultCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SelectMediasActivity activity;
    public Object result;

    public SelectMediasResultCollector(SelectMediasActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        SelectMediasResultCollector collector = new SelectMediasResultCollector(activity, continuation);
        collector.result = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {

        // Each event runs on its own instance, so the stored result belongs to one event only.
        return ((SelectMediasResultCollector) create((AlbumEvent) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        AlbumEvent event = (AlbumEvent) result;
        if (event instanceof SuccessResult2) {
            // The payload must be a Number; any other type throws ClassCastException.
            int unlocked = ((Number) ((SuccessResult2) event).data).intValue();
            // A payload of 0 shows the locked hint; any other value, for example 3, shows the
            // unlocked hint.
            Toast.makeText(activity, (unlocked == 0) ? R.string.media_locked_hint : R.string.media_unlocked_hint, Toast.LENGTH_LONG).show();
            // Finishing with the transition lets the shared-element return animation play.
            activity.supportFinishAfterTransition();
        } else if (event instanceof ErrorResult2) {
            // The activity stays open after a failure so the user can try again.
            Toast.makeText(activity, R.string.failed_exec_task, Toast.LENGTH_LONG).show();
        }

        return kotlin.Unit.INSTANCE;
    }
}
