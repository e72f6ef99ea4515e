/*
 * Coroutine block that shows a circular loading dialog on the edit screen. It stores the dialog in
 * the activity's progressDialog field, where LoadFailureHandler later finds and dismisses it. The
 * FlowCollector argument it is invoked with is ignored.
 */
package app.edit.actions;

import app.dialog.CircleLoadingDialogFragment;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class LoadingDialogShower extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EditPhotoActivity activity;

    public LoadingDialogShower(EditPhotoActivity editPhotoActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CircleLoadingDialogFragment newInstance = new CircleLoadingDialogFragment();
        // Each run creates a new dialog and overwrites progressDialog, so only the latest dialog
        // can be reached for dismissal.
        newInstance.show(this.activity.getSupportFragmentManager(), "LoadingDialog");
        this.activity.progressDialog = newInstance;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The argument is dropped, so each instance depends only on the activity.
        return new LoadingDialogShower(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingDialogShower) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
