/*
 * Coroutine body that reacts to an album event on the media list screen. Success leaves selection
 * mode, shows a toast chosen by the numeric result and reloads the media. Failure only shows an
 * error toast. create stores the event on a fresh instance and invoke runs it immediately.
 */
package app.media.collect;

import android.widget.Toast;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.list.MediaListActivity;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

public final class MediaListMessageCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaListActivity activity;
    public Object value;

    public MediaListMessageCollector(MediaListActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        MediaListMessageCollector collector = new MediaListMessageCollector(activity,continuation);
        // The event is kept untyped here and cast to AlbumEvent when the body runs.
        collector.value = object;
        return collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A fresh instance per event means a later event never sees an earlier one.
        return ((MediaListMessageCollector) create((AlbumEvent) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons singletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        AlbumEvent event = (AlbumEvent) value;
        if (event instanceof SuccessResult2) {
            // Selection mode is switched before the toast and reload, so the reloaded list is
            // shown outside selection mode.
            activity.toggleSelectionMode();
            // The success payload must be a Number; any other type throws ClassCastException here.
            int code = ((Number) ((SuccessResult2) event).data).intValue();
            // A code of 0 shows the empty message and reloads the list. Any other code shows
            // success and reloads the list.
            if (code == 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.index_media_empty), Toast.LENGTH_SHORT).show();
                activity.loadMedia();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.index_media_success), Toast.LENGTH_SHORT).show();
                activity.loadMedia();
            }
        } else if (event instanceof ErrorResult2) {
            // Failures use a long toast and leave selection mode and the list untouched.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_exec_task), Toast.LENGTH_LONG).show();
        }

        return kotlin.Unit.INSTANCE;
    }
}
