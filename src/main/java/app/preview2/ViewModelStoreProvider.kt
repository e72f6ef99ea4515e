/*
 * Returns the activity's ViewModel store for kind 0 or 2, and its default creation extras for kind
 * 1 or any other value.
 */
package app.preview2

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class ViewModelStoreProvider(
    private val activity: PhotoPreviewActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
