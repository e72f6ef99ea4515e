/*
 * Zero-argument callback for the video crop screen; its mode picks the action. Mode 0 builds a
 * TransformTask tied to the activity's lifecycle scope. Any other mode closes the progress dialog
 * and finishes the activity.
 */
package app.edit.actions;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import app.export.TransformTask;

import com.brivinor.photoeditor.ui.edit.VideoCropActivity;

public final class VideoCropAction implements kotlin.jvm.functions.Function0 {
    public final VideoCropActivity activity;
    public final int mode;

    public VideoCropAction(VideoCropActivity videoCropActivity, int mode) {
        this.mode = mode;
        this.activity = videoCropActivity;
    }

    @Override
    public final Object invoke() {
        VideoCropActivity videoCropActivity = this.activity;
        switch (mode) {
            case 0:
                int defaultValue = VideoCropActivity.DEFAULT_VALUE;
                // The task receives the activity, its lifecycle scope and a VideoCropCallback in
                // mode 2.
                return new TransformTask(videoCropActivity, LifecycleOwnerKt.getLifecycleScope(videoCropActivity), new VideoCropCallback(videoCropActivity, 2));
            default:
                int defaultValue2 = VideoCropActivity.DEFAULT_VALUE;
                // Skipped once the activity is destroyed, so the dialog and finish calls never run
                // on a dead activity; Unit is returned either way.
                if (!videoCropActivity.isDestroyed()) {
                    AppCompatDialog appCompatDialog = videoCropActivity.progressDialog;
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                    }
                    videoCropActivity.supportFinishAfterTransition();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
