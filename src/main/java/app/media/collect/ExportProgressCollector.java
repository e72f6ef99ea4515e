/*
 * Drives a modal export progress dialog on the media list activity from a stream of album events.
 * A LoadingState builds the dialog once, and ExportProgress events move its indicator. Every other
 * event closes the dialog and clears the activity's dialog and binding fields. Error and success
 * events also log an analytics event and show a short toast. The dialog and its panel binding live
 * on the activity, so a progress event that arrives before any loading event is dropped because
 * the binding is still null.
 */
package app.media.collect;

import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsLogger;
import app.binding.ProgressPanelBinding;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.ExportProgress;
import app.model2.LoadingState;
import app.model2.SuccessResult2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.brivinor.photoeditor.ui.list.MediaListActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend lambda: the activity is fixed at construction, and each event travels in
 * value on a fresh copy made by create.
 */
public final class ExportProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The event being handled; create sets it on the new copy before invokeSuspend reads it.
     */
    public Object value;

    public final MediaListActivity activity;

    public ExportProgressCollector(final MediaListActivity mediaListActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = mediaListActivity;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // A new instance per event means no two events share the value field.
        final ExportProgressCollector collector = new ExportProgressCollector(this.activity, continuation);
        collector.value = o;
        return collector;
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        // The first argument is cast to AlbumEvent, so a non-event value fails here with
        // ClassCastException. The body has no suspension point, so it runs to the end and Unit is
        // returned directly.
        final ExportProgressCollector collector = (ExportProgressCollector) create((AlbumEvent) o, (Continuation) obj);
        final Unit result = Unit.INSTANCE;
        collector.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; invoke always passes Unit here.
        ResultKt.throwOnFailure(result);
        final AlbumEvent mediaEvent = (AlbumEvent) this.value;
        final boolean loading = mediaEvent instanceof LoadingState;
        final MediaListActivity activity = this.activity;
        if (loading) {
            // The null check stops repeated loading events from stacking a second dialog; the
            // first one stays until a terminal event clears the field.
            if (activity.dialog == null) {
                // The panel binding is kept on the activity so that later progress events can
                // reach its indicator.
                final ProgressPanelBinding pendingRequest = activity.pendingRequest = ProgressPanelBinding.inflate(LayoutInflater.from(activity));
                // Not cancelable, so back presses and outside taps do not close it; only the
                // branches below dismiss it.
                activity.dialog = new MaterialAlertDialogBuilder(activity).setView((ConstraintLayout) pendingRequest.root)
                        .setCancelable(false).show();
            }
        } else if (mediaEvent instanceof ExportProgress) {
            final ProgressPanelBinding pendingRequest2 = activity.pendingRequest;
            // With no dialog built yet the binding is null and the progress value is skipped
            // without error.
            if (pendingRequest2 != null) {
                ((LinearProgressIndicator) pendingRequest2.indicator).setProgressCompat(((ExportProgress) mediaEvent).progress, true);
            }
        } else {
            final boolean failed = mediaEvent instanceof ErrorResult2;
            final AnalyticsLogger tracker = AnalyticsLogger.getInstance();
            if (failed) {
                final AppCompatDialog dialog = activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Clearing both fields lets the next loading event build a fresh dialog and turns
                // later progress events into no-ops.
                activity.dialog = null;
                activity.pendingRequest = null;
                tracker.logEvent("export_zip_failed", null);
                Toast.makeText(activity.getApplicationContext(), activity.getString(2131952348), Toast.LENGTH_SHORT).show();
            } else if (mediaEvent instanceof SuccessResult2) {
                final AppCompatDialog dialog2 = activity.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                activity.dialog = null;
                activity.pendingRequest = null;
                tracker.logEvent("export_zip_success", null);
                Toast.makeText(activity.getApplicationContext(), activity.getString(2131952349), Toast.LENGTH_SHORT).show();
            } else {
                // Any other event type still tears the dialog down, but logs nothing and shows no
                // toast.
                final AppCompatDialog dialog3 = activity.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                activity.dialog = null;
                activity.pendingRequest = null;
            }
        }
        return Unit.INSTANCE;
    }
}
