package com.brivinor.photoeditor.ui.list

import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.async.ColorHelper
import app.async.DeferredViewTask
import app.media.collect.GridSpanSizeLookup
import app.media.collect.SelectMediasActionHandler
import app.media.collect.SelectMediasActivityBase
import app.media.collect.SelectMediasFlowCollector
import app.media.collect.SelectMediasProvider
import app.media.collect.SelectMediasStateCollector
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.bitmapcache.GridSpacingDecoration
import gallery.SelectMediasAdapter
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import media.ExportEachAction
import media.ExportErrorAction
import media.ExportStartAction
import app.media2.MediaViewModel
import repository.MediaExportBlock
import repository.MediaExportFlow
import app.flow.FeedViewModel
import util.launchRepeatedOnStarted
import util.launchWithLifecycle
import app.editor.views.ClickHandler

@AndroidEntryPoint
class SelectMediasActivity : SelectMediasActivityBase() {

    var mediaType: Int = 0
    var albumName: String? = null

    val mediaViewModel by viewModels<MediaViewModel>()
    val sharedViewModel by viewModels<FeedViewModel>(
        extrasProducer = SelectMediasProvider(this, 0)
    )

    val fileAdapter by lazy {
        SelectMediasAdapter(this, sharedViewModel)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, which registerForActivityResult requires.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), SelectMediasActionHandler(this))


    override fun enableEdgeToEdge(enabled: Boolean) {
        super.enableEdgeToEdge(true)

        mediaType = intent.getIntExtra("key_media_type", 0)
        albumName = intent.getStringExtra("key_album_name")
        // With no album name the screen closes at once. mediaType has already been read by then.
        if (albumName.isNullOrEmpty()) {
            finish()
            return
        }
    }

    override fun initView() {
        binding.mediaList.setHasFixedSize(true) // 固定大小

        // Selection mode is set before the adapter is attached to the list.
        fileAdapter.selectionMode = true
        // 设置间距
        val spacing = (Resources.getSystem().displayMetrics.density * 1 + 0.5f).roundToInt()
        binding.mediaList.addItemDecoration(GridSpacingDecoration(spacing, true, 0))
        val spanCount = 4
        binding.mediaList.layoutManager = GridLayoutManager(this, spanCount).also {
            it.spanSizeLookup = GridSpanSizeLookup(this, 2)
        }

        binding.mediaList.setAdapter(fileAdapter)

        binding.rootLayout.post(DeferredViewTask(this, 12))
        binding.headerLayout.background = ColorHelper.createSurfaceGradient(this)
        binding.toolbar.apply {
            setNavigationOnClickListener(ClickHandler(this@SelectMediasActivity, 14))
        }
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.toolbar.setOnMenuItemClickListener(SelectMediasActionHandler(this))
    }

    override fun onPostSetup() {
        launchWithLifecycle(SelectMediasStateCollector(this, null))
        launchRepeatedOnStarted(SelectMediasFlowCollector(this, null))
    }

    override fun applyInsets(insets: Insets) {
        bottomInset = insets.bottom
        binding.headerLayout.updatePadding(top = insets.top)
    }

    override fun onStorageGranted() {
        // Once storage access is granted, the export runs with deleteOriginFile set to true.
        loadMedia(true)
    }

    /**
     * Exports the items selected at call time into a folder named from the album. It runs in
     * viewModelScope, so it keeps going when the activity is recreated. flowOn moves only the
     * export block onto IO, while onEach and catch run in the scope's dispatcher. catch sees
     * errors from the export, onStart and onEach.
     */
    fun loadMedia(deleteOriginFile: Boolean) {
        val folder = getString(R.string.feature_folder_suggest, albumName)
        val viewModel = mediaViewModel
        val fileEntries = fileAdapter.selectedItems
        val repository = viewModel.repository
        MediaExportFlow(MediaExportBlock(deleteOriginFile, repository, fileEntries, folder, null))
            .flowOn(Dispatchers.IO)
            .onEach(ExportEachAction(1, null, viewModel))
            .onStart(ExportStartAction(viewModel, null))
            .catch(ExportErrorAction(viewModel, deleteOriginFile, null))
            .launchIn(viewModel.viewModelScope)
    }
}
