/*
 * Builds the make-GIF view binding by inflating the layout and looking up four required child
 * views in a fixed order. Each lookup runs only after the previous one succeeded. The first
 * missing view ends the chain, and its id names it in the thrown error.
 */
package app.gif

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R
import app.binding.MakeGifBinding as ActivityMakeGifBinding
import com.brivinor.photoeditor.view.GifView

// 提取 binding 创建逻辑
object MakeGifBindingInflater : ((LayoutInflater) -> ActivityMakeGifBinding) {
    override fun invoke(inflater: LayoutInflater): ActivityMakeGifBinding {
        // A null root with attachToRoot false returns the layout's own root view, which later
        // becomes the binding root.
        val rootView = inflater.inflate(R.layout.activity_make_gif, null, false)

        // 记录当前查找的 id，缺少视图时用于报错
        var id = R.id.action_text
        val actionText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
        if (actionText != null) {
            id = R.id.gif_view
            val gifView = ViewBindings.findChildViewById<GifView>(rootView, id)             //gif播放框
            if (gifView != null) {
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                if (recyclerView != null) {
                    id = R.id.save_text
                    val saveText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                    if (saveText != null) {
                        // run makes the inflated root the receiver, so it can be cast and passed
                        // as the binding's first argument.
                        return rootView.run {
                            ActivityMakeGifBinding(
                                this as ConstraintLayout,
                                actionText,
                                gifView,
                                recyclerView,
                                saveText
                            )
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id still holds that lookup's id.
        // For example, a missing recycler_view leaves id at R.id.recycler_view, so the message
        // names that view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
