/*
 * Provides CreationExtras for a ViewModel. It prefers the value the candidate lambda returns and
 * falls back to the default extras of the activity whose concrete type the mode selects.
 */
package app.media.collect

import androidx.lifecycle.viewmodel.CreationExtras
import app.main.BaseActivity
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import com.brivinor.photoeditor.ui.list.SelectMediasActivity

internal class CreationExtrasProvider(
    private val candidate: () -> Any?,
    private val activity: BaseActivity<*>,
    private val mode: Int,
) : () -> CreationExtras {
    /**
     * The candidate runs first, and the activity is cast only when the candidate returns null. For
     * example, mode 1 with a non-null candidate result never touches the activity. Mode 1 with a
     * null result, passed an activity that is not a MediaSelectionActivity, throws
     * ClassCastException.
     */
    override fun invoke(): CreationExtras = when (mode) {
        0 -> candidate.invoke() as CreationExtras? ?: (activity as MediaPickActivity).defaultViewModelCreationExtras
        1 -> candidate.invoke() as CreationExtras? ?: (activity as MediaSelectionActivity).defaultViewModelCreationExtras
        2 -> candidate.invoke() as CreationExtras? ?: (activity as SelectMediasActivity).defaultViewModelCreationExtras
        else -> candidate.invoke() as CreationExtras? ?: (activity as AlbumGroupsActivity).defaultViewModelCreationExtras
    }
}
