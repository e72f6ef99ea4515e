/*
 * Provides an activity base that owns three multiple-permission launchers, for write storage,
 * media and contacts. Each launcher reports to a PermissionResultCallback built with its own
 * index, which then calls the grant hooks or the rationale and settings dialogs defined here. The
 * launchers are property initialisers, so they are registered during construction, before the
 * activity starts, as registerForActivityResult requires. Subclasses override the open hooks to
 * react to grants or dismissal.
 */
package app.main

import android.os.Build
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.brivinor.photoeditor.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 处理多种权限请求（存储、媒体、联系人）的`Activity`基类。
 */
abstract class BasePermissionActivity<VB : ViewBinding>(
    private val block: (LayoutInflater) -> VB,
) : BaseActivity<VB>(block) {
    /**
     * Index 0 selects the write-storage branch in PermissionResultCallback, 1 the media branch,
     * and 2 the contacts branch.
     */
    private val writePermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this, 0),
        )
    private val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this, 1),
        )
    val contactsPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this, 2),
        )

    /**
     * Returns the same factory that was handed to the BaseActivity constructor.
     */
    override val host: (LayoutInflater) -> VB get() = block

    open fun onMediaGranted() {}

    open fun onStorageGranted() {}

    open fun onContactsGranted() {}
    open fun onPermissionDismissed() {}

    /**
     * On API 34 and above, three permissions are requested, including partial selection through
     * READ_MEDIA_VISUAL_USER_SELECTED. API 33 drops that one, and anything older asks only for
     * READ_EXTERNAL_STORAGE.
     */
    private fun buildMediaPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 34) {
            arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
            )
        } else if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
            )
        } else {
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        }

    fun requestMediaPermissions() {
        mediaPermissionLauncher.launch(buildMediaPermissions())
    }

    fun requestStoragePermission() {
        // On API 29 and above, no write permission is requested and onStorageGranted runs at once,
        // synchronously.
        if (Build.VERSION.SDK_INT >= 29) {
            onStorageGranted()
        } else {
            requestWritePermission()
        }
    }

    fun requestWritePermission() {
        writePermissionLauncher.launch(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
    }

    /**
     * isLegacy picks the write-permission message used after a WRITE_EXTERNAL_STORAGE denial.
     * Otherwise the media message is shown.
     */
    fun showStorageRationale(isLegacy: Boolean) {
        val messageRes =
            if (isLegacy) {
                R.string.dialog_storage_permission_write_message
            } else {
                R.string.dialog_storage_permission_message
            }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_req_title)
            .setMessage(messageRes)
            .setPositiveButton(
                R.string.pick_image_dialog_custom_popup_camera,
                ActivityDialogClickListener(this, 0),
            ).setNegativeButton(
                R.string.action_cancel,
                ActivityDialogClickListener(this, 1),
            ).show()
    }

    fun showSettingsDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_permission_settings_title)
            .setMessage(R.string.dialog_permission_settings_message)
            .setPositiveButton(
                R.string.dialog_open_settings,
                ActivityDialogClickListener(this, 2),
            ).setNegativeButton(
                R.string.action_cancel,
                ActivityDialogClickListener(this, 3),
            ).show()
    }
}
