/*
 * Ties search work to the SearchView's transitions. On SHOWN it launches, in the view model scope,
 * a collection that rebuilds the query on each sortSignal and passes the result to
 * ItemListContinuation. On HIDDEN it empties the thumbnail list. sortJob holds the running
 * collection.
 */
package app.ui.layout

import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.viewmodel.ItemListContinuation
import com.google.android.material.search.SearchView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SearchTransitionListener(private val viewModel: SearchPanelController) :
    SearchView.TransitionListener {
    private var sortJob: Job? = null

    override fun onStateChanged(
        searchView: SearchView,
        previousState: SearchView.TransitionState,
        newState: SearchView.TransitionState
    ) {
        when (newState) {
            SearchView.TransitionState.SHOWN -> {
                val repository = viewModel.viewModel.repository
                // Without this cancel, showing the view a second time would add another collector,
                // and every sortSignal would then run the query twice.
                sortJob?.cancel()
                sortJob = repository.sortSignal
                    .map {
                        return@map repository.buildQuery()
                    }.debounce(10L).flowOn(Dispatchers.IO).catch {
                        it.printStackTrace()
                    }.onEach {
                        ItemListContinuation(viewModel.viewModel, null).invoke(it, null)
                    }.launchIn(viewModel.viewModel.viewModelScope)
                Logger.log("SearchView shown")
            }

            SearchView.TransitionState.HIDDEN -> {
                Logger.log("SearchView hidden")
                val adapter = viewModel.thumbnailAdapter
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }

            else -> {

            }
        }
    }
}
