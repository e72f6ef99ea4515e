/*
 * Lets the user pick files from one album and export them into a folder named from that album.
 * enableEdgeToEdge reads the media type and album name and finishes the activity when the name is
 * missing; initView sets up a four-column grid in selection mode; onPostSetup starts two
 * collectors. When storage access is granted, loadMedia runs MediaFileExporter on the IO
 * dispatcher and reports start, each emitted item and errors to MediaViewModel.
 * SelectMediasActionHandler serves both toolbar menu clicks and intent-sender results.
 */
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
import app.media.collect.collectSelectMediasFlow
import app.media.collect.SelectMediasProvider
import app.media.collect.collectSelectMediasState
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import app.bitmapcache.GridSpacingDecoration
import app.gallery.GalleryAdapter
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.media2.ExportEachAction
import app.media2.ExportErrorAction
import app.media2.ExportStartAction
import app.media2.MediaViewModel
import app.media3.MediaFileExporter
import kotlinx.coroutines.flow.flow
import app.flow.FeedViewModel
import app.ui.launchRepeatedOnStarted
import app.ui.launchWithLifecycle
import app.editor.views.ClickHandler

@AndroidEntryPoint
class SelectMediasActivity : SelectMediasActivityBase() {

    companion object {
        const val SELECT_MEDIAS_FLAG = 0
    }

    var mediaType: Int = 0
    var albumName: String? = null
    /**
     * Latest bottom system inset from applyInsets; it stays 0 until insets arrive.
     */
    var bottomInset = 0

    val mediaViewModel by viewModels<MediaViewModel>()
    val sharedViewModel by viewModels<FeedViewModel>(
        extrasProducer = SelectMediasProvider(this, 0) as () -> CreationExtras
    )

    val fileAdapter by lazy {
        SelectMediasProvider(this, 1)() as GalleryAdapter
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), SelectMediasActionHandler(this))


    override fun enableEdgeToEdge(enabled: Boolean) {
        super.enableEdgeToEdge(true)

        mediaType = intent.getIntExtra("key_media_type", 0)
        albumName = intent.getStringExtra("key_album_name")
        // A null or empty album name ends the activity, since loadMedia builds the folder name
        // from it; the return only leaves this method.
        if (albumName.isNullOrEmpty()) {
            finish()
            return
        }
    }

    override fun initView() {
        binding.recyclerView.setHasFixedSize(true) // 固定大小

        // Selection mode is set before the adapter is attached; its selectedItems are what
        // loadMedia exports.
        fileAdapter.selectionMode = true
        // 设置间距
        val spacing = (Resources.getSystem().displayMetrics.density * 1).roundToInt()
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(spacing, true, 0))
        val spanCount = 4
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount).also {
            // GridSpanSizeLookup decides how many of the four spans each item takes.
            it.spanSizeLookup = GridSpanSizeLookup(this, 2)
        }

        binding.recyclerView.setAdapter(fileAdapter)

        binding.root.post(DeferredViewTask(this, 12))
        binding.toolbarLayout.background = ColorHelper.createSurfaceGradient(this)
        binding.toolbar.apply {
            setNavigationOnClickListener(ClickHandler(this@SelectMediasActivity, 14))
        }
    }

    override fun setupInsets() {
        super.setupInsets()
        // The same handler type also receives the intent-sender results.
        binding.toolbar.setOnMenuItemClickListener(SelectMediasActionHandler(this))
    }

    override fun onPostSetup() {
        // The state collector runs in a lifecycle-bound coroutine, while the flow collector goes
        // through launchRepeatedOnStarted.
        launchWithLifecycle(this) { collectSelectMediasState() }
        launchRepeatedOnStarted(this) { collectSelectMediasFlow() }
    }

    override fun applyInsets(insets: Insets) {
        bottomInset = insets.bottom
        binding.toolbarLayout.updatePadding(top = insets.top)
    }

    override fun onStorageGranted() {
        // Storage access granted means the export runs with deleteOriginFile set to true.
        loadMedia(true)
    }

    fun loadMedia(deleteOriginFile: Boolean) {
        // The string resource gets the album name formatted into it.
        val folder = getString(R.string.feature_folder_suggest, albumName)
        val viewModel = mediaViewModel
        val fileEntries = fileAdapter.selectedItems
        val repository = viewModel.repository
        // The flow is cold, so nothing runs until launchIn collects it. flowOn moves only the
        // exporter to IO; onEach, onStart and catch run in the view model scope's context. catch
        // sees errors from everything upstream of it, including the exporter and the onEach and
        // onStart actions. Since it runs in viewModelScope, the export outlives activity
        // recreation and stops when the view model is cleared.
        flow { MediaFileExporter(deleteOriginFile, repository, fileEntries, folder).export(this) }
            .flowOn(Dispatchers.IO)
            .onEach(ExportEachAction(1, viewModel))
            .onStart(ExportStartAction(viewModel))
            .catch(ExportErrorAction(viewModel))
            .launchIn(viewModel.viewModelScope)
    }
}
