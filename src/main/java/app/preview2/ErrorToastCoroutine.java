/*
 * Handles each AlbumEvent as a success or error switch: success removes the current item and shows
 * a short confirmation toast, while error prints the attached throwable's stack trace and shows a
 * short failure toast. Other events return without effect. Each call to invoke makes a new
 * instance through create, so the event travels in its own value field.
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

public final class ErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PhotoPreviewActivity activity;
    
    public Object value;

    public ErrorToastCoroutine(final PhotoPreviewActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }
    
    public final Object invoke(final Object value, final Object completion) {
        return ((ErrorToastCoroutine) create((AlbumEvent) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final ErrorToastCoroutine coroutine = new ErrorToastCoroutine(activity, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {
        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A null value matches neither branch.
        final AlbumEvent event = (AlbumEvent) value;

        if (event instanceof SuccessResult2) {
            // Removal happens first; the toast only reports what has already changed.
            activity.removeCurrentItem();
            final String message = activity.getString(2131952173);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, message, 0).show();
        } else if (event instanceof ErrorResult2) {
            ((ErrorResult2) event).error.printStackTrace();
            final String message = activity.getString(2131952172);
            Toast.makeText(activity, message, 0).show();
        }
        return Unit.INSTANCE;
    }
}
