/*
 * Asks for media and contacts permissions for a subclass and reacts to the result. A grant calls
 * the matching open hook; a denial shows either a rationale dialog that can ask again or a dialog
 * that leads to the system settings. Both launchers are registered with the fragment, and their
 * callbacks run only after something launches them with a permission array.
 */
package app.main

import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.async.MediaUtils
import app.model2.PermissionState
import com.brivinor.photoeditor.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Fragment counterpart of [BasePermissionActivity]: media and contacts permission requests with
 * the same rationale and settings dialogs. Button actions go through FragmentDialogClickListener
 * (0 open settings, 1 dismiss, 2 ask for media again) and FragmentActionTask (0/2 toast, 1 ask for
 * contacts, 3 open settings).
 */
abstract class PermissionFragment<VB : ViewBinding>(
    block: (LayoutInflater, ViewGroup?, Boolean) -> VB?,
) : BaseFragment<VB>(block) {
    /** Registered while the fragment is constructed, as registerForActivityResult requires. */
    @JvmField
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The callback ignores the result map and asks MediaUtils for the current state
            // instead. Only Denied leads to a dialog, and any other state goes to onMediaGranted.
            if (MediaUtils.getMediaPermissionState(requireContext()) == PermissionState.Denied) {
                // From API 33 image access is READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE,
                // so the rationale check has to name the permission of the running API level.
                val perm =
                    if (Build.VERSION.SDK_INT >= 33) {
                        "android.permission.READ_MEDIA_IMAGES"
                    } else {
                        "android.permission.READ_EXTERNAL_STORAGE"
                    }
                // Returns true when the user refused but can still be asked. It returns false
                // after a permanent refusal, when the settings screen is the only way left.
                if (shouldShowRequestPermissionRationale(perm)) {
                    showStorageRationale()
                } else {
                    showSettingsDialog()
                }
            } else {
                onMediaGranted()
            }
        }

    /**
     * Follows the same pattern as the media launcher, but it checks READ_CONTACTS itself instead
     * of asking MediaUtils.
     */
    @JvmField
    val contactsPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val granted =
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_CONTACTS,
                ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                // Contacts can still be requested, so the dialog offers to ask again. Otherwise
                // the else branch offers the settings screen, because a new request would not show
                // the system prompt.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
                    showConfirmDialog(
                        R.string.permission_req_title,
                        R.string.permission_req_contacts,
                        R.string.pick_image_dialog_custom_popup_camera,
                        FragmentActionTask(this, 1),
                        FragmentActionTask(this, 0),
                    )
                } else {
                    showConfirmDialog(
                        R.string.dialog_permission_settings_title,
                        R.string.permission_denied_contacts,
                        R.string.dialog_open_settings,
                        FragmentActionTask(this, 3),
                        FragmentActionTask(this, 2),
                    )
                }
            } else {
                onContactsGranted()
            }
        }

    /**
     * Called from the launcher callbacks once access is granted. Both hooks do nothing unless a
     * subclass overrides them.
     */
    open fun onMediaGranted() {}

    open fun onContactsGranted() {}

    /**
     * Shown when media access was refused but can still be requested. Its positive button asks for
     * media again, and cancel only dismisses the dialog.
     */
    fun showStorageRationale() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.permission_req_title)
            .setMessage(R.string.dialog_storage_permission_message)
            .setPositiveButton(
                R.string.pick_image_dialog_custom_popup_camera,
                FragmentDialogClickListener(this, 2),
            ).setNegativeButton(
                R.string.action_cancel,
                FragmentDialogClickListener(this, 1),
            ).show()
    }

    /**
     * Shown after a permanent media refusal. Its positive button opens the settings, and cancel
     * only dismisses the dialog.
     */
    fun showSettingsDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_permission_settings_title)
            .setMessage(R.string.dialog_permission_settings_message)
            .setPositiveButton(
                R.string.dialog_open_settings,
                FragmentDialogClickListener(this, 0),
            ).setNegativeButton(
                R.string.action_cancel,
                FragmentDialogClickListener(this, 1),
            ).show()
    }
}
