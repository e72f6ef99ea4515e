/*
 * Lays out font choices in rows of four cells of equal width. typefaces caches fonts by position,
 * and only position 0, the bundled font, is filled at construction. bind sizes the cell and sets
 * the name and its ellipsis. If the cache has an entry, bind draws the preview with data.typeface
 * and hides the progress indicator. Otherwise it draws the preview with the default font in
 * loading mode and requests the font through FontLoader with a TypefaceLoadCallback.
 * selectedPosition drives the marquee and the preview's selected state, and updateSelection moves
 * it.
 */
package app.editor.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import app.adapter.ItemClickListener2
import app.adapter.TypefaceLoadCallback
import app.binding.ItemTextFontBinding
import app.image.FontLoader
import app.model2.FontInfo
import app.ui.binding.TypedBindingAdapter as BindingAdapter
import app.async.MediaUtils
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.FontPreviewView
import kotlin.math.roundToInt

/**
 * 文字字体列表的 Adapter。
 *
 * 所有项宽度相同；前 4 项 topMargin 为 4dp，其余为 8dp。
 * 字体名称在选中态使用 [TextUtils.TruncateAt.MARQUEE] 走马灯，其余末端省略。
 * 未缓存字体的项显示加载指示，并通过 [FontLoader] 请求字体。
 */
class FontAdapter(
    @JvmField var context: Context,
    @JvmField val listener: Function1<*, *>,
) : BindingAdapter<ItemTextFontBinding, FontInfo>(FontItemBindingInflater.INFLATOR) {
    /**
     * Reads the list most recently submitted to the base adapter.
     */
    val fontInfos: List<FontInfo> get() = currentList

    /** 当前选中项下标。 */
    @JvmField var selectedPosition: Int = 0

    // 键: position，值: Typeface
    val typefaces = SparseArray<Typeface?>()

    /** 列表项宽度。 */
    val itemWidth: Int
    /**
     * This is lazy, so the font resource is read only when the first uncached item is bound.
     */
    val defaultPreviewTypeface: Lazy<Typeface?>
    /**
     * One FontLoader is created on first use and shared by every font request.
     */
    val fontLoader: Lazy<FontLoader>

    init {
        // Available width excludes 16dp of padding on each side. At 1080 px and density 3, padding
        // is 48, leaving 1080 − 96 = 984.
        val screenWidth = MediaUtils.getScreenWidth()
        val horizontalPadding = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        val availableWidth = screenWidth - horizontalPadding * 2
        val interitemSpacing = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
        // Four cells share three gaps. At density 3: 984 − 3 × 24 = 912, and 912 / 4 = 228 px.
        // Integer division drops any remainder.
        itemWidth = (availableWidth - interitemSpacing * 3) / 4
        defaultPreviewTypeface = lazy {
            ResourcesCompat.getFont(context, R.font.smartisans_small)
        }
        fontLoader = lazy {
            FontLoader(context)
        }
        // 位置 0 为内置默认字体
        typefaces.put(0, ResourcesCompat.getFont(context, R.font.smartisans_small))
    }

    override fun bind(
        binding: ItemTextFontBinding,
        data: FontInfo,
        position: Int,
    ) {
        val root: View = binding.root
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        params.width = itemWidth
        // Positions 0 to 3 form the first row of four and get the smaller 4dp top margin.
        params.topMargin = if (position < 4) {
            (Resources.getSystem().displayMetrics.density * 4).roundToInt()
        } else {
            (Resources.getSystem().displayMetrics.density * 8).roundToInt()
        }
        root.layoutParams = params
        val fontName: AppCompatTextView = binding.fontName
        val name = data.fontName
        fontName.text = name
        // 选中项：开启 marquee 走马灯；其余项走 END 末端省略
        fontName.ellipsize = if (position == selectedPosition) {
            TextUtils.TruncateAt.MARQUEE
        } else {
            TextUtils.TruncateAt.END
        }
        fontName.setSingleLine(true)
        // Every name is selected, but only the view whose ellipsize is MARQUEE scrolls. Because of
        // this, only the chosen font's name moves.
        fontName.isSelected = true
        // This is null for any position with no stored entry, which at construction means every
        // position except 0.
        val typeface = typefaces.get(position)
        val indicator: View = binding.indicator
        val preview: FontPreviewView = binding.preview
        val previewText = data.previewText
        if (typeface != null) {
            // The cache entry only decides the branch. The preview itself uses the typeface
            // carried by data.
            preview.bindPreview(previewText, data.typeface, position == selectedPosition, false)
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
            preview.bindPreview(previewText, defaultPreviewTypeface.value, position == selectedPosition, true)
            // A request is sent on every bind while this position has no cached typeface.
            FontLoader.requestFontStatic(
                fontLoader.value,
                name,
                TypefaceLoadCallback(this, position, data, binding, 2) as (Typeface?) -> Unit,
            )
        }
        // The preview is the click target. The listener holds the position, the adapter, the item
        // and the code 16.
        preview.setOnClickListener(ItemClickListener2(position, this, data, 16))
    }

    /**
     * 按字体名选中对应项，未找到时选中第 0 项。
     */
    fun updateSelection(fontInfo: FontInfo?) {
        // A null fontInfo compares each name against null. When all names are non-null, that finds
        // nothing and position 0 is selected.
        val index = currentList.indexOfFirst { it.fontName == fontInfo?.fontName }
        val previousSelection = selectedPosition
        selectedPosition = if (index != -1) index else 0
        // Both positions are rebound. When they are the same, that item is rebound twice.
        notifyItemChanged(previousSelection)
        notifyItemChanged(selectedPosition)
    }
}
