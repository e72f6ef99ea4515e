/*
 * Each emitted AlbumEvent runs a fresh copy of this coroutine body made by create; invokeSuspend
 * branches on the event's type and works through the activity's loadingDialog field, which it both
 * sets and reads. A LoadingState has to come before the result events for there to be a dialog to
 * dismiss; without one, the null checks leave the toasts as the only effect.
 */
package app.preview2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.dialog.LoadingDialogFragment;
import app.model2.AlbumEvent;
import app.model2.AlbumStateEvent;
import app.model2.ErrorResult2;
import app.model2.LoadingState;
import app.model2.SuccessResult2;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Drives the loading dialog and the result toasts for an album operation. LoadingState opens the
 * dialog, AlbumStateEvent closes it, and the result events toast and close it too.
 */
public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PhotoPreviewActivity activity;
    public Object value;

    public LoadingStateCollector(final PhotoPreviewActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((LoadingStateCollector) create((AlbumEvent) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final var coroutine = new LoadingStateCollector(activity, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {
        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        final var event = (AlbumEvent) value;

        if (event instanceof LoadingState) {
            // A new dialog is made for each LoadingState, and activity.loadingDialog now points to
            // it, so later dismissals reach only the newest dialog.
            final LoadingDialogFragment dialog = new LoadingDialogFragment();
            
            final Bundle bundle = new Bundle();
            bundle.putString("loading_text", null);
            dialog.setArguments(bundle);
            activity.loadingDialog = dialog;
            // The reference is stored before show, so a result event handled after this point
            // finds it; the dialog is added under the tag LoadingDialog.
            dialog.show(activity.getSupportFragmentManager(), "LoadingDialog");
        } else if (event instanceof SuccessResult2) {
            final String string = activity.getString(2131952231);
            // 1 is Toast.LENGTH_LONG.
            int duration = 1;
            Toast.makeText(activity, string, duration).show();
        } else if (event instanceof ErrorResult2) {
            ((ErrorResult2) event).error.printStackTrace();
            final String string = activity.getString(2131952227);
            int duration = 1;
            Toast.makeText(activity, string, duration).show();
        } else if (event instanceof AlbumStateEvent) {
            final DialogFragment dialog = activity.loadingDialog;
            if (dialog != null) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would
                // throw after the activity has saved its state.
                dialog.dismissAllowingStateLoss();
            }
        }
        // Runs after the branch above, so a success or error both toasts and dismisses; the field
        // is not cleared, so a later dismiss reaches the same dialog again.
        if ((event instanceof SuccessResult2 || event instanceof ErrorResult2) && activity.loadingDialog != null) {
            activity.loadingDialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
