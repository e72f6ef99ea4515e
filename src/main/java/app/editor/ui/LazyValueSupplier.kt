/*
 * Computes by kind the values BottomMenuAdapter reads through lazy delegates, so each is evaluated
 * at most once per delegate.
 */
package app.editor.ui

import androidx.appcompat.content.res.AppCompatResources
import app.async.MediaUtils
import app.model2.MediaEntry

class LazyValueSupplier(val receiver: BottomMenuAdapter, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // This is integer division: items2 must be non-empty, or it throws
                // ArithmeticException.
                return MediaUtils.getScreenWidth() / receiver.items2.size
            }

            1 -> {
                return AppCompatResources.getColorStateList(
                    receiver.context,
                    2131099771
                )
            }

            2 -> {
                val a = receiver.context.getString(2131952052)
                return MediaEntry(a, 2131231078, 2)
            }

            else -> {
                // Kind 3 and any unlisted kind reach this branch.
                val a = receiver.context.getString(2131952316)
                return MediaEntry(a, 2131231163, 3)
            }
        }
    }
}
