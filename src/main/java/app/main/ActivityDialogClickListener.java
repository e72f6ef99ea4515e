/*
 * Handles a dialog button for a BasePermissionActivity, choosing the action by the id fixed at
 * construction; every branch dismisses the dialog first, then id 0 requests media permissions
 * again, 2 opens the app's system settings, and 1 or any other id calls onPermissionDismissed.
 */
package app.main;

import android.content.DialogInterface;

import app.async.ImageUtils;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final BasePermissionActivity activity;

    public ActivityDialogClickListener(BasePermissionActivity basePermissionActivity, int i) {
        this.id = i;
        this.activity = basePermissionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0:
                dialog.dismiss();
                this.activity.requestMediaPermissions();
                return;
            case 1:
                dialog.dismiss();
                this.activity.onPermissionDismissed();
                return;
            case 2:
                dialog.dismiss();
                ImageUtils.openAppSettings(this.activity);
                return;
            default:
                dialog.dismiss();
                this.activity.onPermissionDismissed();
                return;
        }
    }
}
