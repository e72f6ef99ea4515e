/*
 * Handles result events on the media list screen in the same shape as the other collectors here,
 * with its own pair of messages. SuccessResult2 ends selection mode, calls handleLoadingResult and
 * shows a success toast. ErrorResult2 prints its stack trace and shows a failure toast. Every
 * other event passes silently. Each event is handled by a fresh instance whose value create has
 * set.
 */
package app.media.collect;

import android.widget.Toast;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

import com.brivinor.photoeditor.ui.list.MediaListActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MediaListResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public final MediaListActivity activity;

    public MediaListResultCollector(final MediaListActivity mediaListActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = mediaListActivity;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final MediaListResultCollector collector = new MediaListResultCollector(this.activity, continuation);
        collector.value = o;
        return collector;
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        // A non-AlbumEvent argument fails this cast with ClassCastException before any handling
        // runs.
        final MediaListResultCollector collector = (MediaListResultCollector) create((AlbumEvent) o, (Continuation) obj);
        final Unit result = Unit.INSTANCE;
        collector.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AlbumEvent albumEvent = (AlbumEvent) this.value;
        final boolean succeeded = albumEvent instanceof SuccessResult2;
        final MediaListActivity activity = this.activity;
        if (succeeded) {
            int flag = MediaListActivity.MEDIA_LIST_FLAG;
            // Selection mode is exited before handleLoadingResult runs, and both happen before the
            // toast is shown.
            activity.exitSelectionMode();
            activity.handleLoadingResult();
            Toast.makeText(activity.getApplicationContext(), activity.getString(2131952320), Toast.LENGTH_SHORT).show();
        } else if (albumEvent instanceof ErrorResult2) {
            ((ErrorResult2) albumEvent).error.printStackTrace();
            // Printing is the only error handling; the lambda completes normally, so a failure
            // does not throw out of it.
            Toast.makeText(activity.getApplicationContext(), activity.getString(2131952104), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
