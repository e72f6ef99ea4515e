package app.edit.actions;

import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class LoadFailureHandler extends V4.i_2 implements d5.p_2 {
    public final EditPhotoActivity activity;

    public LoadFailureHandler(EditPhotoActivity editPhotoActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        DialogFragment dialogFragment = this.activity.progressDialog;
        if (dialogFragment != null) {
            // Uses a dismiss that tolerates state loss, since this may run after the activity has
            // saved its instance state.
            dialogFragment.dismissAllowingStateLoss();
        }
        Toast.makeText(this.activity, this.activity.getString(2131952183), Toast.LENGTH_SHORT).show();
        // Order is fixed: close the dialog, show the message, then finish with an error.
        this.activity.finishWithError();
        return P4.n_2.a;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        return new LoadFailureHandler(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFailureHandler) create((Uri) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }
}
