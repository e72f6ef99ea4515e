/*
 * Adds backHandler as a SearchView transition listener on resume and removes it on pause, so it
 * hears transitions only while the owner is in the foreground.
 */
package app.ui.layout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class TransitionListenerObserver(private val viewModel: SearchPanelController) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        viewModel.searchView.addTransitionListener(viewModel.backHandler)
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.searchView.removeTransitionListener(viewModel.backHandler)
    }
}
