/*
 * Drives the progress dialog of the zip export from a stream of AlbumEvent values, one event per
 * invoke call. LoadingState inflates the progress panel and shows a non-cancelable dialog, and
 * ExportProgress moves the panel's indicator. ErrorResult2 and SuccessResult2 close the dialog,
 * log an analytics event and show a short toast. Any other event only closes the dialog. The
 * dialog and its binding live on the fragment, so a later event reaches a dialog that an earlier
 * event opened.
 */
package app.gallery.delete;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brivinor.photoeditor.R;

import app.analytics.AnalyticsLogger;
import app.binding.ProgressPanelBinding;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.ExportProgress;
import app.model2.LoadingState;
import app.model2.SuccessResult2;

// Shows the zip export progress dialog and reports the export result.
public final class ExportStateDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the dialog and dialogInfo that persist between events.
     */
    public final PhotosFragment fragment;
    /**
     * Event passed to create and read back in invokeSuspend.
     */
    public Object value;

    public ExportStateDialogCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance per event and discards the result of invokeSuspend.
        ExportStateDialogCoroutine kotlin_continuation = (ExportStateDialogCoroutine) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ExportStateDialogCoroutine kotlin_continuation = new ExportStateDialogCoroutine(fragment, completion);
        kotlin_continuation.value = obj;
        return kotlin_continuation;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if the resumed result is a failure, which never happens with the Unit that
        // invoke passes.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) value;
        if (event instanceof LoadingState) {
            // The null check stops a second LoadingState from stacking another dialog on top of
            // the first.
            if (fragment.dialog == null) {
                fragment.dialogInfo = ProgressPanelBinding.inflate(LayoutInflater.from(fragment.getContext()));

                // The binding is stored first so that later ExportProgress events can find the
                // indicator; setCancelable(false) keeps the user from dismissing the dialog while
                // the export runs.
                fragment.dialog = new MaterialAlertDialogBuilder(fragment.requireContext())
                        .setView((ConstraintLayout) fragment.dialogInfo.root)
                        .setCancelable(false)
                        .show();
            }
        } else if (event instanceof ExportProgress) {
            int progress = ((ExportProgress) event).progress;
            ProgressPanelBinding binding = fragment.dialogInfo;
            // A progress event that arrives before any panel exists is dropped instead of failing.
            if (binding != null) {
                LinearProgressIndicator indicator = (LinearProgressIndicator) binding.indicator;
                if (indicator != null) {
                    // The second argument animates the move; for example, a progress of 40 slides
                    // the bar to 40 out of the indicator's maximum.
                    indicator.setProgressCompat(progress, true);
                }
            }
        } else if (event instanceof ErrorResult2) {
            // The dialog is closed before the toast, so the message is not shown over the stuck
            // panel.
            fragment.dismissDialog();
            AnalyticsLogger.getInstance().logEvent("export_zip_failed", null);
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.export_zip_failure);
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        } else if (event instanceof SuccessResult2) {
            fragment.dismissDialog();
            AnalyticsLogger.getInstance().logEvent("export_zip_success", null);
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.export_zip_success);
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        } else {
            // Any unhandled state still closes the dialog, so it cannot stay open and
            // non-cancelable.
            fragment.dismissDialog();
        }
        return kotlin.Unit.INSTANCE;
    }
}
