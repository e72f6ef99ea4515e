/*
 * Lists crop ratio choices as checkable text items. Ids 0 and 1 take their labels from string
 * resources, and ids 2 to 8 carry fixed ratio strings. The items are added in id order, so each
 * position equals its id. The initial selectedIndex comes from looking up modeId by id.
 * onBindViewHolder sets the label and the check state, and attaches an ItemClickListener that
 * holds the adapter, position, holder and item.
 */
package app.editor.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ItemClickListener
import app.binding.ProgressPanelBinding
import app.editor.views.CenteredItemBinder
import com.brivinor.photoeditor.R
import android.view.LayoutInflater

/**
 * 裁剪比例条目适配器 + 数据源。
 *
 * 前两项（id=0 / id=1）的标签由资源字符串提供，其余为固定比例字符串（如 `"16:9"`）。
 * 构造时通过 [modeId] 匹配选中项，未命中则 selectedIndex = -1（无选中）。
 */
class CropModeAdapter(
    context: Context,
    /**
     * 当前比例 id，用于初始化选中态。
     */
    modeId: Int,
    val listener: CenteredItemBinder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nine entries with ids 0 to 8, each at the position equal to its id.
     */
    val items = mutableListOf<RecommendRepo>()
    /**
     * This is -1 when modeId is outside 0 to 8. For example, modeId 9 gives -1 and no item is
     * checked.
     */
    var selectedIndex: Int

    init {
        items.add(RecommendRepo(0, context.getString(R.string.ratio_dynamic)))
        items.add(RecommendRepo(1, context.getString(R.string.ratio_make)))
        items.add(RecommendRepo(2, "1:1"))
        items.add(RecommendRepo(3, "2:3"))
        items.add(RecommendRepo(4, "3:2"))
        items.add(RecommendRepo(5, "3:4"))
        items.add(RecommendRepo(6, "4:3"))
        items.add(RecommendRepo(7, "9:16"))
        items.add(RecommendRepo(8, "16:9"))
        // 按 id 匹配初始选中，未命中视作 -1
        selectedIndex = items.indexOfFirst { it.id == modeId }
    }

    override fun getItemCount(): Int = items.size

    /**
     * 创建一个 [app.binding.ProgressPanelBinding] 的 ViewHolder，承载单个比例条目。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_crop_mode, parent, false) ?: throw NullPointerException("rootView")
        val textView = view as AppCompatCheckedTextView
        // One checked text view is used both as the indicator, which shows the label and check
        // mark, and as the primary click target.
        val binding = ProgressPanelBinding(textView, textView, 2)
        return CropModeViewHolder(this@CropModeAdapter, binding)
    }

    /**
     * 渲染比例条目的标签与选中态。
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val vh = holder as CropModeViewHolder
        val repo = items[position]
        // The label and isChecked are set on the same view, so the check state is drawn on the
        // text item itself.
        val checkBoxText = vh.binding.indicator as AppCompatCheckedTextView
        checkBoxText.text = repo.label
        // Only the position equal to selectedIndex is checked. When selectedIndex is -1, no item
        // is checked.
        val checked = position == vh.adapter.selectedIndex
        checkBoxText.isChecked = checked
        (vh.binding.primary as AppCompatCheckedTextView).setOnClickListener(ItemClickListener(vh.adapter, position, vh, repo))
    }
}
