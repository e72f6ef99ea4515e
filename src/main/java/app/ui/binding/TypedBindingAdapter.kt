package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * BindingAdapter whose rows are bound with their own binding and item types. B has no ViewBinding
 * bound so bind(B, T, Int) keeps a JVM signature apart from BindingAdapter.bind.
 */
@Suppress("UNCHECKED_CAST")
abstract class TypedBindingAdapter<B, T : Any>(block: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) :
    BindingAdapter(block) {

    val currentList: List<T> get() = items as List<T>

    final override fun bind(binding: ViewBinding, item: Any, position: Int) {
        bind(binding as B, item as T, position)
    }

    abstract fun bind(binding: B, data: T, position: Int)

    final override fun onViewBound(binding: ViewBinding) {
        onViewBound(binding as B)
    }

    open fun onViewBound(binding: B) {}
}
