package app.album3

import album.ui.PhotoListAdapter
import androidx.lifecycle.ViewModel
import app.editor.ActionHandler
import app.main.ViewModelCreator
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * Values AlbumSelectDialog builds lazily. Kind 0 is the album list adapter: a group click goes to
 * ActionHandler 14 and each selection count to SelectorFunction 0. Any other kind gives the
 * creation extras whose callback creates the view model for the dialog's media type.
 */
class DialogValueProducer(
    private val dialog: AlbumSelectDialog,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PhotoListAdapter(ActionHandler(dialog, 14), SelectorFunction(dialog, 0))
        else -> dialog.defaultViewModelCreationExtras.withCreationCallback(
            SelectorFunction(dialog, 1) as (ViewModelCreator) -> ViewModel
        )
    }
}
