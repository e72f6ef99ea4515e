/*
 * Coroutine body that updates MakeGifActivity's progress dialog for one AlbumEvent. create puts
 * the event on a fresh instance, and invoke runs that instance at once, since the body never
 * suspends. A loading event builds the dialog once and a progress event moves its bar. Error and
 * success events dismiss the dialog and clear it, then show a toast or finish the activity, and
 * any other event only dismisses and clears. All state involved is the activity's progressDialog
 * and binding2 fields, which this code reads and resets.
 */
package app.gif;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.ExportProgress;
import app.model2.LoadingState;
import app.model2.SuccessResult2;
import app.binding.ProgressPanelBinding;
import kotlin.Unit;

import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brivinor.photoeditor.ui.gif.MakeGifActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Updates the progress dialog of {@link MakeGifActivity} for each {@link AlbumEvent}.
 */
public final class DialogStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance built with the constructor alone has a null event, matches
     * none of the instanceof checks and takes the final clear-only branch.
     */
    public Object event;
    public final MakeGifActivity activity;

    public DialogStateCoroutine(MakeGifActivity makeGifActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = makeGifActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DialogStateCoroutine dialogStateCoroutine = new DialogStateCoroutine(this.activity, continuation);
        dialogStateCoroutine.event = obj;
        return dialogStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not an AlbumEvent fails here with a ClassCastException.
        DialogStateCoroutine dialogStateCoroutine = (DialogStateCoroutine) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored because it is always Unit.INSTANCE.
        dialogStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception carried by a failed resume result before any UI work.
        ResultKt.throwOnFailure(obj);
        AlbumEvent albumEvent = (AlbumEvent) this.event;
        if (albumEvent instanceof LoadingState) {
            // The null check keeps repeated loading events from stacking a second dialog on the
            // first.
            if (this.activity.progressDialog == null) {
                this.activity.binding2 = ProgressPanelBinding.inflate(LayoutInflater.from(this.activity));
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so only a later event can close it.
                this.activity.progressDialog = new MaterialAlertDialogBuilder(this.activity).setView((ConstraintLayout) this.activity.binding2.root).setCancelable(false).show();
            }
        } else if (albumEvent instanceof ExportProgress) {
            ProgressPanelBinding progressPanelBinding = this.activity.binding2;
            // Progress that arrives before any loading event, while binding2 is null, is dropped,
            // and a non-null binding animates its bar to the new value.
            if (progressPanelBinding != null) {
                ((LinearProgressIndicator) progressPanelBinding.indicator).setProgressCompat(((ExportProgress) albumEvent).progress, true);
            }
        } else if (albumEvent instanceof ErrorResult2) {
            AppCompatDialog appCompatDialog = this.activity.progressDialog;
            if (appCompatDialog != null) {
                appCompatDialog.dismiss();
            }
            // Clearing both fields lets a later loading event build a new dialog instead of
            // reusing a dismissed one.
            this.activity.progressDialog = null;
            this.activity.binding2 = null;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, 2131952104, 0).show();
        } else if (albumEvent instanceof SuccessResult2) {
            AppCompatDialog appCompatDialog2 = this.activity.progressDialog;
            if (appCompatDialog2 != null) {
                appCompatDialog2.dismiss();
            }
            this.activity.progressDialog = null;
            this.activity.binding2 = null;
            // Success closes the whole GIF screen after the dialog is gone.
            this.activity.finish();
        } else {
            AppCompatDialog appCompatDialog3 = this.activity.progressDialog;
            if (appCompatDialog3 != null) {
                appCompatDialog3.dismiss();
            }
            this.activity.progressDialog = null;
            // Unmatched events, null included, reset the dialog state without a toast or finishing
            // the activity.
            this.activity.binding2 = null;
        }
        return Unit.INSTANCE;
    }
}
