package app.flow2

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow for as long as the lifecycle that holds [view] lives (the view tree's
 * LifecycleOwner). A view outside any lifecycle collects nothing.
 */
fun <T> Flow<T>.collectInView(view: View) {
    val owner = view.findViewTreeLifecycleOwner() ?: return
    owner.lifecycleScope.launch {
        collect {}
    }
}
