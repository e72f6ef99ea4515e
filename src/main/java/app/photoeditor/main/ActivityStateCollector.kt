package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

// 用于收集主活动状态的收集器
class ActivityStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // The locker settings go to lockState, which requestUnlock reads. Each new dataFlow value cancels the previous collector run if it is still in progress.
        activity.viewModel.dataFlow.collectLatest { activity.lockState = it }
    }
}
