/*
 * Defers one of several unrelated actions as a Runnable, with index choosing the action and
 * first/second carrying its arguments, cast to the types each index expects. Indices 1 and 2 hand
 * a strict-mode violation back to FragmentStrictMode. Index 3 writes a GallerySettings snapshot
 * into the settings screen's rows. Any other index finishes a scheduled job.
 */
package app.mediadetails

import app.storage.*
import android.app.job.JobParameters
import android.os.Build
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.settings.GallerySettings
import app.storage.MmkvStore
import app.async.MediaUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.brivinor.photoeditor.ui.setting.SettingsActivity

class TaskRunnable(
    private val index: Int,
    private val first: Any?,
    private val second: Any?
) : Runnable {

    /**
     * This convenience form always selects index 2, storing the violation as first and the string
     * as second, which is the order the index-2 branch reads them in.
     */
    constructor(s: String, violation: Violation) : this(2, violation, s)

    override fun run() {
        when (index) {
            1 -> FragmentStrictMode.b(first as FragmentStrictMode.Policy, second as Violation)
            2 -> FragmentStrictMode.a(second as String, first as Violation)
            3 -> {
                val activity = first as SettingsActivity
                // A null settings value leaves the screen unchanged.
                val settings = second as GallerySettings?
                if (settings != null) {
                    val themeItem = activity.binding.themeAppearance
                    // The theme subtitle is chosen by enum position: positions 1 and 2 have their
                    // own strings, and every other position shares one default.
                    val themeSubTitle = when (settings.themeConfig.ordinal) {
                        1 -> activity.getString(2131952281)
                        2 -> activity.getString(2131952279)
                        else -> activity.getString(2131952280)
                    }
                    themeItem.setSubTitle(themeSubTitle)
                    // 动态取色仅 Android 12 及以上可用
                    activity.binding.themeDynamic.setItemEnable(Build.VERSION.SDK_INT >= 31)
                    activity.binding.themeDynamic.setSwitchChecked(settings.useDynamicTheme)

                    val sortItem = activity.binding.sortRecyclerView
                    // Only sort position 0 has its own label; every other sort type shows the
                    // second label.
                    val sortSubTitle = when (settings.sortType.ordinal) {
                        0 -> activity.getString(2131952082)
                        else -> activity.getString(2131952081)
                    }
                    sortItem.setSubTitle(sortSubTitle)
                    activity.binding.autoDeleteCacheFiles.setSwitchChecked(settings.autoplayVideo)
                    activity.binding.hapticFeedback.setSwitchChecked(settings.playVideoWithSound)

                    val outputModeItem = activity.binding.saveMode
                    // Save positions 1 and 2 have their own labels; every other position,
                    // including 0, uses the default.
                    val outputModeSubTitle = when (settings.saveType.ordinal) {
                        1 -> activity.getString(2131952184)
                        2 -> activity.getString(2131952178)
                        else -> activity.getString(2131952180)
                    }
                    outputModeItem.setSubTitle(outputModeSubTitle)

                    val languageItem = activity.binding.appLanguageSettings
                    val mmkv = MmkvStore.instance.languageStore().mmkv
                    val savedLanguage = mmkv?.c()
                    val languages = MediaUtils.getSupportedLanguages(activity)
                    val locale = MediaUtils.parseLanguageTag(savedLanguage)
                    // Position 0, the first supported language, is shown when nothing is saved or
                    // the saved value is empty.
                    var position = 0
                    if (!savedLanguage.isNullOrEmpty()) {
                        // indexOfFirst gives -1 when no supported language matches both the
                        // language and country parts, and coerceAtLeast turns that into 0, so an
                        // unknown saved tag also falls back to the first entry.
                        position = languages.indexOfFirst { it.language == locale.first && it.country == locale.second }.coerceAtLeast(0)
                    }
                    // Precondition: the supported-language list must not be empty, or this index
                    // access throws.
                    languageItem.setSubTitle(languages[position].displayName)
                }
            }
            else -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
        }
    }
}
