/*
 * Coroutine block that aborts the edit screen. It closes the progress dialog if one is held, shows
 * a short toast from a string resource and ends the activity through finishWithError. The Uri
 * argument is accepted but not kept, since create builds the instance from the activity alone.
 */
package app.edit.actions;

import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class LoadFailureHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EditPhotoActivity activity;

    public LoadFailureHandler(EditPhotoActivity editPhotoActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The field is null when no loading dialog was stored. dismissAllowingStateLoss avoids an
        // exception if the activity has already saved its state.
        DialogFragment dialogFragment = this.activity.progressDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        Toast.makeText(this.activity, this.activity.getString(2131952183), Toast.LENGTH_SHORT).show();
        this.activity.finishWithError();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadFailureHandler(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFailureHandler) create((Uri) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
