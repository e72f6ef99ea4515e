/*
 * Runs one PIN-or-pattern lock screen whose behaviour depends on an integer mode from the Intent.
 * Modes 0, 1 and 2 each choose their own texts and save path, and only mode 1 verifies an entry
 * instead of asking for it twice. enableEdgeToEdge loads the extras, and initView calls
 * resetState, which shows either the PIN field with its digit pad or the pattern view and sets the
 * texts for the mode. Completed PIN entries reach onPasswordInputComplete. In mode 1 they go to
 * validatePassword. In modes 0 and 2 the first entry is held in password, the PIN/pattern switch
 * is locked through isLocked, and a matching second entry goes to submitPassword. submitPassword
 * either forwards to SetSecurityQuestionActivity or runs a view-model update flow on
 * Dispatchers.IO, and mismatches go to showError.
 */
package com.brivinor.photoeditor.ui.locker

import app.locker2.DigitPadAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.VibrationEffect
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.export.TabConfigurator
import com.google.android.material.color.MaterialColors
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R
import app.editor.LambdaDispatcher
import dagger.hilt.android.AndroidEntryPoint
import app.event.EmptyEventC
import app.bitmapcache.VibrationHelper
import app.editor2.ErrorLogger
import java.util.concurrent.Executor
import app.ui.launchWithLifecycle
import app.editor.views.ClickHandler
import app.editor.views.EditorSettings
import app.editor.views.PatternLockActionListener
import app.editor.views.ViewAnimatorUpdateListener
import app.locker.ui.HiltSetLockerActivity
import app.locker.ui.SetLockerActionLambda
import app.locker.ui.setLockerLoader
import app.locker.ui.setLockerPasswordMatcher
import app.locker.ui.setLockerResultHandler
import app.settings.ConfigDefaults.hasValidContent
import app.settings.CropMode as LockType
import app.async.BiometricAuthCallback
import app.async.MediaUtils
import app.album.ConfigViewModel
import app.album.ForwardActionContinuation
import app.album.InvokeActionContinuation
import app.album.UpdateStringFlow
import app.album.UpdateValueFlow
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.flow.flow
import app.albums.FlowWrapper

/** 系统锁设置界面 */
@AndroidEntryPoint
class SetLockerActivity : HiltSetLockerActivity(), View.OnClickListener,
    EditorSettings, PatternLockActionListener {

    companion object {
        // 默认
        const val STATE_DEFAULT = 0
    }

    // 参数 缓存数据
    // 目标模式
    var mode = 1
    // 当前界面是PIN界面
    var isPinMode = true
    // 是否初始化锁
    var isInitializeLocker = false
    // 为 true 时不可切换 PIN / 图案模式
    var isLocked = false
    // 用户【已】启动 或 【将要】启动生物识别
    var enableBiometric = false
    // 进入私密相册
    var navigatePrivateAlbum = true
    // 监听Locker PIN更新
    var observeLockerPinChange = true
    // 输入的密码
    var password = ""

    // 震动
    val vibrationHelperLazy by lazy { VibrationHelper(this) }

    // 密码错误提示 动画
    var shakeAnimator: ValueAnimator? = null

    /**
     * Activity-scoped ConfigViewModel. submitPassword launches its update flows in this view
     * model's viewModelScope rather than the activity's lifecycleScope, so they are not cancelled
     * when the activity is recreated for a configuration change.
     */
    val viewModel by viewModels<ConfigViewModel>()

    // 数字键盘
    val digitPadAdapter by lazy { SetLockerActionLambda(this, 1).invoke() as DigitPadAdapter }

    // 启动设置密保界面
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TabConfigurator(this, 18))

    /**
     * Always finishes with the shared-element transition. Only in mode 1 does it also post an
     * EmptyEventC on LiveEventBus, so subscribers can tell that the verification screen was left
     * by going back.
     */
    override fun handleBackPressed() {
        supportFinishAfterTransition()
        if (mode == 1) {
            LiveEventBus.get(EmptyEventC::class.java).post(EmptyEventC())
        }
    }

    /**
     * Ignores the passed flag and always enables edge-to-edge, then loads the screen state from
     * the Intent extras. resetState reads these fields, so they must be loaded before it runs.
     * Missing extras give mode 1, PIN mode, no biometric, not initializing, and private-album
     * navigation on.
     */
    override fun enableEdgeToEdge(enable: Boolean) {
        super.enableEdgeToEdge(true)
        this.mode = intent.getIntExtra("key_locker_set_mode", 1)
        this.isPinMode = intent.getBooleanExtra("key_locker_pin_mode", true)
        this.enableBiometric = intent.getBooleanExtra("key_enable_biometric", false)
        this.isInitializeLocker = intent.getBooleanExtra("key_is_initialize_locker", false)
        this.navigatePrivateAlbum = intent.getBooleanExtra("key_navigate_private_album", true)
        this.observeLockerPinChange = intent.getBooleanExtra("key_observe_locker_pin_change", true)

        // Only mode 0 during lock initialization recolors the navigation bar, using the theme's
        // colorSurfaceContainerHigh, or 0 if that attribute does not resolve.
        if (mode == 0 && isInitializeLocker) {
            // 初始化锁时设置导航栏颜色
            val color = MaterialColors
                .getColor(this, com.google.android.material.R.attr.colorSurfaceContainerHigh, 0)
            window.navigationBarColor = color
        }
    }

    override fun initView() {
        // 恢复UI状态
        resetState()

        // On screens whose reported height is under 1920, the digit pad's bottom margin and the
        // lock mode view's top margin shrink to 8dp, using the system density rather than the
        // activity's resources. The +0.5 before roundToInt rounds up: at density 2.75, 8 × 2.75 =
        // 22, and 22.5 rounds to 23 px.
        if (MediaUtils.getScreenHeight() < 1920) {
            val params = binding.digitRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (0.5f + 8 * Resources
                .getSystem().displayMetrics.density).roundToInt()

            binding.digitRecyclerView.layoutParams = params

            val params1 = binding.lockModeView.layoutParams as ViewGroup.MarginLayoutParams
            params1.topMargin = (0.5f + 8 * Resources
                .getSystem().displayMetrics.density).roundToInt()
            binding.lockModeView.layoutParams = params1
        }

        // The lazy adapter is built on this first access.
        binding.digitRecyclerView.adapter = digitPadAdapter
        setupInsets()
    }

    /**
     * After the base setup, registers every input source: three views go to onClick, the toolbar
     * back arrow goes through ClickHandler, and this activity listens to both the PIN field and
     * the pattern view. That is how completed entries reach onPasswordInputComplete.
     */
    override fun setupInsets() {
        super.setupInsets()

        binding.switchTypeCard.setOnClickListener(this)
        binding.bottomText.setOnClickListener(this)
        binding.lockModeView.setOnClickListener(this)
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this,17))
        binding.pinEditText.setPasswordInputActionListener(this)
        binding.patternLockView.setPatternLockActionListener(this)
    }

    override fun onPostSetup() {
        launchWithLifecycle(this) { setLockerLoader(this) }
    }

    /**
     * Keeps content clear of the system bars. The switch card has 12dp padding plus the bottom
     * inset at its bottom, the root takes the top inset as its top padding, and the bottom text
     * sits 16dp above the bottom inset. Example at density 3 with a 48 px bottom inset: 16 × 3 +
     * 0.5 = 48.5 rounds to 49, so the margin is 97 px.
     */
    override fun applyInsets(insets: Insets) {
        val padding = (0.5f + 12 * Resources
            .getSystem().displayMetrics.density).roundToInt()
        binding.switchTypeCard.setContentPadding(padding, padding, padding, insets.bottom + padding)

        binding.root.setPadding(binding.root.paddingLeft, insets.top,
            binding.root.paddingRight, binding.root.paddingBottom)

        val params = binding.bottomText.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = insets.bottom + (0.5f + 16 * Resources
            .getSystem().displayMetrics.density).roundToInt()
        binding.bottomText.layoutParams = params
    }

    /**
     * False only in verify mode 1; modes 0 and 2 return true.
     */
    override fun isLockerEnabled() = mode != 1

    /**
     * Called once the first entry is held. isLocked makes onClick stop toggling between PIN and
     * pattern, and the closed-lock icon and text show that state.
     */
    fun updateInputState() {
        isLocked = true
        binding.switchTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_close, 0, 0, 0)
        binding.switchTypeText.text = getString(R.string.photo_editor_locker_set_unlocked)
    }

    /**
     * Returns the screen to the start of an entry for the current mode and isPinMode. It clears
     * the held first entry, the PIN field, the pattern and the error, and unlocks the switch. It
     * then shows either the PIN field with the digit pad or the pattern view, and sets the
     * toolbar, hint and bottom texts. A mode other than 0, 1 or 2 gets only the common reset.
     */
    fun resetState() {
        isLocked = false
        password = ""
        binding.pinEditText.run {
            isError = false
            setText("")
        }
        binding.patternLockView.reset()
        binding.errorText.visibility = View.GONE
        binding.lockModeView.setMode(mode)
        binding.switchTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_open, 0, 0, 0)
        when (mode) {
            0 -> {
                binding.bottomText.visibility = View.GONE
                // The switch card is visible only when initializing. Otherwise it stays INVISIBLE,
                // keeping its space but taking no clicks, so the PIN or pattern choice from the
                // Intent is kept.
                binding.switchTypeCard.visibility =
                    if(isInitializeLocker) View.VISIBLE
                    else View.INVISIBLE
                // A null lock state, or one without valid content, gives the set titles; existing
                // valid content gives the change titles.
                val settings = lockState
                // Lock Mode is PIN
                if (isPinMode) {
                    binding.pinEditText.visibility = View.VISIBLE
                    binding.digitRecyclerView.visibility = View.VISIBLE
                    binding.patternLockView.visibility = View.GONE

                    binding.toolbar.title =
                        if (settings != null && settings.hasValidContent) getString(R.string.photo_editor_locker_change_pin)
                        else getString(R.string.photo_editor_locker_set_pin)

                    binding.switchTypeText.text = getString(R.string.photo_editor_locker_use_pattern)
                    binding.hintText.text = getString(R.string.photo_editor_locker_set_pin)
                } else {
                    // Lock Mode is Pattern
                    binding.pinEditText.visibility = View.GONE
                    binding.digitRecyclerView.visibility = View.GONE
                    binding.patternLockView.visibility = View.VISIBLE

                    binding.toolbar.title = getString(
                        if (settings != null && settings.hasValidContent) R.string.photo_editor_locker_change_pattern
                        else R.string.photo_editor_locker_set_pattern
                    )

                    binding.switchTypeText.text = getString(R.string.photo_editor_locker_use_pin)
                    binding.hintText.text = getString(R.string.photo_editor_locker_draw_pattern)
                }
            }
            // The switch card is INVISIBLE, so the lock type cannot be changed here, and the
            // bottom text appears with wording that matches the current type.
            1 -> {
                // 用 INVISIBLE 占位
                binding.switchTypeCard.visibility = View.INVISIBLE
                binding.bottomText.visibility = View.VISIBLE
                binding.toolbar.title = getString(R.string.photo_editor_verify_phone_lock)
                binding.lockModeView.contentDescription = getString(R.string.settings_locker_biometric)

                // Lock Mode is PIN
                if (isPinMode) {
                    binding.pinEditText.visibility = View.VISIBLE
                    binding.digitRecyclerView.visibility = View.VISIBLE
                    binding.patternLockView.visibility = View.GONE
                    binding.hintText.text = getString(R.string.photo_editor_verify_unlock_pin)
                    binding.bottomText.text = getString(R.string.photo_editor_verify_unlock_using_biometric)
                } else {
                    // Lock Mode is Pattern
                    binding.pinEditText.visibility = View.GONE
                    binding.digitRecyclerView.visibility = View.GONE
                    binding.patternLockView.visibility = View.VISIBLE

                    binding.hintText.text = getString(R.string.photo_editor_verify_unlock_pattern)
                    binding.bottomText.text = getString(R.string.photo_editor_verify_unlock_using_biometric1)
                }
            }
            // Mode 2 has neither the bottom text nor a usable switch, and asks for the existing
            // PIN or pattern.
            2 -> {
                // 占位
                binding.switchTypeCard.visibility = View.INVISIBLE
                binding.bottomText.visibility = View.GONE
                // Lock Mode is PIN
                if (isPinMode) {
                    binding.pinEditText.visibility = View.VISIBLE
                    binding.digitRecyclerView.visibility = View.VISIBLE
                    binding.patternLockView.visibility = View.GONE

                    binding.toolbar.title = getString(R.string.photo_editor_locker_remove_pin)
                    binding.hintText.text = getString(R.string.photo_editor_locker_enter_old_pin)
                } else {
                    // Lock Mode is Pattern
                    binding.pinEditText.visibility = View.GONE
                    binding.digitRecyclerView.visibility = View.GONE
                    binding.patternLockView.visibility = View.VISIBLE

                    binding.toolbar.title = getString(R.string.photo_editor_locker_remove_pattern)
                    binding.hintText.text = getString(R.string.photo_editor_locker_draw_old_pattern)
                }
            }
        }
    }

    /**
     * Saves a confirmed entry according to mode; modes other than 0 and 2 do nothing. In mode 0
     * while initializing, a lock state that exists but has no valid content sends the entry on to
     * SetSecurityQuestionActivity instead of saving it. A null lock state falls through to the
     * update below.
     */
    fun submitPassword(lockType: LockType, password: String) {
        when (mode) {
            0 -> {
                if (isInitializeLocker) {
                    val settings = lockState
                    if (settings != null && !settings.hasValidContent) {
                        // 初始化系统锁
                        if (password.isEmpty()) return
                        // The lock type is sent as its ordinal under the enum's class-name key,
                        // which SetSecurityQuestionActivity reads back with the same key. The
                        // password and both flags travel with it, and the result comes back
                        // through resultLauncher.
                        val intent = Intent(this, SetSecurityQuestionActivity::class.java)
                        intent.putExtra(LockType::class.java.name, lockType.ordinal)
                        intent.putExtra("key_lock_password", password)
                        intent.putExtra("key_enable_biometric", this.enableBiometric)
                        intent.putExtra("key_navigate_private_album", this.navigatePrivateAlbum)
                        resultLauncher.launch(intent)
                        return
                    }
                }
                // 更新系统锁
                val configViewModel = viewModel
                // UpdateValueFlow runs on Dispatchers.IO. catch covers only that upstream, so an
                // exception there goes to ErrorLogger instead of the scope, and the wrapped
                // continuation runs on collection in viewModelScope.
                val flow = flow(UpdateValueFlow(configViewModel, lockType, password) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO)
                FlowWrapper(
                        flow.catch(ErrorLogger(3, 18, null) as suspend FlowCollector<*>.(Throwable) -> Unit),
                        ForwardActionContinuation(SetLockerActionLambda(this, 2), null),
                        6
                    ).launchIn(configViewModel.viewModelScope)
            }
            2 -> {
                val configViewModel = viewModel
                // Mode 2 passes only the entry to UpdateStringFlow. It uses the same IO, catch and
                // launch pattern as mode 0, with a different continuation.
                val flow = flow(UpdateStringFlow(configViewModel, password) as suspend FlowCollector<Any?>.() -> Unit).flowOn(kotlinx.coroutines.Dispatchers.IO)
                FlowWrapper(
                        flow.catch(ErrorLogger(3, 17, null) as suspend FlowCollector<*>.(Throwable) -> Unit),
                        InvokeActionContinuation(SetLockerActionLambda(this, 3), null),
                        6
                    ).launchIn(configViewModel.viewModelScope)
            }
        }
    }

    // 弹出生物识别验证
    fun showBiometricPrompt() {
        // The result reaches LambdaDispatcher through BiometricAuthCallback, and the main executor
        // makes those callbacks run on the main thread.
        val callback = LambdaDispatcher(this, 15)
        val mainExecutor: Executor = ContextCompat.getMainExecutor(this)
        val authCallback = BiometricAuthCallback(callback)
        val title = getString(R.string.photo_editor_biometric_title)
        val subtitle = getString(R.string.photo_editor_biometric_subtitle)
        val description = getString(R.string.photo_editor_biometric_description)
        val negativeText = getString(R.string.photo_editor_cancel)
        // The prompt rules are checked by build(): the title must be non-empty, and the negative
        // text is required since device credential is not allowed. Breaking a rule throws
        // IllegalArgumentException.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeText)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        // BiometricPrompt reuses its fragment by tag, so repeated taps do not stack prompts; with
        // no fragment manager or after onSaveInstanceState it only logs.
        BiometricPrompt(this, mainExecutor, authCallback).authenticate(promptInfo)
    }

    /**
     * Shows the message, then gives haptic and visual feedback. The waveform alternates off and on
     * times, starting with off. Every off time is 0 and repeat -1 means no repeat, so the three 30
     * ms pulses make one 90 ms buzz.
     */
    fun showError(msg: String) {
        binding.errorText.run {
            visibility = View.VISIBLE
            text = msg
        }
        val effect = VibrationEffect.createWaveform(longArrayOf(0L, 30L, 0L, 30L, 0L, 30L), -1)
        (getSystemService(VIBRATOR_SERVICE) as android.os.Vibrator).vibrate(effect)
        // Shake
        shakeAnimator?.cancel() // Cancel previous one
        // The fraction runs from 0 to 1 over 500 ms, and CycleInterpolator(3f) turns it into three
        // full sine swings between -1 and 1. Each frame's value is handed to
        // ViewAnimatorUpdateListener. Cancelling the previous animator first keeps two shakes from
        // driving the view at once.
        shakeAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            interpolator = CycleInterpolator(3f)
            addUpdateListener(ViewAnimatorUpdateListener(this@SetLockerActivity, 10))
            start()
        }
    }

    fun validatePassword(password: String) {
        // The match runs on Dispatchers.IO and must emit a Boolean, because the collector casts it
        // before calling setLockerResultHandler. Unlike the update flows, this one is launched in
        // lifecycleScope and is cancelled when the activity is destroyed.
        val flow = flow<Boolean> { setLockerPasswordMatcher(password, this@SetLockerActivity, this) }.flowOn(kotlinx.coroutines.Dispatchers.IO)
        val resultHandler: suspend (Any?) -> Unit = { setLockerResultHandler(it as Boolean, this@SetLockerActivity) }
        FlowWrapper(
                flow.catch(ErrorLogger(3, 14, null) as suspend FlowCollector<*>.(Throwable) -> Unit),
                resultHandler,
                6
            ).launchIn(lifecycleScope)
    }

    /**
     * A key of the digit pad: -2 deletes the last digit, any other key appends its digit. The PIN
     * field reports a complete PIN through onPasswordInputComplete.
     */
    fun onDigitalPadClick(key: Int) {
        // Example: with "123" in the field, key -2 leaves "12" and key 7 gives "1237". Key -2 on
        // an empty field does nothing, and every other key appends its decimal text.
        val current = binding.pinEditText.text.toString()
        if (key == -2) {
            if (current.isNotEmpty()) {
                binding.pinEditText.setText(current.substring(0, current.length - 1))
            }
        } else {
            binding.pinEditText.append(key.toString())
        }
    }

    /**
     * A complete PIN, the same steps as a drawn pattern: in modes 0 and 2 the first entry is kept
     * and must be entered again, and a match is saved; in mode 1 it is checked against the
     * stored hash.
     */
    override fun onPasswordInputComplete(value: String) {
        // Trace for modes 0 and 2. A first "1234" is held in password, the field clears and the
        // switch locks. A second "1234" goes to submitPassword as LockType.PIN. A second "1243"
        // instead clears and shakes the field and shows the mismatch error, but password still
        // holds "1234", so the next entry is compared with it again.
        when (mode) {
            1 -> validatePassword(value)
            else -> {
                if (password.isEmpty()) {
                    password = value
                    binding.pinEditText.setText("")
                    binding.hintText.text = getString(R.string.pin_enter_again)
                    updateInputState()
                } else if (password == value) {
                    submitPassword(LockType.PIN, value)
                } else {
                    binding.pinEditText.setText("")
                    binding.pinEditText.shake()
                    showError(getString(R.string.error_confirmation_mismatch))
                }
            }
        }
    }

    /**
     * Dispatches by view id; clicks on any other id are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.segmented_container -> {
                // 密码模式切换
                if (!isLocked) {
                    this.isPinMode = !this.isPinMode
                }
                // resetState runs even while locked. A tap then keeps the PIN or pattern type but
                // drops the held first entry and unlocks the switch.
                resetState()
            }
            R.id.pattern_titleTop -> {
                // 生物识别验证
                if (mode == 1) {
                    // The prompt opens only in verify mode, and only when the stored lock state
                    // has biometric unlock enabled.
                    val settings = lockState
                    if (settings != null && settings.enableBiometricLock) {
                        showBiometricPrompt()
                    }
                }
            }
            R.id.continue_button -> {
                // 忘记密码
                if (mode == 1) {
                    // Passes the current PIN or pattern choice to VerifySecurityQuestionActivity;
                    // this screen is not finished and stays beneath it.
                    val intent = Intent(this, VerifySecurityQuestionActivity::class.java)
                    intent.putExtra("key_locker_pin_mode", this.isPinMode)
                    startActivity(intent)
                }
            }
        }
    }

}
