/*
 * Coroutine body that handles an album event for the media list. Success leaves selection mode,
 * reloads the media and, when the result's extra field is 0, offers an undo snackbar. Failure
 * shows a long toast. create keeps the event on a new instance and invoke runs it at once.
 */
package app.media.collect;

import android.widget.Toast;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class MediaListResultCollector2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaListActivity activity;
    public Object value;

    public MediaListResultCollector2(MediaListActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        MediaListResultCollector2 collector = new MediaListResultCollector2(activity,continuation);
        collector.value = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A new instance per event keeps each event's value separate.
        return ((MediaListResultCollector2) create((AlbumEvent) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        AlbumEvent result = (AlbumEvent) value;
        if (result instanceof SuccessResult2) {
            // Selection mode is left before reloading, so the refreshed list is not shown with a
            // stale selection.
            activity.toggleSelectionMode();
            activity.loadMedia();
            // The undo snackbar appears only when extra is exactly 0; any other value reloads
            // without offering undo.
            if (((SuccessResult2) result).extra == 0) {
                activity.showUndoSnackbar();
            }
        } else if (result instanceof ErrorResult2) {
            // On failure the list is not reloaded and selection mode stays on.
            Toast.makeText(activity.getApplicationContext(), activity.getString(2131951909), Toast.LENGTH_LONG).show();
        }

        return kotlin.Unit.INSTANCE;
    }
}
