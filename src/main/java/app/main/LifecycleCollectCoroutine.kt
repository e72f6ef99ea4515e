/*
 * Runs block each time the MakeGifDialogFragment view lifecycle reaches STARTED and cancels it on
 * stop, suspending the caller until that lifecycle is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ui.gif.MakeGifDialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * 在 viewLifecycleOwner 处于 STARTED 期间执行 block，每次重新进入 STARTED 时重新执行。
 */
internal suspend inline fun MakeGifDialogFragment.collectLifecycle(
    crossinline block: suspend CoroutineScope.() -> Unit,
) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
}
