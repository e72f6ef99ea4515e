/*
 * Collects the view model's left flow and loads each successful list into the adapter, showing the
 * empty view when the list is empty.
 */
package app.edit.actions

import androidx.core.view.isVisible
import app.model2.SuccessResult2
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun MaterialLoader(activity: MaterialManagementActivity) = activity.viewModel.leftFlow.collectLatest { state ->
    val list = (state as? SuccessResult2<*>)?.data as? List<Any> ?: return@collectLatest
    activity.adapter.setItems(list)
    activity.binding.emptyView.isVisible = list.isNullOrEmpty()
}
