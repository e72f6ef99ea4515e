/*
 * Handles a dialog button for a PermissionFragment by the id fixed at construction; every branch
 * dismisses the dialog, then id 0 opens the app's system settings, id 2 requests media read
 * permissions, and 1 or any other id does nothing more.
 */
package app.main;

import android.content.DialogInterface;
import android.os.Build;

import app.async.ImageUtils;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final PermissionFragment fragment;

    public FragmentDialogClickListener(PermissionFragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0:
                dialog.dismiss();
                ImageUtils.openAppSettings(this.fragment.requireContext());
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                PermissionFragment permissionFragment = this.fragment;
                String[] mediaPermissions;
                // SDK 34 and up asks for images, video and user-selected visual media; 33 asks for
                // images and video; older releases ask for the single external storage read
                // permission. For example on SDK 33 the array has two entries.
                if (Build.VERSION.SDK_INT >= 34) {
                    mediaPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                } else {
                    mediaPermissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                permissionFragment.mediaPermissionLauncher.launch(mediaPermissions);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
