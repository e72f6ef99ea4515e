/*
 * Runs one of two UI jobs, picked by index when run() is called, with first and second cast as
 * that job needs. Index 0 asks a FolderPickerSheet, once its UI is ready, to load an album through
 * an AlbumLoadAction built from the name in second. Index 3 copies a GallerySettings snapshot into
 * the settings screen's rows: subtitles for theme, sort, save mode and language, plus the state of
 * several switches. Any other index throws IllegalArgumentException.
 */
package app.mediadetails

import android.os.Build
import app.settings.GallerySettings
import app.storage.MmkvStore
import app.storage.c
import app.async.MediaUtils
import com.brivinor.photoeditor.ui.setting.SettingsActivity

/**
 * The project roles of TaskRunnable (which stays out of the build: kinds 1, 2 and the default are
 * FragmentStrictMode and datatransport internals), with the same indexes: 0 puts the move/copy
 * sheet's entries into the album just named there, 3 fills the settings screen's subtitles.
 * first and second are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException when run.
 */
class SettingsTaskRunnable(
    private val index: Int,
    private val first: Any?,
    private val second: Any?
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                val sheet = first as FolderPickerSheet
                // While the sheet's UI is not ready the job does nothing, and second is not even
                // cast.
                if (sheet.isUiReady()) {
                    val name = second as String
                    // A sheet with mediaType 6 passes the bare name with mode 1; any other sheet
                    // passes a formatted string with mode 0.
                    if (sheet.mediaType == 6) {
                        sheet.runAction(AlbumLoadAction(sheet, name, 1))
                    } else {
                        // The name fills the resource string's format argument, and the result
                        // becomes the path that AlbumLoadAction receives.
                        val relativePath = sheet.getString(2131952478, name)
                        sheet.runAction(AlbumLoadAction(sheet, relativePath, 0))
                    }
                }
            }
            3 -> {
                val activity = first as SettingsActivity
                // A null settings object leaves every row as it was.
                val settings = second as GallerySettings?
                if (settings != null) {
                    val themeItem = activity.binding.themeAppearance
                    // Ordinals 1 and 2 each have their own label; ordinal 0 and any higher ordinal
                    // fall through to the else label.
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
                    // Only ordinal 0 has its own label; every other sort type shares the second
                    // one.
                    val sortSubTitle = when (settings.sortType.ordinal) {
                        0 -> activity.getString(2131952082)
                        else -> activity.getString(2131952081)
                    }
                    sortItem.setSubTitle(sortSubTitle)
                    activity.binding.autoDeleteCacheFiles.setSwitchChecked(settings.autoplayVideo)
                    activity.binding.hapticFeedback.setSwitchChecked(settings.playVideoWithSound)

                    val outputModeItem = activity.binding.saveMode
                    // Ordinals 1 and 2 each have their own label, and every other save type shows
                    // the else label.
                    val outputModeSubTitle = when (settings.saveType.ordinal) {
                        1 -> activity.getString(2131952184)
                        2 -> activity.getString(2131952178)
                        else -> activity.getString(2131952180)
                    }
                    outputModeItem.setSubTitle(outputModeSubTitle)

                    val languageItem = activity.binding.appLanguageSettings
                    val mmkv = MmkvStore.instance.languageStore().mmkv
                    // The saved tag is null when the store has no mmkv instance.
                    val savedLanguage = mmkv?.c()
                    val languages = MediaUtils.getSupportedLanguages(activity)
                    val locale = MediaUtils.parseLanguageTag(savedLanguage)
                    // Position 0 is the default, so a null or empty saved tag shows the first
                    // supported language.
                    var position = 0
                    if (!savedLanguage.isNullOrEmpty()) {
                        // indexOfFirst gives -1 when no entry matches both language and country;
                        // coerceAtLeast(0) turns that into 0. For example, a saved tag that is no
                        // longer in the list shows the first entry.
                        position = languages.indexOfFirst { it.language == locale.first && it.country == locale.second }.coerceAtLeast(0)
                    }
                    // Position 0 is read even when nothing matched, so getSupportedLanguages must
                    // return at least one entry, or this throws IndexOutOfBoundsException.
                    languageItem.setSubTitle(languages[position].displayName)
                }
            }
            else -> throw IllegalArgumentException("Unknown index $index")
        }
    }
}
