package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import android.content.res.Resources
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.materialswitch.MaterialSwitch
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.launchOnLifecycle
import kotlinx.coroutines.launch
import app.locker.ui.SecurityBaseActivity
import lockervm.SecuritySettingsViewModel
import menu.MenuOption
import app.image.PopupMenuWindow
import app.settings.CropMode as LockType
import settings.OnSettingItemActionListener
import kotlin.math.roundToInt

/**
 * 安全设置 Activity
 * 切换照片锁 / 修改密码 / 切换 PIN • 图案
 */
@AndroidEntryPoint
class SecuritySettingsActivity : SecurityBaseActivity(), OnSettingItemActionListener {

    private val securityViewModel: SecuritySettingsViewModel by viewModels()

    override fun initView() {}

    override fun setupInsets() {
        super.setupInsets()
        // Goes through the back dispatcher so any registered back callbacks still run.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.lockSwitchItem.setOnSettingItemActionListener(this)
        binding.securityQuestionItem.setOnSettingItemActionListener(this)
        binding.resetPasswordItem.setOnSettingItemActionListener(this)
        binding.lockTypeItem.setOnSettingItemActionListener(this)
    }

    override fun onPostSetup() {
        launchOnLifecycle {
            securityViewModel.lockEnabledFlow.collect { enabled ->
                (binding.lockSwitchItem.itemBinding.switchView as MaterialSwitch).isChecked = enabled
            }
        }
    }

    override fun isLockerEnabled(): Boolean = true

    override fun onSettingItemClick(view: View) {
        when (view.id) {
            R.id.settingsItem_resetSecurityQuestion -> startActivity(Intent(this, SetSecurityQuestionActivity::class.java).putExtra("key_is_reset_security_question", true))
            R.id.settingsItem_autoLockEnabled -> {
                // The requested state is the opposite of what the switch shows. The switch updates
                // once lockEnabledFlow emits the stored value.
                val autoLockEnabled = !(binding.lockSwitchItem.itemBinding.switchView as MaterialSwitch).isChecked
                val viewModel = securityViewModel
                viewModel.viewModelScope.launch { viewModel.setLockEnabled(autoLockEnabled) }
            }
            R.id.settingsItem_autoLockType -> { // PIN / 图案
                val menuOptions = listOf(
                    MenuOption(LockType.PIN.number, 120, getString(R.string.enter_pin), true, false),
                    MenuOption(LockType.PATTERN.number, 120, getString(R.string.enter_pattern), true, false)
                )
                // Preselects the current lock type. PIN is shown as selected when securityProfile
                // is null or the type is anything but PATTERN.
                val selectedIndex = if (securityProfile?.lockType == LockType.PATTERN) 1 else 0
                // Converts -4 dp vertical and 16 dp horizontal offsets to pixels for the popup
                // position.
                val offsetY = (Resources.getSystem().displayMetrics.density * -4 + 0.5f).roundToInt()
                val offsetX = (Resources.getSystem().displayMetrics.density * 16 + 0.5f).roundToInt()
                // The callback receives one of the two numbers offered above. For a number it does
                // not know, protobuf forNumber gives null.
                val onSelectedAction = { number: Int -> securityViewModel.updateLockType(LockType.forNumber(number)) }
                PopupMenuWindow(
                    this,
                    view,
                    menuOptions,
                    onSelectedAction,
                    offsetX,
                    offsetY,
                    8388611,
                    selectedIndex,
                    1536
                ).show()
            }
            // The PIN flag is true only when the current type is PIN, so it is false when
            // securityProfile is null.
            R.id.settingsItem_resetLockerPwd -> Intent(this, SetLockerActivity::class.java).apply {
                putExtra("key_locker_set_mode", 2)
                putExtra("key_locker_pin_mode", securityProfile?.lockType == LockType.PIN)
                putExtra("key_is_initialize_locker", false)
            }.run(::startActivity)
        }
    }
}
