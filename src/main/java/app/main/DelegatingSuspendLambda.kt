package app.main

import kotlinx.coroutines.CoroutineScope

// Runs the wrapped suspend block inside a coroutine scope.
class DelegatingSuspendLambda(
    val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored. The block runs in the caller's coroutine context.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
