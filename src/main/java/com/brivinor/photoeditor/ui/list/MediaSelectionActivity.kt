/*
 * Full-screen media selection screen with an album list and a media grid, both fed through a
 * shared FeedViewModel. enableEdgeToEdge reads the selection mode and media type from the intent
 * and sets slide transitions; initView attaches the adapters and layout manager, styles the bucket
 * selector and posts a deferred task; setupInsets wires the toolbar; onPostSetup starts collecting
 * selection state. The adapters, layout manager and view-model extras all come from
 * MediaSelectionProvider instances told apart by an integer argument.
 */
package com.brivinor.photoeditor.ui.list

import app.gallery.adapter.BucketListAdapter
import app.gallery.adapter.FileListAdapter
import android.content.Intent
import android.content.res.Resources
import android.transition.Slide
import android.view.View
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import app.async.DeferredViewTask
import app.media.collect.MediaSelectionActivityBase
import app.media.collect.MediaSelectionProvider
import app.media.collect.MediaSelectionStateCollector
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.media.collect.MediaSelectionMenuListener
import androidx.lifecycle.viewmodel.CreationExtras
import app.flow.FeedViewModel
import app.ui.ViewBackgroundUtils
import app.ui.launchRepeatedOnStarted
import app.editor.views.ClickHandler
import app.editor.views.LifecycleOverlay

/**
 * 选图界面
 */
@AndroidEntryPoint
class MediaSelectionActivity : MediaSelectionActivityBase(), View.OnClickListener {

    companion object {
        const val MEDIA_SELECTION_FLAG = 0

        @JvmStatic
        fun setBottomViewsVisible(activity: MediaSelectionActivity, visible: Boolean) {
            if (visible) {
                activity.binding.imageView.visibility = View.VISIBLE
                activity.binding.bucketNameText.visibility = View.VISIBLE
            } else {
                activity.binding.imageView.visibility = View.GONE
                activity.binding.bucketNameText.visibility = View.GONE
            }
        }
    }


    /**
     * Each of these is created on first access, which is initView for the adapters and layout
     * manager; each cast throws if the provider returns another type.
     */
    val albumAdapter by lazy { MediaSelectionProvider(this, 0)() as BucketListAdapter }
    val mediaAdapter by lazy { MediaSelectionProvider(this, 1)() as FileListAdapter }
    val mediaLayoutManager by lazy { MediaSelectionProvider(this, 3)() as GridLayoutManager }
    val viewModel by viewModels<FeedViewModel>(
        extrasProducer = MediaSelectionProvider(this, 2) as () -> CreationExtras
    )

    // 0=all, 1=image, -1=video
    var mediaType: Int = 0
    var fromPickIntent: Boolean = false
    var multiSelection: Boolean = false
    var binding3: LifecycleOverlay? = null


    override fun enableEdgeToEdge(enabled: Boolean) {
        // The enabled argument is ignored; edge-to-edge is always requested.
        super.enableEdgeToEdge(true)

        when {
            intent.action == Intent.ACTION_PICK || intent.action == Intent.ACTION_GET_CONTENT -> {
                multiSelection = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                // This is a prefix test. "image/png" gives 1, and a null or other type gives 0,
                // which means all media.
                mediaType = when {
                    intent.type?.startsWith("image/") == true -> 1
                    intent.type?.startsWith("video/") == true -> -1
                    else -> 0
                }
                fromPickIntent = true
            }

            else -> {
                // Outside pick intents, missing extras give single selection and all media, and
                // fromPickIntent stays false.
                multiSelection = intent.getBooleanExtra("key_multi_selection", false)
                mediaType = intent.getIntExtra("key_media_type", 0)
                // 接收转场结束信号
                findViewById<View>(android.R.id.content).transitionName = "shared_element_end_root"
            }
        }

        // Both slides last 300 ms and are set on every launch path.
        window.enterTransition = Slide().apply { setDuration(300L) }
        window.exitTransition = Slide().apply { setDuration(300L) }
    }

    override fun initView() {
        binding.bucketSelector.let {
            // Converts 20 dp to pixels with 0.5 added and the result kept as a Float; at density
            // 2.0 the radius is 40.5.
            val cornerRadius = Resources.getSystem().displayMetrics.density * 20 + 0.5f
            ViewBackgroundUtils.setRippleBackgroundWithTint(
                it,
                com.google.android.material.R.attr.colorSurfaceContainer,
                94,
                cornerRadius
            )
        }

        binding.albumList.adapter = albumAdapter
        binding.mediaRecycler.adapter = mediaAdapter
        binding.mediaRecycler.layoutManager = mediaLayoutManager
        // Fixed size tells RecyclerView that adapter changes do not change the grid's own size, so
        // it can skip a full relayout on them.
        binding.mediaRecycler.setHasFixedSize(true)

        // The task is queued to run later on the main thread, not during initView.
        binding.root.post(DeferredViewTask(this, 11))

        // fromPickIntent is set in enableEdgeToEdge, so that must run before this for the refresh
        // to happen.
        if (fromPickIntent) {
            viewModel.repository.refresh()
        }
    }

    override fun setupInsets() {
        super.setupInsets()

        binding.bucketSelector.setOnClickListener(this)
        binding.toolbar.apply {
            setNavigationOnClickListener(ClickHandler(this@MediaSelectionActivity, 13))
            // Single selection removes the confirm action, so only multi-selection shows it;
            // multiSelection must already be read from the intent.
            if (!multiSelection) {
                menu.removeItem(R.id.action_confirm_media_selection)
            }
            setOnMenuItemClickListener(MediaSelectionMenuListener(this@MediaSelectionActivity))
        }
    }

    override fun onPostSetup() {
        launchRepeatedOnStarted(this) { MediaSelectionStateCollector(this).run() }
    }

    override fun applyInsets(insets: Insets) {
        binding.contentLayout.updatePadding(top = insets.top)
        // The bottom inset is stored in the adapter's selectionState and only the last item is
        // rebound, so that item is drawn again with the new inset.
        mediaAdapter.run {
            selectionState = insets.bottom
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.album_second_text -> {
                binding.bucketSelector.let {
                    // The expandable area follows the selector's checked state, so each click
                    // opens or closes it.
                    it.isChecked = !it.isChecked
                }
                binding.expandable.isExpanded = binding.bucketSelector.isChecked
            }
        }
    }
}
