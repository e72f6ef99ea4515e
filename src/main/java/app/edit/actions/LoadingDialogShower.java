package app.edit.actions;

import app.dialog.CircleLoadingDialogFragment;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class LoadingDialogShower extends V4.i_2 implements d5.p_2 {
    public final EditPhotoActivity activity;

    public LoadingDialogShower(EditPhotoActivity editPhotoActivity, T4.c_2 continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        CircleLoadingDialogFragment newInstance = new CircleLoadingDialogFragment();
        // Shown under the tag "LoadingDialog" and stored on the activity, so later steps can
        // dismiss it.
        newInstance.show(this.activity.getSupportFragmentManager(), "LoadingDialog");
        this.activity.progressDialog = newInstance;
        return P4.n_2.a;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        // The incoming value is not kept. Only the activity is captured.
        return new LoadingDialogShower(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingDialogShower) create((r5.h_2) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }
}
