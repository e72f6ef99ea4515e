/*
 * Runs the search panel shown under a Material SearchView. Construction puts panelBinding's chip
 * and time lists into panelContainer, wires the history grid, the click, editor-action and
 * text-change listeners and a lifecycle observer, then starts three loaders through
 * WindowStyleUtils.launchWithLifecycle. Submitting a keyword goes through showResults, which swaps
 * the grid in and calls viewModel.search. selectedItems is the shared list that refreshThumbnails
 * copies into thumbnailAdapter, in full or capped depending on the toggle, and onClick flips that
 * toggle and refreshes.
 */
package app.ui.layout

import app.editor.ui.ChipTextAdapter
import app.editor.ui.HistoryAdapter
import app.editor.ui.SearchTimeAdapter
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.GridBinding
import app.binding.PanelBinding2
import com.google.android.material.search.SearchView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.main.MainActivity
import app.editor.save.SpacingItemDecoration
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import app.locker.ui.SecurityEditorActionListener
import app.ui.WindowStyleUtils
import app.viewmodel.resetSearchHistory
import app.editor.ActionHandler
import app.viewmodel.SettingsViewModel
import app.model2.FileEntry
import app.editor.views.SearchTextWatcher

class SearchPanelController(
    @JvmField val activity: MainActivity,
    val searchView: SearchView,
    val viewModel: SettingsViewModel,
    val panelContainer: FrameLayout
) : View.OnClickListener {

    /**
     * Stays null after init even though panelBinding.root is on screen, so the first showResults
     * call always swaps in the grid.
     */
    @JvmField var rootView: View? = null
    /**
     * Edits here reach the grid only when refreshThumbnails next copies them into the adapter.
     */
    val selectedItems = ArrayList<FileEntry>()

    /**
     * Both bindings are lazy, but init reads them, so they are inflated during construction.
     */
    val panelBinding: PanelBinding2 by lazy { PanelBinding2.inflate(activity.layoutInflater) }
    val gridBinding: GridBinding by lazy { GridBinding.inflate(activity.layoutInflater) }
    val matchParentParams = ViewGroup.LayoutParams(-1, -1)

    /**
     * The handlers share this controller and differ only by their Int tag.
     */
    val photoAdapter by lazy { ChipTextAdapter(SearchActionHandler(this, 0)) }
    val filterAdapter by lazy { SearchTimeAdapter(SearchActionHandler(this, 1)) }
    val thumbnailAdapter by lazy { HistoryAdapter(ActionHandler(this, 7)) }
    val backHandler = SearchTransitionListener(this)

    init {
        val observer = TransitionListenerObserver(this)
        // Clears whatever the container held, leaving panelBinding.root as its only child.
        panelContainer.removeAllViews()
        panelContainer.addView(panelBinding.root)

        panelBinding.rvChips.adapter = photoAdapter
        panelBinding.rvTimes.adapter = filterAdapter
        gridBinding.rvHistory.adapter = thumbnailAdapter

        gridBinding.rvHistory.setHasFixedSize(true)
        // The grid has 4 columns, so a collapsed list of 12 fills exactly 3 rows.
        gridBinding.rvHistory.layoutManager = GridLayoutManager(activity, 4)
        // 1dp converted to pixels; only the Int branch is reachable
        val spacingPx = Resources.getSystem().displayMetrics.density * 1
        val spacingType: KClass<*> = Int::class
        val spacing: Number = when (spacingType) {
            Int::class -> spacingPx.roundToInt()
            Float::class -> (spacingPx as Any) as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // With density 2.0, spacingPx is 2.0 and roundToInt gives 2 px between grid cells.
        gridBinding.rvHistory.addItemDecoration(SpacingItemDecoration(spacing.toInt(), 1))

        panelBinding.btnBack.setOnClickListener(this)
        gridBinding.tvToggleSelected.setOnClickListener(this)

        // Added only after every listener is wired, so the observer sees a fully set-up panel.
        activity.lifecycle.addObserver(observer)

        searchView.editText.setOnEditorActionListener(SecurityEditorActionListener(this, 2))
        searchView.editText.addTextChangedListener(SearchTextWatcher(this, 3))

        // Each loader gets its own launchWithLifecycle call, tied to the activity.
        WindowStyleUtils.launchWithLifecycle(activity) { historyLoader(this) }
        WindowStyleUtils.launchWithLifecycle(activity) { timeDataLoader(this) }
        WindowStyleUtils.launchWithLifecycle(activity) { resultLoader(this) }
    }

    fun refreshThumbnails() {
        // When collapsed only the first 12 items are shown
        val dataList: List<FileEntry> = if (gridBinding.tvToggleSelected.isChecked) {
            selectedItems
        } else {
            selectedItems.take(12)
        }
        // The adapter's own list is refilled in place, so clearing first keeps old entries from
        // piling up. For example, with 30 selected items the unchecked toggle shows 12 and the
        // checked toggle shows 30.
        val items = thumbnailAdapter.items
        items.clear()
        items.addAll(dataList)
        thumbnailAdapter.notifyDataSetChanged()
    }

    /** A submitted [keyword]: the panel shows the results grid in place of the history and time groups. */
    fun showResults(keyword: String) {
        // Repeat submissions leave the grid in place and only rerun the search.
        if (rootView !== gridBinding.root) {
            panelContainer.removeAllViews()
            // The -1, -1 params are MATCH_PARENT, so the grid fills the container.
            panelContainer.addView(gridBinding.root, matchParentParams)
            rootView = gridBinding.root
        }
        viewModel.search(keyword)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The reset is a suspend call, so it runs inside viewModelScope.
            R.id.clear_icon -> viewModel.viewModelScope.launch { viewModel.resetSearchHistory() }
            R.id.tv_toggle_selected -> {
                // The checked state is flipped by hand, and the label and the 12-item cap in
                // refreshThumbnails both follow the new value.
                gridBinding.tvToggleSelected.isChecked = !gridBinding.tvToggleSelected.isChecked
                gridBinding.tvToggleSelected.text = if (gridBinding.tvToggleSelected.isChecked) {
                    activity.getString(2131952237)
                } else {
                    activity.getString(2131952238)
                }
                refreshThumbnails()
            }
        }
    }
}
