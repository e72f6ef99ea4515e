package app.edit.actions

import androidx.core.view.isVisible
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * An empty or null list shows the empty view; a non-empty list hides it.
 */
suspend fun MaterialLoader(activity: MaterialManagementActivity) = activity.viewModel.leftFlow.collectLatest { list ->
    activity.adapter.load(list)
    activity.binding.emptyView.isVisible = list.isNullOrEmpty()
}
