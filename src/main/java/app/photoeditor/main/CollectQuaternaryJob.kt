/*
 * Collects the view model's eventFlow10Alias, passing each value to a MainStateCollector built
 * with mode 3.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity

class CollectQuaternaryJob(private val activity: MainActivity) {

    suspend operator fun invoke() {
        activity.viewModel.eventFlow10Alias
            .collect(MainStateCollector(activity, 3))
    }
}
