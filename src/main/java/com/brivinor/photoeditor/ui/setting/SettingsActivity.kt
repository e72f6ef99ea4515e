/*
 * Shows the app's settings list and reacts to taps on each row. onPostSetup collects the view
 * model's settings, lock data and messages. Settings fill the two switches and, through a posted
 * task, the remaining subtitles, and the latest value is kept so option popups open at the current
 * choice. onSettingItemClick dispatches on the tapped view's id: switches write the opposite of
 * what they show through a view model coroutine, option rows open showOptionsDialog, policy rows
 * open a Custom Tab, feedback zips logs off the main thread and mails them, and the locker row
 * unlocks first. initView creates the update helper that onDestroy unregisters.
 */
package com.brivinor.photoeditor.ui.setting

import app.storage.*
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.brivinor.photoeditor.base.BaseApplication
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import com.brivinor.photoeditor.R
import app.binding.ActivitySettingsBinding
import app.async.MediaUtils
import app.async.ImageUtils as SystemUtils
import app.compat2.CompositeDelegate
import app.editor.ActionHandler
import app.editor.views.ClickHandler
import app.editor.views.SettingItemClickListener
import app.ui2.DialogClickListener
import app.language.LanguageSelectionListener
import app.ui.settings.SettingsActionHandler
import app.ui.launchRepeatedOnStarted
import app.ui.launchWithLifecycle
import app.logging.Logger
import app.album2.MenuItemData
import app.image.PopupMenuWindow
import app.settings.GallerySettings
import app.settings.SaveMode
import app.settings.SortType
import app.settings.ThemeConfig
import app.settings2.SettingsViewModel
import app.settings2.UpdateSettingOneCoroutine
import app.settings2.UpdateSettingThreeCoroutine
import app.settings2.UpdateSettingTwoCoroutine
import app.mediadetails.SettingsTaskRunnable
import app.ui2.DialogArgs
import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity
import app.storage.MmkvStore
import app.bitmapcache.ActivityTracker
import app.ui.settings.HiltActivityBase
import app.ui.layout.AppUpdateHelper
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 系统设置界面
 */
@AndroidEntryPoint
class SettingsActivity : HiltActivityBase(ActivitySettingsBinding::inflate),
    SettingItemClickListener {

    /**
     * 实例化 ViewModel
     */
    val viewModel: SettingsViewModel by viewModels()

    /**
     * Latest value from configState. It is null before the first emission, and then popups open at
     * index 0.
     */
    var settings: GallerySettings? = null

    /**
     * Created on the first language tap and reused afterwards. invoke's result must be a
     * DialogArgs for the cast to succeed.
     */
    val dialogArgs by lazy {
        SettingsActionHandler(this@SettingsActivity, 0).invoke() as DialogArgs
    }

    var updateHelper: AppUpdateHelper? = null

    /**
     * Registered at construction. Any result other than RESULT_OK, such as a cancelled setup,
     * opens nothing.
     */
    val documentPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Lock setup or unlock done: the vault settings open.
            if (result.resultCode == RESULT_OK) {
                startActivity(Intent(this, SecuritySettingsActivity::class.java))
            }
        }

    override fun initView() {
        // The helper lives until onDestroy, which unregisters it and sets the field to null.
        updateHelper = AppUpdateHelper(this@SettingsActivity, false).apply {
            pendingNavigation = CompositeDelegate(this@SettingsActivity, 22)
        }
        val versionTip = binding.settingsVersionTip
        var version = ""
        // A null versionName is treated the same as an exception, so in both cases the tip reads
        // just "v".
        try {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            if (versionName != null) {
                version = versionName
            }
        } catch (e: Exception) {
            // 获取版本号失败时显示空版本号
        }
        versionTip.text = "v$version"
    }

    override fun setupInsets() {
        super.setupInsets()
        // 设置
        binding.apply {
            // 设置安卓 12 的动态主题的启用与禁用
            themeDynamic.let { themeDy ->

                val enableDynamic = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                // Below API 31 (Android 12) the dynamic color row is disabled.
                themeDy.setItemEnable(enableDynamic)
            }

            this.titleBar.setNavigationOnClickListener(ClickHandler(this@SettingsActivity, 26))

            // 设置视图点击监听
            this.themeAppearance.setOnSettingItemActionListener(this@SettingsActivity)
            // Each row here, themeAppearance above included, sends taps to onSettingItemClick,
            // which tells rows apart by view id, so a new row needs both a registration here and a
            // branch there.
            this.themeDynamic.setOnSettingItemActionListener(this@SettingsActivity)
            this.sortRecyclerView.setOnSettingItemActionListener(this@SettingsActivity)
            this.autoDeleteCacheFiles.setOnSettingItemActionListener(this@SettingsActivity)

            this.hapticFeedback.setOnSettingItemActionListener(this@SettingsActivity)
            this.saveMode.setOnSettingItemActionListener(this@SettingsActivity)
            this.privacyPolicy.setOnSettingItemActionListener(this@SettingsActivity)
            this.agreement.setOnSettingItemActionListener(this@SettingsActivity)
            this.feedback.setOnSettingItemActionListener(this@SettingsActivity)
            this.updateCheck.setOnSettingItemActionListener(this@SettingsActivity)

            this.appPermissionSettings.setOnSettingItemActionListener(this@SettingsActivity)
            this.appLanguageSettings.setOnSettingItemActionListener(this@SettingsActivity)
            this.lockerSettings.setOnSettingItemActionListener(this@SettingsActivity)
        }
    }

    override fun onPostSetup() {
        launchRepeatedOnStarted(this) {
            // Each emission replaces the settings field before the UI is updated, so popups opened
            // afterwards start at the new choice.
            viewModel.configState.collect { s: GallerySettings? ->
                this@SettingsActivity.settings = s
                binding.apply {
                    // Null settings show both switches on. The autoDeleteCacheFiles row reflects
                    // autoplayVideo and the hapticFeedback row reflects playVideoWithSound.
                    this.autoDeleteCacheFiles.setSwitchChecked(s?.autoplayVideo ?: true)
                    this.hapticFeedback.setSwitchChecked(
                        s?.playVideoWithSound ?: true
                    )
                    // Subtitles (theme, sort order, save mode, language) and the dynamic color switch.
                    this.root.post(SettingsTaskRunnable(3, this@SettingsActivity, s))
                }
            }
        }

        // The lock settings the locker item's unlock and setup read.
        launchRepeatedOnStarted(this) {
            viewModel.dataState.collect { lockState = it }
        }

        launchWithLifecycle(this) {
            viewModel.messageEvent.collect { message: String ->
                Toast.makeText(this@SettingsActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reports false for this screen.
     */
    override fun isLockerEnabled(): Boolean {
        return false
    }

    /**
     * 显示选项弹窗
     */
    fun showOptionsDialog(anchor: View, type: Int, initialIndex: Int) {

        // type picks the list: 0 gives themes, 1 gives sort orders, and any other value gives save
        // modes. Each item's id is its enum's number.
        val options: List<MenuItemData> =
            when (type) {
                0 -> {
                    listOf(
                        MenuItemData(
                            id = ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM.number,
                            title = getString(2131952280),
                        ),
                        MenuItemData(
                            id = ThemeConfig.THEME_CONFIG_LIGHT.number,
                            title = getString(2131952281),
                        ),
                        MenuItemData(
                            id = ThemeConfig.THEME_CONFIG_DARK.number,
                            title = getString(2131952279),
                        ),
                    )
                }

                1 -> {
                    listOf(
                        MenuItemData(
                            id = SortType.LATEST_AT_TOP.number,
                            title = getString(2131952082),
                        ),
                        MenuItemData(
                            id = SortType.LATEST_AT_BOTTOM.number,
                            title = getString(2131952081),
                        ),
                    )
                }

                else -> {
                    listOf(
                        MenuItemData(
                            id = SaveMode.SAVE_COPY.number,
                            title = getString(2131952180),
                        ),
                        MenuItemData(
                            id = SaveMode.SAVE_REPLACE.number,
                            title = getString(2131952184),
                        ),
                        MenuItemData(
                            id = SaveMode.SAVE_ASK.number,
                            title = getString(2131952178),
                        ),
                    )
                }
            }
        // dp 转 px
        val yOffset = (Resources.getSystem().displayMetrics.density * -4).roundToInt()
        // At density 3.0 this gives 48 px for x, and the line above gives -12 px for y.
        val xOffset = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        // The popup hands the chosen MenuItemData and its position to ActionHandler kind 12.
        @Suppress("UNCHECKED_CAST")
        val onMenuItemClick: (MenuItemData, Int) -> Any? = ActionHandler(this, 12)
        // Callers pass an enum's number as initialIndex, and it is used as a list position, so the
        // order of each list above must follow the enum numbering for the right row to be marked.
        PopupMenuWindow(
            this@SettingsActivity,
            anchor,
            options.toMutableList(),
            onMenuItemClick,
            xOffset,
            yOffset,
            gravity = Gravity.START,
            selectedPosition = initialIndex,
        ).show()
    }

    /**
     * 打开隐私及权限协议链接
     */
    fun openPolicyPage(relativePath: String) {
        // Any failure while building or launching the tab, for instance no app able to open it, is
        // caught and logged, and the tap then shows nothing.
        try {
            val tabsIntent = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShowTitle(true)
                .build().apply {
                    // FLAG_GRANT_READ_URI_PERMISSION lets the app that opens the link read it when
                    // getWebUri returns a content URI.
                    this.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            tabsIntent.launchUrl(
                this@SettingsActivity,
                MediaUtils.getWebUri(this@SettingsActivity, relativePath)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("showPrivacyTermsLinks error: $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-safe run makes this a no-op when no helper exists; unregister runs before the
        // reference is dropped.
        updateHelper?.run {
            this.unregister()
        }
        updateHelper = null
    }

    /**
     * Each branch compares against ids read from binding at tap time; the locker branch uses a
     * literal id.
     */
    override fun onSettingItemClick(itemView: View) {
        when (itemView.id) {

            binding.themeAppearance.id -> { // 选择颜色主题
                // With no settings collected yet, the popup marks the first row.
                showOptionsDialog(
                    itemView,
                    0,
                    settings?.themeConfig?.number ?: 0
                )
            }

            binding.themeDynamic.id -> { // 动态颜色
                // enabled is the opposite of what the switch shows now, which is the value the tap
                // asks for.
                val enabled = !(binding.themeDynamic.findViewById<View>(R.id.switchView) as MaterialSwitch).isChecked
                // The write runs in viewModelScope, which outlives the recreate below, so
                // recreating this activity does not cancel it.
                viewModel.viewModelScope.launch { UpdateSettingTwoCoroutine(viewModel, enabled)() }
                // 遍历Activity，并重启
                val app = viewModel.context as? BaseApplication
                app?.run {
                    initialized = enabled
                    (this.activityLifecycleCallbacks as ActivityTracker).apply {
                        applyDynamicTheme = enabled
                        this.activities.forEach { it.recreate() }
                    }
                }
            }

            binding.sortRecyclerView.id -> { // 排序方式
                showOptionsDialog(
                    itemView,
                    1,
                    settings?.sortType?.number ?: 0
                )
            }

            binding.autoDeleteCacheFiles.id -> { // 自动删除缓存文件
                val enabled = !(binding.autoDeleteCacheFiles.findViewById<View>(R.id.switchView) as MaterialSwitch).isChecked
                // Same invert-and-write step as dynamic color, without recreating activities.
                viewModel.viewModelScope.launch { UpdateSettingOneCoroutine(viewModel, enabled)() }
            }

            binding.hapticFeedback.id -> { // 触感反馈
                val enabled = !(binding.hapticFeedback.findViewById<View>(R.id.switchView) as MaterialSwitch).isChecked
                viewModel.viewModelScope.launch { UpdateSettingThreeCoroutine(viewModel, enabled)() }
            }

            binding.saveMode.id -> { // 保存方式
                showOptionsDialog(
                    itemView,
                    2,
                    settings?.saveType?.number ?: 0
                )
            }

            binding.privacyPolicy.id -> { // 隐私协议
                openPolicyPage(
                    relativePath = when {
                        // The _cn page is used only when isChineseLocale is true; every other
                        // locale gets the plain file name.
                        SystemUtils.isChineseLocale() -> "privacy_cn.html"
                        else -> "privacy.html"
                    }
                )
            }

            binding.agreement.id -> { // 用户协议
                openPolicyPage(
                    relativePath = when {
                        SystemUtils.isChineseLocale() -> "terms_cn.html"
                        else -> "terms.html"
                    }
                )
            }

            binding.feedback.id -> { // 打包日志后发送反馈邮件
                // zipLogFiles runs on Dispatchers.IO through flowOn. catch sits after flowOn, so a
                // failure while zipping becomes a null URI, and the email still opens, only
                // without an attachment. onEach runs on lifecycleScope, so leaving the screen
                // cancels the whole chain.
                flow<Uri?> { emit(Logger.zipLogFiles(this@SettingsActivity)) }
                    .flowOn(Dispatchers.IO)
                    .catch { emit(null) }
                    .onEach { uri -> sendFeedbackEmail(this@SettingsActivity, uri) }
                    .launchIn(lifecycleScope)
            }

            binding.updateCheck.id -> // 检查更新
                updateHelper?.requestUpdate(false)

            binding.appPermissionSettings.id -> // 权限设置
                SystemUtils.openAppSettings(this)

            binding.appLanguageSettings.id -> { // 应用语言设置
                // The first language tap creates dialogArgs, and its activity supplies the context
                // for the language list and the dialog.
                val handler = dialogArgs
                val kv: MMKV? = MmkvStore.instance.kv
                val languageTag: String? = kv?.c()
                val context = handler.activity
                val languages = MediaUtils.getSupportedLanguages(context)
                val names = languages.map { it.displayName }.toTypedArray()
                val pair = MediaUtils.parseLanguageTag(languageTag)
                // 当前语言在列表中的位置，未找到时为 -1
                var checkedIndex = 0
                // With no stored tag the first language stays checked. Otherwise the index is the
                // entry matching both language and country from parseLanguageTag, or -1 if none
                // matches, and setSingleChoiceItems then checks no item.
                if (!languageTag.isNullOrEmpty()) {
                    checkedIndex = languages.indexOfFirst {
                        it.language == pair.first && it.country == pair.second
                    }
                }
                // LanguageSelectionListener is built with checkedIndex as it was when the dialog
                // opened, together with the language list and the handler.
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(2131952213))
                    .setNegativeButton(2131951819, null)
                    .setPositiveButton(2131951875, LanguageSelectionListener(checkedIndex, languages, handler))
                    .setSingleChoiceItems(names, checkedIndex, DialogClickListener(0))
                    .show()
            }

            // The locker settings open only inside requestUnlock's callback, through documentPicker.
            2131362569 -> // 应用锁设置
                requestUnlock {
                    // Opens lock setup (mode 1) through documentPicker.
                    SettingsActionHandler(this@SettingsActivity, 1).invoke()
                }
        }
    }

    companion object {

        /**
         * 通过邮件发送反馈，附带打包好的日志文件
         */
        @JvmStatic
        fun sendFeedbackEmail(activity: SettingsActivity, uri: Uri?) {
            Logger.debug("zipLogFiles result: $uri")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(2131951880)))
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(2131951976))
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "\n\n\n\n\n" + Build.MANUFACTURER + " " + Build.MODEL + " Android" + Build.VERSION.RELEASE +
                    " SDK" + Build.VERSION.SDK_INT
            )
            // With a null URI the mail has no attachment and no read-permission flag.
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // resolveActivity checks that some app accepts the send intent before the chooser
            // starts. If none does, a short Toast is shown instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(Intent.createChooser(intent, activity.getString(2131951862)))
                return
            }
            Toast.makeText(activity, 2131952086, Toast.LENGTH_SHORT).show()
        }
    }
}
