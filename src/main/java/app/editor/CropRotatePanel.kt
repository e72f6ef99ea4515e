/*
 * Shows imageBitmap in a panel on rootView with a snapping, padded list of options, and passes a
 * result bitmap to onImageReady. The init block sizes and pads the list, attaches snap, scroll and
 * value listeners, starts refreshFilterList in the activity's lifecycle scope and fades the panel
 * in. selectPosition keeps the panel's index, the adapter's index and the items' selected flags in
 * step.
 */
package app.editor

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.CompareState
import app.edit.actions.EditBitmapCallback
import app.edit.actions.EditPhotoResetter
import app.editor.adapter.BlurOptionAdapter
import app.editor.views.BaseCustomLayout
import app.util.DelayedRunnable
import app.async.MediaUtils
import app.widget.ValueChangeHandler
import com.brivinor.photoeditor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CropRotatePanel(
    @JvmField val activity: AppCompatActivity,
    rootView: ConstraintLayout,
    imageBitmap: Bitmap,
    val onImageReady: EditBitmapCallback,
    resetter: EditPhotoResetter
) : BaseCustomLayout<CompareState>(activity.lifecycle, PhotoBlurBindingFactory.INFLATE as (LayoutInflater, ViewGroup, Boolean) -> CompareState, rootView, resetter), View.OnClickListener {
    /**
     * Both lazy values are built by OverlayFactory on first access; getAdapter casts the second
     * one, so it must produce a BlurOptionAdapter.
     */
    val bitmapKey by lazy(OverlayFactory(this, 0))
    val lazyAdapter by lazy(OverlayFactory(this, 1))
    var selectedIndex = 0
    var useAlphaPng = false

    init {
        val scrollListener = ScrollStateListener(this, 1)
        val newItemView = LayoutInflater.from(activity).inflate(R.layout.item_compare_options, null)
        // An UNSPECIFIED spec lets the item, inflated without a parent, report its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        newItemView.measure(widthSpec, heightSpec)
        // The list is at least as tall as one item and never lower than 106dp
        binding.f.updateLayoutParams {
            // For example, at density 2.75 the floor is (2.75 * 106 + 0.5) = 292 px, so an item
            // measuring 250 px still gets a height of 292.
            height = maxOf(
                newItemView.measuredHeight,
                (Resources.getSystem().displayMetrics.density * 106 + 0.5f).toInt()
            )
        }
        binding.a.requestLayout()

        binding.f.adapter = getAdapter()
        binding.b.setImageBitmap(imageBitmap)

        // Pad both sides so that a single item can sit in the middle of the screen
        val screenWidth = MediaUtils.getScreenWidth()
        val spacing = (Resources.getSystem().displayMetrics.density * 16 + 0.5f).toInt()
        // Five items and four gaps fill the screen. At 1080 px wide and density 2.75, spacing is
        // 44, itemWidth is (1080 - 176) / 5 = 180, and sidePadding is (1080 - 180) / 2 = 450.
        val itemWidth = (screenWidth - spacing * 4) / 5
        val sidePadding = (MediaUtils.getScreenWidth() - itemWidth) / 2
        binding.f.setPadding(sidePadding, 0, sidePadding, 0)
        LinearSnapHelper().attachToRecyclerView(binding.f)
        binding.f.addOnScrollListener(scrollListener)
        binding.a.postDelayed(DelayedRunnable(this, 1), 10L)
        binding.g.setOnValueChangeListener(ValueChangeHandler(this, 1))

        // Launched in the activity's lifecycle scope, so the refresh is cancelled if the activity
        // is destroyed before it finishes.
        activity.lifecycleScope.launch {
            this@CropRotatePanel
                .refreshFilterList()
        }
        fadeIn()

        binding.e.setOnClickListener(this)
        binding.c.setOnClickListener(this)

        binding.d.setOnTouchListener(PressTouchListener(this, 1))

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                hide()
            }
            R.id.ivReset -> {
                // A null result leaves the panel open and calls nothing; otherwise the callback
                // runs before hide.
                binding.b.getResultBlurBitmap()?.let { bitmap ->
                    onImageReady.invoke(bitmap)
                    hide()
                }
            }
        }
    }

    fun getAdapter(): BlurOptionAdapter {
        return lazyAdapter as BlurOptionAdapter
    }

    fun scrollToPosition(position: Int) {
        val target = FitSmoothScroller(activity, 1).apply { targetPosition = position }
        // Does nothing when no layout manager is set.
        binding.f.layoutManager?.startSmoothScroll(target)
    }

    fun selectPosition(newIndex: Int) {
        // The field is updated before the range check, so an out-of-range value is kept here while
        // the adapter stays unchanged.
        selectedIndex = newIndex
        val adapter = getAdapter()
        if (selectedIndex < 0 || selectedIndex >= adapter.items.size) return
        // prev is read before the adapter index changes, so the old item gets its flag cleared and
        // the new item gets its flag set. Only items whose flag changed are redrawn.
        val prev = adapter.selectedIndex
        adapter.selectedIndex = selectedIndex
        // If prev equals the new index, the flag is cleared and then set again, so that item is
        // notified twice.
        if (adapter.items[prev].selected) {
            adapter.items[prev].selected = false
            adapter.notifyItemChanged(prev)
        }
        if (!adapter.items[adapter.selectedIndex].selected) {
            adapter.items[adapter.selectedIndex].selected = true
            adapter.notifyItemChanged(adapter.selectedIndex)
        }
        // The callback fires on every in-range call, even when the index did not change.
        adapter.callback.invoke(adapter.items[adapter.selectedIndex], false)
    }
}
