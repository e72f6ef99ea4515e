/*
 * Shows the app lock's security-question check. enableEdgeToEdge reads from the launching intent
 * whether PIN mode is on. setupInsets wires the confirm button, toolbar navigation, answer typing
 * and the keyboard action to listener objects that take this activity. onPostSetup starts a
 * lifecycle-bound collection of settings state. The result launcher is registered while the
 * activity is constructed, because the AndroidX result API needs it registered before the activity
 * starts.
 */
package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.async.DelegateLambda
import app.binding.ActivityVerifySecurityQuestionBinding
import androidx.core.widget.doOnTextChanged
import app.ui.launchWithLifecycle
import app.locker.ui.HiltVerifySecurityQuestionActivity
import app.locker.ui.SecurityEditorActionListener
import app.locker.ui.VerifySecurityQuestionClickListener
import app.locker.ui.collectSettingsState
import app.settings2.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 验证安全问题界面
 */
@AndroidEntryPoint
class VerifySecurityQuestionActivity :
    HiltVerifySecurityQuestionActivity(ActivityVerifySecurityQuestionBinding::inflate) {

    companion object {
        const val STATE_DEFAULT = 0
    }

    val viewModel: SettingsViewModel by viewModels()

    /** 是否使用 Pin 验证模式 */
    var isPinMode: Boolean = true

    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DelegateLambda(this, 19)
    )

    /**
     * The base class gets true whatever edgeToEdge holds. If the key_locker_pin_mode extra is
     * missing, PIN mode stays on, which matches the field's default.
     */
    override fun enableEdgeToEdge(edgeToEdge: Boolean) {
        super.enableEdgeToEdge(true)
        // 读取 Pin 验证模式
        isPinMode = intent.getBooleanExtra("key_locker_pin_mode", true)
    }

    override fun initView() {
    }

    override fun setupInsets() {
        super.setupInsets()
        // Confirm and navigation share one listener class and differ only by the second argument,
        // 0 or 1.
        binding.confirmButton.setOnClickListener(VerifySecurityQuestionClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(VerifySecurityQuestionClickListener(this, 1))
        // Typing clears the error shown on the answer field.
        binding.answerEditText.doOnTextChanged { _, _, _, _ -> binding.answerInputLayout.error = null }
        binding.answerEditText.setOnEditorActionListener(SecurityEditorActionListener(this, 1))
    }

    override fun onPostSetup() {
        // The stored question is shown, and the lock settings kept, as each newer value arrives.
        launchWithLifecycle(this) { collectSettingsState() }
    }

    /**
     * Reports false here whatever the stored lock settings are.
     */
    override fun isLockerEnabled(): Boolean {
        return false
    }
}
