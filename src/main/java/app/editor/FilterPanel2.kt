/*
 * Runs a filter picker with a horizontal snapping list of filter previews over a GL texture view
 * that shows the source bitmap, plus a ruler that sets the selected filter's intensity. A
 * selection goes from scroll-state changes through selectPosition into the adapter's scope
 * callback. scrollAfterDelay sets scrolling, so the next settle heads to scrollPosition instead of
 * selecting the landing item, and the idle that follows clears the flag without selecting. Shortly
 * after init, a preset filter is either selected at index 0 or rebuilt in a coroutine and appended
 * through addFilterData.
 */
package app.editor

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import android.content.res.Resources
import com.brivinor.photoeditor.view.ruler.RulerView.OnValueChangeListener
import com.brivinor.photoeditor.view.ruler.RulerView as DiscreteSeekBar
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.brivinor.photoeditor.R
import com.google.android.material.color.MaterialColors
import app.model2.PhotoFilterData
import app.media3.FilterListProducer
import app.media3.FilterListProducer.Companion.getFilterBitmap
import app.parcel.FilterInfo
import app.editor.adapter.PhotoFilterAdapter
import app.editor.views.BaseCustomLayout
import app.binding.FilterBinding
import app.async.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class FilterPanel2(
    @JvmField val activity: AppCompatActivity,
    container: ViewGroup,
    bitmap: Bitmap,
    topPad: Int, bottomPad: Int,
    elevation: Float,
    @JvmField val selectedFilter: FilterInfo?,
    @JvmField val onFilterApplied: (Any?, Any?) -> Unit,
    resetter: () -> Any?
) : BaseCustomLayout<FilterBinding>(activity.lifecycle, FilterBinding::inflate, container, resetter),
    View.OnClickListener {

    val filterListAdapter by lazy { PreviewFactory(this, 0)() }
    /**
     * filterAdapter is the adapter placed on the RecyclerView, and every selection, intensity and
     * title-press path below reads it.
     */
    val filterAdapter: PhotoFilterAdapter by lazy { PreviewFactory(this, 1)() as PhotoFilterAdapter }

    var initialized = true
    /**
     * Read by the apply click; when it is null, apply only hides the panel.
     */
    @JvmField var lastFilterData: PhotoFilterData? = null

    /**
     * Target index of the latest selection or programmatic scroll; selectPosition stores it even
     * when it is out of range.
     */
    var scrollPosition: Int = 0
    /**
     * True from a programmatic scroll request until the idle state that ends it; that idle then
     * clears it and skips selection.
     */
    var scrolling: Boolean = false
    private val sourceBitmap = bitmap

    init {
        binding.root.elevation = elevation
        binding.root.updatePadding(top = topPad, bottom = bottomPad)
        val backgroundColor = MaterialColors.getColor(activity, com.google.android.material.R.attr.colorSurface, 0)
        binding.glTextureView.setGlBackgroundColor(backgroundColor)

        val padding = 16f.dp.roundToInt()
        // Fits five items with four 16dp gaps; for example, a 1080 px screen at density 3 gives
        // padding 48 and itemSize (1080 - 192) / 5 = 177.
        val itemSize = (MediaUtils.getScreenWidth() - padding * 4) / 5

        val layoutParams = binding.filterListContainer.layoutParams
        // The container is the item size plus 28dp of extra height.
        layoutParams.height = (28f.dp.roundToInt()) + itemSize
        binding.filterListContainer.layoutParams = layoutParams
        // Side padding keeps the first and last items centred
        val sidePadding = (MediaUtils.getScreenWidth() - itemSize) / 2
        // With the example numbers, (1080 - 177) / 2 = 451 px on each side, so item 0 and the last
        // item can reach the centre.
        binding.filterRecyclerView.setPadding(
            sidePadding,
            0, sidePadding, 0
        )
        // The snap helper settles each fling on the item nearest the centre, which
        // getSnappingPosition then reports.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.filterRecyclerView)
        binding.filterRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (scrolling) {
                            scrolling = false
                            return
                        }
                        // If the layout manager is not a SnapLayoutManager, position is -1 and
                        // selectPosition returns without selecting.
                        val layoutManager = recyclerView.layoutManager as? SnapLayoutManager
                        val position = layoutManager?.getSnappingPosition() ?: -1
                        selectPosition(position)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        val layoutManager = recyclerView.layoutManager as? SnapLayoutManager
                        val position = layoutManager?.getSnappingPosition() ?: -1
                        // A settle that a tap started (scrolling) goes on to scrollPosition.
                        // Otherwise the landing item is selected.
                        if (scrolling) {
                            scrollToPosition(scrollPosition)
                        } else {
                            selectPosition(position)
                        }
                    }
                }
            }
        })
        binding.intensitySeekBar.setOnValueChangeListener(object : OnValueChangeListener {
            override fun onValueChanged(view: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                val selectedItem = filterAdapter.items.getOrNull(filterAdapter.selectedPosition) ?: return
                // This list is built before intensity is updated, so its last element holds the
                // previous intensity while the first argument carries the new one.
                val glFilterInfo =
                    listOf(selectedItem.filterName, selectedItem.lutAssets, selectedItem.fragShaderKey, selectedItem.intensity)
                // Ruler values are percents: 75 becomes intensity 0.75 on the selected item.
                selectedItem.intensity = value.toFloat() / 100
                binding.glTextureView.changeFilterIntensity(selectedItem.intensity, glFilterInfo)
            }
        })
        // The 10 ms post runs after init has finished, including attaching filterAdapter at its
        // end.
        binding.root.postDelayed({
            if (selectedFilter != null) {
                // A preset named none selects item 0, the same as having no preset.
                if (selectedFilter.filterName == "none") {
                    selectPosition(0)
                } else {
                    // Builds the filter list, renders the matching preview from sourceBitmap on
                    // IO, and appends a non-clearing entry that keeps the preset's assets, shader
                    // key and intensity.
                    getScope().launch {
                        // If the name is not found, the bitmap is null.
                        val finalTraverser = FilterListProducer.filterList(activity)
                        val bitmap = withContext(Dispatchers.IO) {
                            finalTraverser.find { it.filterName == selectedFilter.filterName }?.getFilterBitmap(activity, sourceBitmap)
                        }
                        val filterData = PhotoFilterData(
                            lutAssets = selectedFilter.lutAssets,
                            filterName = selectedFilter.filterName,
                            fragShaderKey = selectedFilter.fragShaderKey,
                            clear = false,
                            intensity = selectedFilter.intensity,
                            bitmap = bitmap
                        )
                        addFilterData(filterData)
                    }
                }
            } else {
                selectPosition(0)
            }
        }, 10L)
        super.fadeIn()
        binding.btnSave.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        // Holding the title shows the unfiltered image through originFilter, and release or cancel
        // reapplies the selected filter at its intensity. Returning true on down keeps the later
        // up and cancel events coming to this listener.
        binding.tvTitle.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                view.isPressed = true
                val selectedItem = filterAdapter.items.getOrNull(filterAdapter.selectedPosition) ?: return@setOnTouchListener false
                val origin =
                    listOf(selectedItem.filterName, selectedItem.lutAssets, selectedItem.fragShaderKey, selectedItem.intensity)
                binding.glTextureView.originFilter(origin)
                return@setOnTouchListener true
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                view.isPressed = false
                val selectedItem = filterAdapter.items.getOrNull(filterAdapter.selectedPosition) ?: return@setOnTouchListener false
                val origin =
                    listOf(selectedItem.filterName, selectedItem.lutAssets, selectedItem.fragShaderKey, selectedItem.intensity)
                binding.glTextureView.changeFilterIntensity(selectedItem.intensity, origin)
                return@setOnTouchListener true
            }
            false
        }
        binding.filterRecyclerView.adapter = filterAdapter
        binding.glTextureView.setImageBitmap(bitmap)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                hide(animated = true)
            }
            R.id.ivApply -> {
                // lutAssets is reduced to its String entries; the FilterInfo then goes to a
                // TaskRunnable on the GL thread, and this branch does not hide the panel itself.
                val selectedItem = lastFilterData
                    ?.let { FilterInfo(it.filterName, it.lutAssets.filterIsInstance<String>(), it.fragShaderKey, it.intensity) }
                if (selectedItem == null) {
                    hide(animated = true)
                    return
                }
                binding.glTextureView.glThread?.queueEvent(TaskRunnable(1, this, selectedItem))
            }
        }
    }

    /**
     * Appends filterData to the adapter list and keeps previousPosition as the index of the new
     * entry: a clear empties the list and resets it to 0, and any other add increments it. For
     * example, a clear followed by two plain adds leaves three items and previousPosition 2. When
     * adapter.callback is null, only a clearing entry is passed to adapter.scope. When callback
     * matches the entry, the entry is selected and stored without its bitmap but with callback's
     * intensity.
     */
    fun addFilterData(filterData: PhotoFilterData) {
        val adapter = filterAdapter
        val list = adapter.items
        val clear = filterData.clear
        if (clear) {
            list.clear()
            adapter.previousPosition = 0
        } else {
            adapter.previousPosition++
        }
        val onAddFilterData = adapter.scope
        val item = adapter.callback

        if (item == null) {
            if (clear) {
                onAddFilterData(filterData, true)
            }
            list.add(filterData)
        } else {
            // Equal size plus containsAll compares the asset lists while ignoring their order.
            val sameLuts = filterData.lutAssets.size == item.lutAssets.size &&
                    filterData.lutAssets.map { it }.containsAll(item.lutAssets)
            if (filterData.filterName == item.filterName && sameLuts && filterData.fragShaderKey == item.fragShaderKey) {
                adapter.selectedPosition = adapter.previousPosition
                val restored = filterData.copy(bitmap = null, intensity = item.intensity)
                list.add(restored)
                onAddFilterData(restored, true)
            } else {
                list.add(filterData)
            }
        }

        // Rebinds every row, because a clear can change all positions at once.
        adapter.notifyDataSetChanged()
    }

    fun scrollToPosition(position: Int) {
        // Scrolls so that the target item ends up centred
        val smoothScroller = object : LinearSmoothScroller(activity) {
            // Returns box centre minus view centre. For example, box 0..1080 and view 600..777
            // give 540 - 688 = -148, which shifts the item 148 px toward the start and into the
            // middle.
            override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
            ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        smoothScroller.targetPosition = position
        binding.filterRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun selectPosition(position: Int) {
        scrollPosition = position
        // An out-of-range index, such as -1 from a missing snap position, is stored but selects
        // nothing. Otherwise the adapter selection is set and scope is called with the item and
        // false.
        if (scrollPosition !in filterAdapter.items.indices) return
        filterAdapter.selectedPosition = position
        filterAdapter.scope.invoke(filterAdapter.items[scrollPosition], false)
    }

    override fun release() {
        // Asks the GL thread to exit before the base class releases the panel.
        binding.glTextureView.glThread?.requestExit()
        super.release()
    }

    override fun onPaused() {
        // Pausing goes through the GL thread and does nothing when that thread is null.
        binding.glTextureView.glThread?.onPause()
    }

    override fun onResumed() {
        binding.glTextureView.onResume()
    }
}

/**
 * Converts dp to px with the system display density; for example, 16f.dp is 48f at density 3.
 */
internal val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density
