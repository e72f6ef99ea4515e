package com.brivinor.photoeditor.ui.locker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.async.DelegateLambda
import app.binding.ActivityVerifySecurityQuestionBinding
import app.editor.views.SearchTextWatcher
import app.lifecycle.launchWithLifecycle
import app.locker.ui.HiltVerifySecurityQuestionActivity
import app.locker.ui.SecurityEditorActionListener
import app.locker.ui.VerifySecurityQuestionClickListener
import app.locker.viewmodel.SecurityQuestionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

/**
 * 验证安全问题界面
 */
@AndroidEntryPoint
class VerifySecurityQuestionActivity :
    HiltVerifySecurityQuestionActivity(ActivityVerifySecurityQuestionBinding::inflate) {

    val viewModel: SecurityQuestionViewModel by viewModels()

    /** 是否使用 Pin 验证模式 */
    var isPinMode: Boolean = true

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as the result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DelegateLambda(this, 19)
    )

    /**
     * The argument is ignored and edge-to-edge is always requested. A missing
     * "key_locker_pin_mode" extra leaves PIN mode on.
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
        binding.confirmButton.setOnClickListener(VerifySecurityQuestionClickListener(this, 0))
        binding.securityVerifyToolbar.setNavigationOnClickListener(VerifySecurityQuestionClickListener(this, 1))
        binding.securityAnswerEdit.addTextChangedListener(SearchTextWatcher(this, 2))
        binding.securityAnswerEdit.setOnEditorActionListener(SecurityEditorActionListener(this, 1))
    }

    override fun onPostSetup() {
        launchWithLifecycle {
            // collectLatest drops an unfinished update when a newer question arrives, so the title
            // always shows the most recent value.
            viewModel.securityQuestion.collectLatest {
                binding.securityQuestionTitle.text = it
            }
        }
    }

    override fun isLockerEnabled(): Boolean {
        return false
    }
}
