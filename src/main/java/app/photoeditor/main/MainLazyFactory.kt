package app.photoeditor.main

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import app.async.ToolItemFactory
import app.editor.ui.BottomMenuAdapter
import app.ui.layout.MainBindingHolder
import app.ui2.DialogHolder
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.view.behavior.ScrollAwareSearchBarBehavior
import kotlinx.coroutines.launch

/**
 * Each index builds a different lazily created value, so callers must cast the result to the type
 * for their index.
 */
class MainLazyFactory(
    val mainActivity: MainActivity,
    val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {

            0 -> {
                val viewModel = mainActivity.viewModel
                // The photos page moves its selection into the locker (eventFlow7). Starts in the view-model scope and returns Unit at once; the load runs
                // on after this call returns.
                viewModel.viewModelScope.launch { viewModel.eventFlow7.emit(Unit) }
                Unit
            }

            // Throws unless appBarLayout (the search bar's container) sits in a CoordinatorLayout and has a
            // ScrollAwareSearchBarBehavior attached.
            1 -> ((mainActivity.binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout"))
                .behavior as? ScrollAwareSearchBarBehavior
                ?: throw IllegalArgumentException("The view is not associated with ScrollAwareSearchBarBehavior")

            2 -> MainBindingHolder(mainActivity, mainActivity.binding)

            3 -> DialogHolder(mainActivity)

            4 -> BottomMenuAdapter(
                mainActivity,
                ToolItemFactory.createSecondaryMenuItems(mainActivity),
                MainCallback(mainActivity, 0)
            )

            else -> BottomMenuAdapter(
                mainActivity,
                ToolItemFactory.createMenuItems(mainActivity),
                MainCallback(mainActivity, 1)
            )
        }
    }
}
