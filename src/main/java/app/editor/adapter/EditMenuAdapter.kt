/*
 * Builds a horizontal edit menu from eight RatioItem entries, each with an id, a title string and
 * an icon drawable. The constructor casts callback to FunctionReferenceImpl, so a callback of any
 * other Function1 type throws ClassCastException there. onCreateViewHolder inflates
 * item_edit_menu, looks up the icon view and the title view, and throws with the resource name of
 * the first one that is missing. onBindViewHolder sets the outer margins, the icon, the title and
 * the content description. It then puts a ClickHandler on the whole item view.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ClickHandler
import app.binding.AlbumBinding
import app.model2.RatioItem
import androidx.viewbinding.ViewBindings
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.roundToInt
import android.view.LayoutInflater

/**
 * 编辑菜单列表适配器 + 数据源，每项包含图标与文字。
 *
 * 首末项外侧边距为 16dp，其余边距为 [margin]。
 */
class EditMenuAdapter(context: Context, callback: Function1<*, *>, val margin: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 项点击动作注册。
     */
    val listener = callback as FunctionReferenceImpl
    /**
     * The ids do not follow the positions. Position 2 holds id 7 and position 6 holds id 3, so
     * code must not treat a position as an id.
     */
    val items = mutableListOf<RatioItem>()

    init {
        items.add(RatioItem(0, context.getString(R.string.menu_dynamic), R.drawable.ic_dynamic))
        items.add(RatioItem(1, context.getString(R.string.menu_make), R.drawable.ic_origin))
        items.add(RatioItem(7, context.getString(R.string.ratio_wallpaper), R.drawable.ic_wallpaper))
        items.add(RatioItem(2, context.getString(R.string.ratio_11), R.drawable.ic_11))
        items.add(RatioItem(5, context.getString(R.string.ratio_34), R.drawable.ic_34))
        items.add(RatioItem(4, context.getString(R.string.ratio_32), R.drawable.ic_32))
        items.add(RatioItem(3, context.getString(R.string.ratio_23), R.drawable.ic_23))
        items.add(RatioItem(6, context.getString(R.string.ratio_43), R.drawable.ic_43))
    }

    override fun getItemCount(): Int = items.size

    /**
     * 创建一个 [app.binding.AlbumBinding] 的 ViewHolder，
     * 由 `EditMenuView` 提供图标、底部文字显示标题。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_menu, parent, false)
        // missingId always names the view being looked up, so the exception below reports the one
        // that was not found.
        var missingId = R.id.album_view
        val albumView = ViewBindings.findChildViewById(view, R.id.album_view) as EditMenuView?
        if (albumView != null) {
            missingId = R.id.album_title
            val title = ViewBindings.findChildViewById(view, R.id.album_title) as AppCompatTextView?
            if (title != null) {
                val binding = AlbumBinding(view as LinearLayoutCompat, albumView, title, 1)
                return EditMenuViewHolder(this@EditMenuAdapter, binding)
            }
        }
        // This is reached when either lookup returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * 渲染图标 + 文字，并按首末位置设置水平外边距。
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as EditMenuViewHolder
        val repo = items[position]
        val container = vh.binding.container as LinearLayoutCompat
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        // The 16dp edges are converted by density. Inner sides use margin as a raw pixel value. At
        // density 2, the first item's start margin is 32 px.
        params.marginStart = if (position == 0) {
            (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        } else {
            vh.adapter.margin
        }
        // Only the last of the eight items, at position 7, gets the 16dp end margin.
        params.marginEnd = if (position == vh.adapter.items.size - 1) {
            (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        } else {
            vh.adapter.margin
        }
        // Assigning the params back makes the view lay out again with the new margins.
        container.layoutParams = params
        (vh.binding.albumView as EditMenuView).run {
            updateState(repo.icon)
            vh.binding.title.text = repo.title
            // The icon tells its tool by name; the whole cell takes the tap.
            contentDescription = repo.title
            // The handler gets the code 10, the adapter and the bound item, so a tap reports which
            // RatioItem was chosen.
            vh.itemView.setOnClickListener(ClickHandler(10, vh.adapter, repo))
        }
    }
}
