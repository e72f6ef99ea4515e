/*
 * Collects a security question and answer and saves them through SettingsViewModel, in one of two
 * ways chosen by an Intent flag. In reset mode only the new question and answer are written.
 * Otherwise the screen is the next step of lock setup from SetLockerActivity, and the lock type,
 * password and biometric flag from the Intent are saved together with them. enableEdgeToEdge reads
 * the extras and closes the screen at once when a setup call brings no password. onClick checks
 * both fields and launches the matching flow on Dispatchers.IO in the view model's scope.
 */
package com.brivinor.photoeditor.ui.locker

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.editor2.ErrorLogger
import app.ui.launchWithLifecycle
import app.editor.views.ClickHandler
import app.locker.ui.HiltSetSecurityQuestionActivity
import app.locker.ui.SecurityEditorActionListener
import app.locker.ui.SecurityQuestionTextWatcher
import app.locker.ui.SetSecurityQuestionActionLambda
import app.locker.ui.setSecurityQuestionLoader
import app.settings.CropMode as LockType
import app.album.ExecuteCallbackContinuation
import app.album.RunCallbackContinuation
import app.settings2.SettingsViewModel
import app.album.UpdatePairFlow
import app.album.UpdateSettingsFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow
import app.albums.FlowWrapper

@AndroidEntryPoint
class SetSecurityQuestionActivity : HiltSetSecurityQuestionActivity(), View.OnClickListener {

    companion object {
        // 默认
        const val STATE_DEFAULT = 0
    }

    // 是否重设密保
    var isResetSecurityQuestion = false

    // 初始化锁时由上个界面传入
    var lockType: LockType? = null
    /**
     * Stays null in reset mode. The setup save below needs both this and lockType to be non-null.
     */
    var lockPassword: String? = null
    /**
     * Passed to UpdateSettingsFlow along with the question and answer.
     */
    var enableBiometric = false
    var navigatePrivateAlbum = true

    /**
     * Both save flows are launched in this view model's viewModelScope.
     */
    val viewModel by viewModels<SettingsViewModel>()

    override fun handleBackPressed() {
        supportFinishAfterTransition()
        finish()
    }

    /**
     * Ignores the flag and always enables edge-to-edge. In reset mode no lock data is read, and
     * the fields keep their defaults.
     */
    override fun enableEdgeToEdge(enable: Boolean) {
        super.enableEdgeToEdge(true)

        this.isResetSecurityQuestion = intent.getBooleanExtra("key_is_reset_security_question", false)

        if (!this.isResetSecurityQuestion) {
            // An absent ordinal (-1) falls back to PIN. Any other value indexes values() directly,
            // so it must be an ordinal of the same enum, as SetLockerActivity sends.
            val intLockType = intent.getIntExtra(LockType::class.java.name, -1)
            this.lockType = if(intLockType == -1) null else LockType.values()[intLockType]
            if (this.lockType == null) this.lockType = LockType.PIN
            this.lockPassword = intent.getStringExtra("key_lock_password")
            this.enableBiometric = intent.getBooleanExtra("key_enable_biometric", false)
            this.navigatePrivateAlbum = intent.getBooleanExtra("key_navigate_private_album", true)

            // With no password there is nothing to store along with the question, so the screen
            // closes.
            if (this.lockPassword.isNullOrEmpty()) {
                // 当密码为空时，返回设置
                finish()
            }
        }

    }

    override fun initView() {
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this,18))
        binding.submitButton.setOnClickListener(this)
        binding.questionEditText.addTextChangedListener(SecurityQuestionTextWatcher(this, 0))
        binding.answerEditText.addTextChangedListener(SecurityQuestionTextWatcher(this, 1))
        binding.answerEditText.setOnEditorActionListener(SecurityEditorActionListener(this, 0))
    }

    override fun onPostSetup() {
        launchWithLifecycle(this) { setSecurityQuestionLoader(this) }
    }

    /**
     * Always true here.
     */
    override fun isLockerEnabled() = true

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.save_button -> {
                val question = binding.questionEditText.text.toString()
                val answer = binding.answerEditText.text.toString()
                // The question is checked first, and the method stops at the first empty field, so
                // each tap sets only one error. isEmpty lets whitespace-only text through.
                if (question.isEmpty()) {
                    binding.questionInputLayout.error = getString(R.string.photo_editor_locker_security_question_input)
                    return
                }
                if (answer.isEmpty()) {
                    binding.answerInputLayout.error = getString(R.string.photo_editor_answer_empty)
                    return
                }
                // 清除输入框焦点
                binding.questionInputLayout.clearFocus()
                binding.answerInputLayout.clearFocus()
                val settingsViewModel = viewModel
                if (isResetSecurityQuestion) {
                    // Reset mode stores only the question and answer via UpdatePairFlow on
                    // Dispatchers.IO. Errors are caught by ErrorLogger before the continuation
                    // runs in viewModelScope.
                    val flow = flow(UpdatePairFlow(settingsViewModel, question, answer) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO)
                    FlowWrapper(
                            flow.catch(ErrorLogger(3, 19, null) as suspend FlowCollector<*>.(Throwable) -> Unit),
                            ExecuteCallbackContinuation(SetSecurityQuestionActionLambda(this, 0), null),
                            6
                        ).launchIn(settingsViewModel.viewModelScope)
                } else {
                    // Local copies let the null check smart-cast the mutable properties. If either
                    // is null, the tap saves nothing and shows no error.
                    val lockType = lockType
                    val password = lockPassword
                    if (lockType != null && password != null) {
                        // Writes lock type, password, biometric flag, question and answer in a
                        // single UpdateSettingsFlow.
                        val flow = flow(UpdateSettingsFlow(settingsViewModel, lockType, password, enableBiometric, question, answer) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO)
                        FlowWrapper(
                                flow.catch(ErrorLogger(3, 20, null) as suspend FlowCollector<*>.(Throwable) -> Unit),
                                RunCallbackContinuation(SetSecurityQuestionActionLambda(this, 1), null),
                                6
                            ).launchIn(settingsViewModel.viewModelScope)
                    }
                }
            }
        }
    }
}
