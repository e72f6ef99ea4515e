package app.editor.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import app.model2.FileEntry
import kotlin.coroutines.CoroutineContext

class PlaceholderFunction(private val t: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * Cases 0 and 1 only cast their arguments, so a wrong type throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.t) {
            0 -> {
                p1 as Canvas
                p2 as Matrix
                return Unit
            }

            1 -> {
                p1 as View
                p2 as FileEntry
                return Unit
            }

            2 -> {
                val acc = p1 as String
                val e = p2 as CoroutineContext.Element
                // This joins elements with ", ". For example, "" and A give "A", then "A" and B
                // give "A, B".
                return if (acc.isEmpty()) e.toString() else "$acc, $e"
            }

            else -> {
                val acc = p1 as CoroutineContext
                val e = p2 as CoroutineContext.Element
                // Any element with e's key is dropped first, so e replaces it; a
                // ContinuationInterceptor stays last. This is the library's own CoroutineContext.plus.
                return acc + e
            }
        }
    }
}
