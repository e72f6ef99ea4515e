/*
 * Suspend block run with the Uri of a saved slideshow video. It logs the Uri, dismisses the
 * activity's loading dialog while the activity is still alive, and clears that dialog reference.
 * It then shows a saved toast and records a success analytics event. create copies the Uri into a
 * new instance, and invoke runs that instance at once.
 */
package app.slideshow.support;

import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsLogger;
import app.logging.Logger;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SaveSuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final SlideshowActivity this$0;

    public SaveSuccessHandler(SlideshowActivity slideshowActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = slideshowActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        SaveSuccessHandler saveSuccessHandler = new SaveSuccessHandler(this.this$0, continuation);
        saveSuccessHandler.L$0 = obj;
        return saveSuccessHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Uri, or this cast throws ClassCastException.
        SaveSuccessHandler saveSuccessHandler = (SaveSuccessHandler) create((Uri) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveSuccessHandler.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Uri it = (Uri) this.L$0;
        Logger.log("Save slideshow video success: " + it);
        SlideshowActivity slideshowActivity = this.this$0;
        // Dismissal is skipped on a finishing or destroyed activity, but the reference below is
        // cleared either way, so no stale dialog is kept.
        if (!slideshowActivity.isFinishing() && !slideshowActivity.isDestroyed()) {
            DialogFragment dialogFragment = slideshowActivity.loadingDialog;
            if (dialogFragment != null) {
                // dismissAllowingStateLoss still works after the activity's state has been saved,
                // where a plain dismiss would throw.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        slideshowActivity.loadingDialog = null;
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(slideshowActivity, slideshowActivity.getString(R.string.export_video_saved), 0).show();
        AnalyticsLogger.getInstance().logEvent("event_slideshow_save_success", null);
        return Unit.INSTANCE;
    }
}
