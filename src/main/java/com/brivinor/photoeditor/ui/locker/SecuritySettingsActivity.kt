package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.launchRepeatedOnStarted
import kotlinx.coroutines.launch
import app.album.ConfigUpdateLambda
import app.album.ConfigViewModel
import app.album2.MenuItemData
import app.editor.ActionHandler
import app.locker.ui.SecurityBaseActivity
import app.locker.ui.securitySettingsLoader
import app.image.PopupMenuWindow
import app.settings.CropMode as LockType
import app.editor.views.SettingItemClickListener
import kotlin.math.roundToInt

/**
 * 安全设置 Activity
 * 切换照片锁 / 修改密码 / 切换 PIN • 图案
 */
@AndroidEntryPoint
class SecuritySettingsActivity : SecurityBaseActivity(), SettingItemClickListener {

    val securityViewModel: ConfigViewModel by viewModels()

    override fun initView() {}

    override fun setupInsets() {
        super.setupInsets()
        // Goes through the back dispatcher so any registered back callbacks still run.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.biometricItem.setOnSettingItemActionListener(this)
        binding.securityQuestionItem.setOnSettingItemActionListener(this)
        binding.resetPasswordItem.setOnSettingItemActionListener(this)
        binding.lockTypeItem.setOnSettingItemActionListener(this)
    }

    override fun onPostSetup() {
        // Keeps lockState, the biometric switch and the lock-type subtitle in step with the store.
        launchRepeatedOnStarted(this) { securitySettingsLoader(this) }
    }

    override fun isLockerEnabled(): Boolean = true

    override fun onSettingItemClick(view: View) {
        when (view.id) {
            R.id.item_security_question -> startActivity(Intent(this, SetSecurityQuestionActivity::class.java).putExtra("key_is_reset_security_question", true))
            R.id.item_biometric -> {
                // The requested state is the opposite of the stored one. The switch updates once
                // the store emits the new value.
                val biometricEnabled = lockState?.enableBiometricLock != true
                val viewModel = securityViewModel
                viewModel.viewModelScope.launch { ConfigUpdateLambda(viewModel, biometricEnabled)() }
            }
            R.id.item_lock_type -> { // PIN / 图案
                val menuOptions = mutableListOf(
                    MenuItemData(getString(R.string.enter_pin)),
                    MenuItemData(getString(R.string.enter_pattern))
                )
                // Preselects the current lock type. PIN is shown as selected when lockState is null
                // or the type is anything but PATTERN.
                val selectedIndex = if (lockState?.lockType == LockType.PATTERN) 1 else 0
                // Converts -4 dp vertical and 16 dp horizontal offsets to pixels for the popup
                // position.
                val offsetY = (Resources.getSystem().displayMetrics.density * -4).roundToInt()
                val offsetX = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                // The callback receives the chosen position: 0 is PIN, 1 PATTERN. A type other than
                // the current one opens the lock screen to enter a code of the new type.
                @Suppress("UNCHECKED_CAST")
                val onSelectedAction = ActionHandler(this, 6) as (MenuItemData, Int) -> Any?
                PopupMenuWindow(
                    this,
                    view,
                    menuOptions,
                    onSelectedAction,
                    offsetX,
                    offsetY,
                    gravity = 8388611,
                    selectedPosition = selectedIndex,
                ).show()
            }
            // The PIN flag is true only when the current type is PIN, so it is false when
            // lockState is null.
            R.id.item_change_password -> Intent(this, SetLockerActivity::class.java).apply {
                putExtra("key_locker_set_mode", 2)
                putExtra("key_locker_pin_mode", lockState?.lockType == LockType.PIN)
                putExtra("key_is_initialize_locker", false)
            }.run(::startActivity)
        }
    }
}
