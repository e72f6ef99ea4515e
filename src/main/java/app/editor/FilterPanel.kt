/*
 * Shows an image through an adjustable GL filter, with a horizontally snapping list of adjustment
 * items and a ruler for the selected item's value. The constructor sets the image into the GL view
 * and sizes the list so that the centred item lines up with the snap point. It records which item
 * the scroll offset reaches, links ruler changes to the adapter, loads the list in a lifecycle
 * coroutine and sets up the ruler from the current selection. A click on the view with id end_icon
 * reads the frame back on the GL thread, and one on start_icon hides the panel. Pause, resume and
 * release are passed on to the GL view's renderer.
 */
package app.editor

import photoeditor.filter.BaseGlFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import app.editor.adapter.PhotoAdjustAdapter
import app.binding.RulerBinding
import app.edit.actions.EditPhotoCallback
import app.edit.actions.EditPhotoResetter
import photoeditor.filter.AdjustGlFilter
import app.adjust.AdjustImageInfo
import app.editor.views.BaseCustomLayout
import app.async.getScreenWidth
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class FilterPanel(
    @JvmField val activity: AppCompatActivity,
    rootView: ConstraintLayout,
    imageBitmap: Bitmap,
    val callback2: (Any?, Any?) -> Unit,
    resetter: () -> Any?
) : BaseCustomLayout<RulerBinding>(
    activity.lifecycle,
    RulerBinding::inflate,
    rootView,
    resetter
), View.OnClickListener {

    /**
     * While ignoreScroll is true, scroll callbacks leave pendingPosition alone, so the last index
     * derived from the scroll offset is kept.
     */
    var ignoreScroll = false
    var pendingPosition = 0
    /** Names the preview-panel role of the scroll listener (kind 4) uses for the two fields above. */
    var loaded: Boolean get() = ignoreScroll; set(value) { ignoreScroll = value }
    var lastPosition: Int get() = pendingPosition; set(value) { pendingPosition = value }

    private val filterIntensityMap by lazy {
        HashMap<Int, Float>()
    }

    private val filterNames by lazy {
        ArrayList<String>()
    }

    /**
     * Created on first access, which is at the latest when init hands it to the GL view; getSource
     * returns this same instance.
     */
    val glFilter by lazy {
        AdjustGlFilter(activity, true, AdjustImageInfo())
    }

    /** The unadjusted image's filter, shown while the compare button is held (PressTouchListener). */
    @JvmField val originalFilter: Lazy<BaseGlFilter> = lazy { BaseGlFilter(activity, null, false, 14) }

    /** The same two filters under the names the preview role of PressTouchListener reads. */
    @JvmField val scrollerLazy: Lazy<BaseGlFilter> = originalFilter

    fun getSource(): BaseGlFilter = glFilter

    private val filterAdapter by lazy {
        // Built through ComponentFactory kind 3 and cast; the first access is in init via
        // getAdapter, so a factory result of another type fails there with ClassCastException.
        ComponentFactory(this, 3).invoke() as PhotoAdjustAdapter
    }

    init {
        // Flat panel with no top or bottom padding, keeping the existing side padding.
        binding.rootLayout.elevation = 0f
        with(binding.rootLayout) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        }

        binding.list.adapter = getAdapter()
        with(binding.glView) {
            setImageBitmap(imageBitmap)
            setGlBackgroundColor(
                MaterialColors.getColor(activity, com.google.android.material.R.attr.colorSurface, 0)
            )
        }

        // Side padding keeps the selected item centered in the list.
        val screenWidth = getScreenWidth()
        // 16 dp in pixels; at density 2.0 that is 32.
        val contentInset = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        // Five items share the width left after four insets: at 1080 px and density 2.0 the inset
        // is 32, so itemWidth = (1080 - 128) / 5 = 190 with integer division, and padding = (1080
        // - 190) / 2 = 445.
        val itemWidth = (screenWidth - contentInset * 4) / 5
        val padding = (getScreenWidth() - itemWidth) / 2
        with(binding.list) {
            setPadding(padding, 0, padding, 0)
            // The snap helper settles the list so that an item rests at the centre after a fling,
            // matching the side padding above.
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.list)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The index is the scroll offset in whole item widths, using integer division.
                    // An offset of 2500 with an item width of 200 gives position 12.
                    val position = recyclerView.computeHorizontalScrollOffset() / itemWidth
                    if (!ignoreScroll) {
                        pendingPosition = position
                    }
                }
            })
        }

        // Each ruler value goes to the adapter's selected item.
        binding.ruler.onValueChangeListener = { value ->
            filterAdapter.updateSelectedValue(value)
        }
        // The root is enabled only after a 10 ms delay posted to its message queue, not straight
        // away.
        binding.rootLayout.postDelayed({
            binding.rootLayout.isEnabled = true
        }, 10)
        binding.glView.setFilter(glFilter)
        // One item is inflated without a parent and measured unconstrained to get its natural
        // height; the list is given that height but at least 106 dp, which is 212 px at density
        // 2.0.
        val viewItem: View = LayoutInflater.from(activity).inflate(R.layout.item_filter_photo, null)
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        viewItem.measure(w, w)
        with(binding.list) {
            val params = layoutParams
            params.height =
                viewItem.measuredHeight.coerceAtLeast(
                    (Resources.getSystem().displayMetrics.density * 106).roundToInt()
                )
            layoutParams = params
        }
        binding.rootLayout.requestLayout()
        // lifecycleScope ties the list loading to the activity, so the load is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            LoadListCoroutine(this@FilterPanel).invoke(this)
        }
        // If the adapter has no item at its selected position, getOrNull yields null and the ruler
        // is left unchanged.
        initRuler()
        binding.action.setOnClickListener(this)
        binding.icon.setOnClickListener(this)
        // The title dims to half opacity while pressed and returns to full opacity on release or
        // cancel; returning false leaves the event to the view's normal handling.
        binding.title.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.title.alpha = 0.5f
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.title.alpha = 1.0f
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * The renderer is destroyed before the base class releases the binding.
     */
    override fun release() {
        binding.glView.glRenderer?.onDestroy()
        super.release()
    }

    /**
     * Pausing goes to the renderer, while resuming goes through the GL view itself.
     */
    override fun onPaused() {
        binding.glView.glRenderer?.onPause()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.end_icon -> {
                // Apply: the frame is read back on the GL thread, then handed to callback2 with the filter values.
                binding.glView.glRenderer?.queueEvent(RenderRunnable(this, 0))
            }

            R.id.start_icon -> {
                // Start icon closes the panel without applying anything.
                hide(true)
            }
        }
    }

    override fun onResumed() {
        binding.glView.onResume()
    }

    fun getAdapter(): PhotoAdjustAdapter = filterAdapter

    /** Gives the ruler the range of the selected item, as a selection change does (ActionHandler 0). */
    private fun initRuler() {
        filterAdapter.items.getOrNull(filterAdapter.selectedPosition)?.let { ActionHandler(this, 0).invoke(it, true) }
    }

    /**
     * Both entry points scroll smoothly using FitSmoothScroller kind 0.
     */
    fun smoothScrollToPosition(position: Int) = scrollToPosition(position)

    fun scrollToPosition(position: Int) {
        val scroller = FitSmoothScroller(activity, 0)
        scroller.targetPosition = position
        // If the list has no layout manager, nothing scrolls.
        binding.list.layoutManager?.startSmoothScroll(scroller)
    }

}
