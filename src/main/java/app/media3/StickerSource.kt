/*
 * Holds the app context and sticker database, and adds an extension that builds a context in the
 * stored locale. The locale is read from the shared settings store, and the call changes both the
 * default locale and the app resources' configuration before it returns the new context.
 */
package app.media3

import app.storage.*
import android.content.Context
import android.content.res.Resources
import app.async.MediaUtils
import app.storage.MmkvStore
import com.brivinor.photoeditor.db.StickerDatabase
import java.util.Locale

class StickerSource(
    val appContext: Context,
    val stickerDb: StickerDatabase,
) {
    companion object {
        fun StickerSource.createLocalizedContext(): Context {
            val context = appContext
            val mmkv = MmkvStore.sharedPool.settings().mmkv
            // The first parsed value becomes the language and the second the country.
            val p = MediaUtils.parseLocale(mmkv?.c())
            val locale = Locale(p.first, p.second)
            // This is a side effect across the whole process, and it repeats on every call.
            Locale.setDefault(locale)
            val resources: Resources = context.resources
            resources.configuration.setLocale(locale)
            return context.createConfigurationContext(resources.configuration)

        }
    }
}
