/*
 * Shows the blur options as a row of tiles, each with an icon, a selected state, a whole-number
 * value and a name label. The items list is filled from outside, and every tap goes to
 * PhotoClickListener with this adapter, the row position and code 6. The tile size is worked out
 * once when the adapter is built.
 */
package app.editor.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PhotoClickListener
import app.async.MediaUtils
import app.binding.PhotoPlayerBinding
import app.editor.ActionHandler
import app.editor.LambdaDispatcher
import app.model2.BlurData
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class BlurOptionAdapter(
    @JvmField val listener: LambdaDispatcher,
    val callback: ActionHandler
) : RecyclerView.Adapter<BlurOptionViewHolder>() {

    /**
     * Rows are read by position straight from this list, so the list must be changed before the
     * adapter is notified.
     */
    @JvmField val items = ArrayList<BlurData>()

    @JvmField var selectedIndex: Int = 0

    val itemSize: Int

    init {
        val screenWidth = MediaUtils.getScreenWidth()
        // 16dp in pixels
        val spacing = Resources.getSystem().displayMetrics.density * 16
        val type: KClass<*> = Int::class
        // type is always Int::class here, so spacing always goes through roundToInt.
        val spacingPx: Int = when (type) {
            Int::class -> spacing.roundToInt()
            Float::class -> spacing as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // Five tiles with four 16dp gaps fill the screen width. For example, a width of 1080 at
        // density 2.75 gives gaps of 44px, and (1080 - 176) / 5 rounds down to 180.
        itemSize = (screenWidth - spacingPx * 4) / 5
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlurOptionViewHolder {
        val binding = PhotoPlayerBinding.inflate(LayoutInflater.from(parent.context), parent)
        return BlurOptionViewHolder(this, binding)
    }


    /**
     * The value is cut down to an Int before it is shown, so 12.7 shows as "12". The click
     * listener keeps the position it had at bind time, so it is only right until the rows change
     * and are bound again.
     */
    override fun onBindViewHolder(holder: BlurOptionViewHolder, position: Int) {
        val item = items[position]

        (holder.binding.menuView as EditMenuView).updateState(item.icon, item.selected, item.value.toInt().toString())
        (holder.binding.nameText as AppCompatTextView).text = item.name

        (holder.binding.menuView as EditMenuView).setOnClickListener(PhotoClickListener(holder.adapter, position, 6))
    }
}
