/*
 * Routes each permission launcher result by the index it was built with: 0 for write storage, 1
 * for media, and any other value for contacts. Each branch ignores the returned map and rechecks
 * the current permission state. It then calls the matching grant hook, or on denial shows a
 * rationale dialog when the system will still prompt, or a settings dialog when it will not.
 */
package app.main

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.async.MediaUtils
import app.model2.PermissionState
import app.ui.showConfirmDialog
import com.brivinor.photoeditor.R

/** 处理 [BasePermissionActivity] 各权限请求的结果，index 区分对应的 launcher。 */
class PermissionResultCallback(
    private val activity: BasePermissionActivity<*>,
    private val index: Int,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        when (index) {
            // writePermissionLauncher
            0 -> {
                // Any state other than Denied counts as granted, so partial access proceeds to
                // onStorageGranted as well.
                val state = MediaUtils.getMediaPermissionState(activity)
                if (state == PermissionState.Denied) {
                    // This returns false when the system will not show the request again, so only
                    // the settings screen can then grant the permission.
                    if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        activity.showStorageRationale(isLegacy = true)
                    } else {
                        activity.showSettingsDialog()
                    }
                } else {
                    activity.onStorageGranted()
                }
            }

            // mediaPermissionLauncher
            1 -> {
                val state = MediaUtils.getMediaPermissionState(activity)
                if (state == PermissionState.Denied) {
                    // Only one permission is tested for a rationale. It matches the first entry
                    // that buildMediaPermissions requests on the same API level.
                    val perm =
                        if (Build.VERSION.SDK_INT >= 33) {
                            "android.permission.READ_MEDIA_IMAGES"
                        } else {
                            "android.permission.READ_EXTERNAL_STORAGE"
                        }
                    if (activity.shouldShowRequestPermissionRationale(perm)) {
                        activity.showStorageRationale(isLegacy = false)
                    } else {
                        activity.showSettingsDialog()
                    }
                } else {
                    // Reached for any non-Denied state, including partial photo selection on API
                    // 34 and above.
                    activity.onMediaGranted()
                }
            }

            // contactsPermissionLauncher
            else -> {
                // Contacts are checked directly, and only two outcomes are possible: Full when
                // granted, Denied otherwise.
                val state =
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            android.Manifest.permission.READ_CONTACTS,
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        PermissionState.Full
                    } else {
                        PermissionState.Denied
                    }
                if (state == PermissionState.Denied) {
                    if (activity.shouldShowRequestPermissionRationale(
                            android.Manifest.permission.READ_CONTACTS,
                        )
                    ) {
                        // The rationale dialog passes task indexes 3 and 0. The settings dialog
                        // below uses 1 and 2, so every button maps to a distinct
                        // ActivityActionTask index.
                        showConfirmDialog(
                            activity,
                            title = R.string.permission_req_title,
                            message = R.string.permission_req_contacts,
                            positive = R.string.pick_image_dialog_custom_popup_camera,
                            onConfirm = ActivityActionTask(activity, 3),
                            onCancel = ActivityActionTask(activity, 0),
                        )
                    } else {
                        showConfirmDialog(
                            activity,
                            title = R.string.dialog_permission_settings_title,
                            message = R.string.permission_denied_contacts,
                            positive = R.string.dialog_open_settings,
                            onConfirm = ActivityActionTask(activity, 1),
                            onCancel = ActivityActionTask(activity, 2),
                        )
                    }
                } else {
                    // Called only when READ_CONTACTS is currently granted.
                    activity.onContactsGranted()
                }
            }
        }
    }
}
