package app.edit.actions

import androidx.core.view.isVisible
import app.dialog.LoadingDialogFragment
import app.model2.LoadingState
import app.model2.SuccessResult2
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MaterialStateObserver(activity: MaterialManagementActivity) {
    // collectLatest cancels an unfinished handler when a newer state arrives.
    activity.viewModel.rightFlow.collectLatest { result ->
        activity.apply {
            when (result) {
                is LoadingState -> {
                    // When state is Loading, replace any shown loading dialog with a new one
                    if (loadingDialog != null && loadingDialog!!.isAdded) {
                        // Allowing state loss lets the dialog close even after the activity saved
                        // its state.
                        loadingDialog?.dismissAllowingStateLoss()
                    }
                    val dialog = LoadingDialogFragment()
                    dialog.show(supportFragmentManager, "")
                    loadingDialog = dialog
                }
                is SuccessResult2<*> -> {
                    // Check if the result is SuccessResult2, then get the deleted material item
                    val item = result.data
                    val adapterValue = adapter
                    // If the item is not found, the list is untouched, but the empty view and
                    // deleted flag still update.
                    val index = adapterValue.items.indexOf(item)
                    if (index != -1) {
                        // Remove the item from the list and notify the adapter
                        adapterValue.items.removeAt(index)
                        adapterValue.notifyItemRemoved(index)
                    }
                    // Check and update the empty view
                    binding.emptyView.isVisible = adapterValue.items.size <= 0
                    // Set after every success result, whether or not an item was removed.
                    materialDeleted = true
                    // Dismiss loading dialog when the operation is successful
                    if (loadingDialog != null && loadingDialog!!.isAdded) {
                        loadingDialog?.dismissAllowingStateLoss()
                    }
                }
                else -> {
                    // Dismiss loading dialog when not loading
                    if (loadingDialog != null && loadingDialog!!.isAdded) {
                        loadingDialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
