/*
 * Binds FontInfo rows into FontMenuBinding views and loads each font lazily. A row whose position
 * has no entry in loadedTypefaces shows a spinner and a placeholder typeface, then asks FontLoader
 * for the font with a TypefaceLoadCallback of type 0, which stores the result under that position
 * and updates the captured binding. selectedPosition drives both the marquee title and the
 * preview's selected state.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.FontMenuBinding
import app.editor.LambdaDispatcher
import app.image.FontLoader
import app.model2.FontInfo
import app.ui.binding.BindingAdapter
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt

class FontListAdapter(@JvmField val context: Context, @JvmField val fontSource: LambdaDispatcher) : BindingAdapter(FontMenuInflater.BINDING_INFLATER) {
    // 保存已加载的字体: 用于字体加载回调
    internal val loadedTypefaces = SparseArray<Typeface>()

    /**
     * NO_POSITION is -1 and matches no row, so initially nothing is drawn as selected.
     */
    @JvmField var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Loaded on first use; the !! throws if the font resource cannot be resolved.
     */
    private val placeholderTypeface: Typeface by lazy { ResourcesCompat.getFont(context, R.font.font_loading)!! }
    private val fontLoader by lazy { FontLoader(context) }

    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        val binding = binding as FontMenuBinding; val item = item as FontInfo
        val root = binding.rootLayout
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        // dp to px: density * dp, rounded
        layoutParams.topMargin = if (position < 3) (Resources.getSystem().displayMetrics.density * 8).roundToInt() else 0
        root.layoutParams = layoutParams

        // 字体名称
        val fontName = item.fontName
        binding.titleText.apply {
            text = fontName
            ellipsize = if (position == selectedPosition) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            @Suppress("DEPRECATION") isSingleLine = true
            // Marquee ellipsizing only scrolls while the view is selected, so this is set on every
            // row; non-selected rows use END and just truncate.
            isSelected = true
        }

        // 内容
        val loadedFont = loadedTypefaces[position]
        val loadIndicator = binding.loadingIndicator
        val fontPreview = binding.fontPreview
        if (loadedFont != null) {
            fontPreview.bindPreview(item.previewText, item.typeface, position == selectedPosition, false)
            loadIndicator.isGone = true
        } else {
            loadIndicator.isVisible = true
            fontPreview.bindPreview(item.previewText, placeholderTypeface, position == selectedPosition, true)
            FontLoader.requestFontStatic(
                fontLoader, fontName, TypefaceLoadCallback(this, position, item, binding, 0) as (Typeface?) -> Unit
            )
        }
        fontPreview.setOnClickListener {
            fontSource.invoke(item)
        }
    }
}
