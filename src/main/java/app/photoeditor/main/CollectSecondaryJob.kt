/*
 * Collects the view model's countFlow, passing each value to a MainStateCollector built with mode
 * 1.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity

class CollectSecondaryJob(private val activity: MainActivity) {

    suspend operator fun invoke() {
        activity.viewModel.countFlow
            .collect(MainStateCollector(activity, 1))
    }
}
