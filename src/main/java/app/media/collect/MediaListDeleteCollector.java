/*
 * Reacts to result events on the media list screen. On SuccessResult2 it leaves selection mode,
 * runs the activity's handleLoadingResult and shows a confirmation toast. On ErrorResult2 it
 * prints the stack trace and shows a failure toast. Every other event type, loading states
 * included, is ignored. create stores each event in value on a fresh instance, and invokeSuspend
 * reads it without suspending.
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

public final class MediaListDeleteCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public final MediaListActivity activity;

    public MediaListDeleteCollector(final MediaListActivity mediaListActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = mediaListActivity;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final MediaListDeleteCollector deleteCollector = new MediaListDeleteCollector(this.activity, continuation);
        deleteCollector.value = o;
        return deleteCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        // The cast to AlbumEvent fails with ClassCastException for any other argument type.
        final MediaListDeleteCollector deleteCollector = (MediaListDeleteCollector) create((AlbumEvent) o, (Continuation) obj);
        final Unit result = Unit.INSTANCE;
        deleteCollector.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        final AlbumEvent albumEvent = (AlbumEvent) this.value;
        final boolean succeeded = albumEvent instanceof SuccessResult2;
        final MediaListActivity activity = this.activity;
        if (succeeded) {
            int flag = MediaListActivity.MEDIA_LIST_FLAG;
            // Order on success: selection mode ends first, then the activity's result handling,
            // then the toast.
            activity.exitSelectionMode();
            activity.handleLoadingResult();
            Toast.makeText
                (
                    activity.getApplicationContext(),
                    activity.getString(2131952173),
                    Toast.LENGTH_SHORT
                ).show();
        } else if (albumEvent instanceof ErrorResult2) {
            ((ErrorResult2) albumEvent).error.printStackTrace();
            // The error is only printed, not rethrown, so this lambda still returns Unit normally.
            Toast.makeText
                (activity.getApplicationContext(), activity.getString(2131952172), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
