package app.language

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.model2.LanguageConfig
import app.storage.MmkvStore
import app.storage.d
import app.ui2.DialogArgs

/**
 * Positive button of the language dialog: stores the checked language's tag under the app language
 * key (read back by attachBaseContext) and hands the language to the screen's dispatcher, which
 * recreates the open activities. With nothing checked the dialog only closes.
 */
class LanguageSelectionListener(
    private val initialIndex: Int,
    private val languages: List<LanguageConfig>,
    private val handler: DialogArgs,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val index = (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: initialIndex
        val config = languages.getOrNull(index) ?: return
        // The first entry follows the system language and is stored as an empty tag.
        val tag = when {
            index == 0 -> ""
            config.country.isEmpty() -> config.language
            else -> config.language + "-" + config.country
        }
        MmkvStore.instance.kv?.d(tag)
        handler.helper.invoke(config)
    }
}
