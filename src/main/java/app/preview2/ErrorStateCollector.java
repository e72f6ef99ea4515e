/*
 * Reacts to each AlbumEvent from a flow: a success removes the current item from the activity, an
 * error shows a long toast with a fixed string resource, and any other event is ignored. invoke
 * builds a fresh copy through create that carries the event, then runs it at once.
 */
package app.preview2;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ErrorStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PhotoPreviewActivity activity;
    
    public Object value;

    public ErrorStateCollector(final PhotoPreviewActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((ErrorStateCollector) create((AlbumEvent) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final ErrorStateCollector coroutine = new ErrorStateCollector(activity, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {
        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // value was set by create; a null or unlisted event type fails both instanceof checks and
        // does nothing.
        final AlbumEvent event = (AlbumEvent) value;

        if (event instanceof SuccessResult2) {
            // No toast on success; only the item is removed.
            activity.removeCurrentItem();

        } else if (event instanceof ErrorResult2) {
            final String message = activity.getString(2131951909);
            // Duration 1 is Toast.LENGTH_LONG; the error carried by the event is not logged in
            // this collector.
            Toast.makeText(activity, message, 1).show();
        }
        return Unit.INSTANCE;
    }
}
