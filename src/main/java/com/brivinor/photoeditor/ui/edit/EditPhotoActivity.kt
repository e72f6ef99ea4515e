/*
 * Hosts the photo editor: it reads a file entry from the launching intent, loads the image into
 * the photo view, and drives panels, undo, redo and saving. Edited bitmaps pass through
 * setPreviewBitmap into the lazily built undo/redo manager, whose stacks decide which controls are
 * enabled. Saving writes a copy, replaces the original after a MediaStore write request on newer
 * Android, or defers to SaveOptionsDialog, which is handed this activity when attached. Background
 * work runs in flows on Dispatchers.IO, bound either to the activity lifecycle or to the manager's
 * own scope, which onDestroy cancels.
 */
package com.brivinor.photoeditor.ui.edit

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.async.MediaUtils
import app.analytics.AnalyticsLogger
import app.album3.ErrorLoggingSuspend
import app.bitmapcache.BitmapUndoRedoManager
import app.bitmapcache.notifyStateChange
import app.bitmapcache.pushBitmapFromStack
import app.dialog.CircleLoadingDialogFragment
import app.editor.CropPanel
import app.editor.CropRotatePanel
import app.editor.EditErrorHandler
import app.editor.FilterPanel
import app.editor.FilterPanel2
import app.editor.MosaicPanel
import app.editor.StickerPanel
import app.editor.TextEditorPanel
import app.editor.WatermarkEditor
import app.editor.adapter.EditMenuAdapter
import app.editor2.updateConfig
import app.editor2.EditorViewModel
import app.editor2.ErrorLogger
import app.edit.actions.EditPhotoBaseActivity
import app.edit.actions.InitPhotoViewHandler
import app.edit.actions.LoadEditedBitmap
import app.edit.actions.LoadFailureHandler
import app.edit.actions.LoadingDialogShower
import app.edit.actions.EditPhotoBitmapHandler
import app.edit.actions.EditPhotoResetter
import app.edit.actions.observeEvents
import app.edit.actions.observeItems
import app.edit.actions.observeState
import app.edit.actions.PhotoEditBindingInflater
import app.edit.actions.SaveImageToGallery
import app.model2.FileEntry
import app.settings.GallerySettings
import app.settings.SaveMode
import app.ui.WindowStyleUtils
import ads.rewarded.RewardedInterstitialAdManager
import app.editor.callbacks.DialogResultHandler
import kotlinx.coroutines.flow.flow
import sheets.SaveOptionsDialog

@AndroidEntryPoint
class EditPhotoActivity : EditPhotoBaseActivity(PhotoEditBindingInflater.BINDING_INFLATER), View.OnClickListener {

    /**
     * Read from the "key_media_type" extra; the value 6 forces a saved copy in onConfirmed and
     * skips the write request on replace.
     */
    var mediaType: Int = DEFAULT_FLAG
    /**
     * Set from the "key_file_entry" extra; without it the activity finishes, and getSourceBitmap
     * falls back to decoding its uri.
     */
    var mediaItem: FileEntry? = null

    /**
     * handleBackPressed treats a non-null panel field as open and hides it.
     */
    var cropRotatePanel: CropRotatePanel? = null
    @JvmField var progressDialog: CircleLoadingDialogFragment? = null

    @JvmField var cropController: FilterPanel2? = null
    var filterController: TextEditorPanel? = null
    var stickerController: CropPanel? = null
    var textController: MosaicPanel? = null
    // Blur: cropRotatePanel; watermark: brushController.
    var drawController: StickerPanel? = null
    var mosaicController: FilterPanel? = null
    var brushController: WatermarkEditor? = null
    @JvmField var saveState: GallerySettings? = null
    private val editPhotoViewModel by viewModels<EditorViewModel>()
    /**
     * Built on first access by EditPhotoResetter and cast; it holds the undo and redo stacks, the
     * bitmap cache and the coroutine scope that undo and redo run in.
     */
    @JvmField val cacheHolder = lazy { EditPhotoResetter(this, 6).invoke() as BitmapUndoRedoManager }
    /**
     * Created on first use in initView, where it becomes the recycler's adapter.
     */
    val thumbnailAdapter = lazy { EditPhotoResetter(this, 7).invoke() as EditMenuAdapter }

    /**
     * The write request is only made for a replace, so a granted request saves as SAVE_REPLACE; a
     * refused one saves nothing.
     */
    val intentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),){
        if (it.resultCode == RESULT_OK) performSave(SaveMode.SAVE_REPLACE)
    }

    /**
     * Registered with the rewarded ad manager in setupInsets and removed in onDestroy, so the same
     * instance must be used for both.
     */
    val configListener = DialogResultHandler(this, 4)

    companion object {
        // Used for mediaType when the intent carries no "key_media_type" extra.
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun getSourceBitmap(activity: EditPhotoActivity): Bitmap? {
            val selectedDrawable = activity.binding.photoView.drawable
            return when {
                selectedDrawable is BitmapDrawable && !selectedDrawable.bitmap.isRecycled -> selectedDrawable.bitmap
                activity.mediaItem != null -> MediaUtils.decodeBitmapWithGlide(activity, activity.mediaItem!!.uri, 4096)
                else -> null
            }
        }
    }

    /**
     * Only the first non-null panel in this order is hidden, so one press closes one panel; the
     * activity finishes with its transition only when every panel field is null.
     */
    override fun handleBackPressed() {
        when {
            stickerController != null -> stickerController?.hide()
            cropController != null -> cropController?.hide()
            filterController != null -> filterController?.hide()
            textController != null -> textController?.hide()
            drawController != null -> drawController?.hide()
            brushController != null -> brushController?.hide()
            mosaicController != null -> mosaicController?.hide()
            cropRotatePanel != null -> cropRotatePanel?.hide()
            else -> supportFinishAfterTransition()
        }
    }

    /**
     * Edge-to-edge is enabled whatever the argument, and the activity finishes when the intent has
     * no file entry, since initView loads nothing without one.
     */
    override fun enableEdgeToEdge(enable: Boolean) {
        super.enableEdgeToEdge(true)
        mediaItem = IntentCompat.getParcelableExtra(intent, "key_file_entry", FileEntry::class.java)
        mediaType = intent.getIntExtra("key_media_type", DEFAULT_FLAG)
        if (mediaItem == null) {
            finish()
        }
    }

    /**
     * The edited bitmap is loaded on the IO dispatcher; a failure goes to ErrorLoggingSuspend and
     * each emitted bitmap to InitPhotoViewHandler. Collection stops when the lifecycle scope is
     * cancelled.
     */
    override fun initView() {
        binding.recycler.adapter = thumbnailAdapter.value
        mediaItem?.let { item ->
            LoadEditedBitmap(this, item).asFlow()
                .flowOn(Dispatchers.IO)
                .catch(ErrorLoggingSuspend(3, 0, null) as suspend FlowCollector<Bitmap?>.(Throwable) -> Unit)
                .onEach(InitPhotoViewHandler(this@EditPhotoActivity, item, null) as suspend (Bitmap?) -> Unit)
                .launchIn(lifecycleScope)
        }
    }

    override fun onFragmentAttached(fragment: Fragment) {
        if (fragment is SaveOptionsDialog) {
            // Gives the save options dialog a reference to this activity.
            fragment.activity = this
        }
    }

    override fun setupInsets() {
        super.setupInsets()
        // Starts loading the rewarded ad with configListener as its callback, then routes clicks
        // from the four header views to onClick.
        RewardedInterstitialAdManager.getInstance().loadWithCallback(configListener)
        binding.title.setOnClickListener(this)
        binding.iconEnd.setOnClickListener(this)
        binding.iconStart.setOnClickListener(this)
        binding.label.setOnClickListener(this)
    }

    override fun onPostSetup() {
        WindowStyleUtils.launchRepeatedOnStarted(this) { observeState(this) }
        WindowStyleUtils.launchRepeatedOnStarted(this) { observeItems(this) }
        WindowStyleUtils.launchWithLifecycle(this) { observeEvents(this) }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel_text -> {
                handleBackPressed()
            }
            R.id.save_text -> {
                // Nothing is saved here; the click only logs the event and shows the rewarded ad.
                AnalyticsLogger.getInstance().logEvent("edit_save", null)
                RewardedInterstitialAdManager.getInstance().showAd(this@EditPhotoActivity)
            }
            R.id.edit_fourth_image -> {
                // Redo runs only when the redo stack has entries, and notifyStateChange runs in
                // the manager's own scope, not the lifecycle scope.
                val manager = cacheHolder.value
                if (manager.redoStack.isNotEmpty()) {
                    manager.coroutineScope.launch { manager.notifyStateChange(EditPhotoBitmapHandler(this@EditPhotoActivity, 1)) }
                }
            }
            R.id.edit_fifth_image -> {
                val manager = cacheHolder.value
                // Undo runs only when the undo stack has entries. pushBitmapFromStack runs on IO,
                // and both flags are read after it emits, so undo stays enabled only while more
                // than one entry remains (a size of 1 gives false) and redo while the redo stack
                // is non-empty.
                val onBitmap = EditPhotoBitmapHandler(this, 0)
                if (manager.undoStack.isNotEmpty()) {
                    flow { manager.pushBitmapFromStack(this) }
                        .flowOn(Dispatchers.IO)
                        .catch(ErrorLogger(3, 13, null) as suspend FlowCollector<Bitmap>.(Throwable) -> Unit)
                        .onEach { onBitmap(it, manager.undoStack.size > 1, manager.redoStack.isNotEmpty()) }
                        .launchIn(manager.coroutineScope)
                }
            }
        }
    }

    fun onConfirmed() {
        // For media type 6 the stored preference is ignored and a copy is always saved; the early
        // return leaves save unassigned. Otherwise the stored preference applies, defaulting to
        // SAVE_COPY when saveState is null.
        val save = if (mediaType == 6) {
            performSave(SaveMode.SAVE_COPY)
            return
        } else saveState?.saveType ?: SaveMode.SAVE_COPY
        when (save) {
            SaveMode.SAVE_COPY -> {
                performSave(SaveMode.SAVE_COPY)
            }

            SaveMode.SAVE_REPLACE -> {
                // On API 30 and later a replace needs the user's consent, so a MediaStore write
                // request is launched and intentSenderLauncher saves on approval; a null uri does
                // nothing. Older versions replace directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mediaType != 6) {
                    mediaItem?.uri?.let { uri ->
                        val intent = MediaStore.createWriteRequest(this.contentResolver, listOf(uri))
                        val intentSenderRequest = IntentSenderRequest.Builder(intent).build()
                        intentSenderLauncher.launch(intentSenderRequest)
                    }
                } else {
                    performSave(SaveMode.SAVE_REPLACE)
                }
            }

            SaveMode.SAVE_ASK -> {
                // The decision is left to SaveOptionsDialog; nothing is saved on this path.
                SaveOptionsDialog().show(supportFragmentManager, "SavePhotoTipsBottomSheet")
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading cacheHolder.value builds the manager if it was never used. Cancelling its scope
        // stops undo and redo jobs launched there, and the listener is told both actions are
        // unavailable. An eviction failure is printed and swallowed, so the ad callback is still
        // removed.
        with(cacheHolder.value) {
            undoStack.clear()
            redoStack.clear()
            coroutineScope.cancel()
            onStateChanged.invoke(false, false)
            try {
                cache.evictAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        RewardedInterstitialAdManager.getInstance().removeCallback(configListener)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume rather than once at creation.
        WindowStyleUtils.immersiveStatusBar(this)
    }

    /**
     * When isAskMode is true, the chosen mode is first stored through updateConfig in the view
     * model scope. There is no media type 6 shortcut here, so for that type a replace skips the
     * write request and saves directly, and SAVE_ASK goes straight to performSave.
     */
    fun handleSave(saveMode: SaveMode, isAskMode: Boolean) {
        if (isAskMode) {
            viewModel.viewModelScope.launch { viewModel.updateConfig(saveMode) }
        }
        when (saveMode) {
            SaveMode.SAVE_COPY -> {
                performSave(saveMode)
            }

            SaveMode.SAVE_REPLACE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mediaType != 6) {
                    mediaItem?.uri?.let { uri ->
                        val intent = MediaStore.createWriteRequest(this.contentResolver, listOf(uri))
                        val intentSenderRequest = IntentSenderRequest.Builder(intent).build()
                        intentSenderLauncher.launch(intentSenderRequest)
                    }
                } else {
                    performSave(saveMode)
                }
            }

            SaveMode.SAVE_ASK -> {
                performSave(saveMode)
            }
            else -> {}
        }
    }

    val viewModel: EditorViewModel get() = editPhotoViewModel

    fun performSave(saveMode: SaveMode) {
        // flowOn moves only SaveImageToGallery to IO. The loading dialog in onStart,
        // EditErrorHandler in catch and LoadFailureHandler for the resulting Uri run in the
        // lifecycle scope, which also cancels an unfinished save when the activity is destroyed.
        SaveImageToGallery(this, saveMode).asFlow()
            .flowOn(Dispatchers.IO)
            .onStart(LoadingDialogShower(this@EditPhotoActivity, null) as suspend FlowCollector<Uri>.() -> Unit)
            .catch(EditErrorHandler(12, this@EditPhotoActivity) as suspend FlowCollector<Uri>.(Throwable) -> Unit)
            .onEach(LoadFailureHandler(this@EditPhotoActivity, null) as suspend (Uri) -> Unit)
            .launchIn(lifecycleScope)
    }

    fun setControlsEnabled(canUndo: Boolean, canRedo: Boolean) {
        with(binding) {
            iconEnd.isEnabled = canUndo
            iconStart.isEnabled = canRedo
            label.isEnabled = canUndo
        }
    }

    fun setPreviewBitmap(newBitmap: Bitmap) {
        binding.photoView.setImageBitmap(newBitmap)
        // The manager stores the bitmap with a PNG flag that is true only for an "image/png" mime
        // type in any letter case; a null mime type counts as false.
        cacheHolder.value.saveBitmap(newBitmap, "image/png".equals(mediaItem?.mimeType, ignoreCase = true))
    }

    fun applyEditedBitmap(bitmap: Bitmap) = setPreviewBitmap(bitmap)

    /** Runs after a successful save, once the dialog is dismissed and the toast shown. */
    fun finishWithError() = finish()

    val sourceBitmap: Bitmap? get() = getSourceBitmap(this)
}
