/*
 * Collects the view model's eventFlow6Alias, passing each value to a MainStateCollector built with
 * mode 0.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity

class CollectPrimaryJob(private val activity: MainActivity) {

    suspend operator fun invoke() {
        activity.viewModel.eventFlow6Alias
            .collect(MainStateCollector(activity, 0))
    }
}
