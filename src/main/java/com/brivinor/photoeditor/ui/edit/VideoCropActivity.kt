/*
 * Lets the user pick a time range of one video, preview it in an ExoPlayer and export that range
 * to an MP4 file. enableEdgeToEdge reads and checks the incoming FileEntry, and initView streams
 * thumbnail frames into the track view. The player is built in onStart and released in onStop, and
 * its position is kept in playbackPosition between the two. The track view's startProgress and
 * endProgress are multiplied by the player's duration, both to limit playback and to clip the
 * export. Export runs through a Media3 Transformer stored on the lazily created trimmer, which
 * onDestroy cancels.
 */
package com.brivinor.photoeditor.ui.edit

import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import app.async.ColorHelper
import app.binding.ProgressPanelBinding
import app.editor.save.CheckedChangeListener
import app.editor.views.OnVideoTrackListener
import app.editor2.LayerUpdateCollector
import app.editor2.RepositoryViewModel
import app.media3.extractFrames
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.export.ExportCallbacks
import app.export.ExportListener
import app.export.TransformTask as VideoTrimmer
import app.measurement.service.ProgressUpdater
import app.model2.FileEntry
import app.edit.actions.VideoCropCallback as ProgressCallback
import app.edit.actions.VideoCropAction
import app.edit.actions.VideoCropBaseActivity
import app.edit.actions.VideoCropCollector
import app.edit.actions.VideoPlaybackListener
import app.ui.WindowStyleUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 视频剪辑
 */
@AndroidEntryPoint
@UnstableApi
class VideoCropActivity : VideoCropBaseActivity(), View.OnClickListener, OnVideoTrackListener {

    /**
     * Its repository supplies the thumbnail frames, and its viewModelScope runs their collection,
     * so that work outlives a single activity instance.
     */
    val viewModel by viewModels<RepositoryViewModel>()

    /**
     * Read from the "key_file_entry" extra, and the activity finishes if the entry is missing or
     * is not a video, so later code reaches it only through null-safe calls.
     */
    var fileEntry: FileEntry? = null
    // 播放进度恢复值
    var playbackPosition = 0L
    // 视频播放器
    @JvmField var player: ExoPlayer? = null
    /**
     * Together with progressBinding, holds the export dialog and its inflated panel; both stay
     * null until the first exportClip call.
     */
    @JvmField var progressDialog: AlertDialog? = null
    var progressBinding: ProgressPanelBinding? = null

    /**
     * Serves as the early setup hook: edge-to-edge is forced on whatever the argument is, and then
     * the file entry is loaded and checked.
     */
    override fun enableEdgeToEdge(enabled: Boolean) {
        super.enableEdgeToEdge(true)
        WindowStyleUtils.immersiveStatusBar(this)

        fileEntry =
            IntentCompat.getParcelableExtra(intent, "key_file_entry", FileEntry::class.java)

        if (fileEntry == null || !fileEntry!!.isVideo) {
            finish()
            return
        }
    }

    override fun initView() {
        val backgroundColor = ColorHelper.getColorWithAlpha(this,
            com.google.android.material.R.attr.colorSurfaceContainer,
            200)

        // 30dp 圆角
        val cornerSize = Resources.getSystem().displayMetrics.density * 30 + 0.5f
        // The bottom panel gets rounded corners on every side; on a density 2.0 screen the radius
        // is 2.0 × 30 + 0.5 = 60.5 px.
        binding.bottomPanel.background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder()
                .setAllCorners(
                    CornerFamily.ROUNDED,
                    cornerSize
                )
                .build()).apply {
            fillColor = ColorStateList.valueOf(backgroundColor)
        }

        fileEntry?.let { entry ->
            entry.uri?.let { path ->
                // Posted so the track view has its size, and so its thumbnail count, by then.
                binding.rootLayout.post {
                    // Each emitted item is a bitmap paired with an Int, produced on the IO
                    // dispatcher and handed to LayerUpdateCollector.
                    viewModel.repository.extractFrames(entry.duration, binding.trackView.thumbCount, path)
                        .flowOn(Dispatchers.IO)
                        .onEach(LayerUpdateCollector(viewModel, null) as suspend (Pair<Bitmap, Int>) -> Unit)
                        .launchIn(viewModel.viewModelScope) }
            }
        }
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.backButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.videoTrackView.setOnVideoTrackListener(this)
        // A checked change on the toggle goes through CheckedChangeListener; setPlaybackActive
        // also sets isChecked to keep the toggle in step with the player.
        binding.playToggle.setOnCheckedChangeListener(CheckedChangeListener(this, 4))
    }

    override fun onPostSetup() {
        WindowStyleUtils.launchWithLifecycle(this) { VideoCropCollector(this) }
    }

    /**
     * Exports the same uri that the save button exports directly on Android 11 and above.
     */
    override fun onStorageGranted() {
        fileEntry?.uri?.let { exportClip(it) }
    }

    /**
     * Returns early while no player exists. Example: duration 10000 ms, startProgress 0.2,
     * endProgress 0.8 gives a limit of 8000 ms; if playback has ended or the position is 8100 ms,
     * it first seeks back to 2000 ms. removeCallbacks before postDelayed keeps at most one
     * progressUpdater pending, so it never runs twice in parallel.
     */
    fun setPlaybackActive(play: Boolean) {
        val activePlayer = player ?: return
        if (play) {
            val currentPosition = activePlayer.currentPosition
            val totalPosition = activePlayer.duration.toFloat() * binding.videoTrackView.endProgress
            if (activePlayer.playbackState == Player.STATE_ENDED || currentPosition >= totalPosition) {
                activePlayer.seekTo((activePlayer.duration * binding.videoTrackView.startProgress).toLong())
            }
            activePlayer.play()
            binding.rootLayout.removeCallbacks(progressUpdater)
            binding.rootLayout.postDelayed(progressUpdater, 50L)
            binding.playToggle.isChecked = true
        } else {
            activePlayer.pause()
            binding.rootLayout.removeCallbacks(progressUpdater)
            binding.playToggle.isChecked = false
        }
    }

    /**
     * Clips from uri, but takes the duration from the live player, so it returns silently between
     * onStop and onStart. Example: duration 60000 ms with progress 0.25 and 0.5 exports 15000 to
     * 30000 ms. An empty or reversed range returns before any dialog is shown.
     */
    fun exportClip(uri: Uri) {
        val currentPlayer = player ?: return
        val startTime = (binding.videoTrackView.startProgress * currentPlayer.duration.toFloat()).toLong()
        val endTime = (binding.videoTrackView.endProgress * currentPlayer.duration.toFloat()).toLong()
        val trimmer = transcoderLazy.value
        val surfaceView = binding.surfaceView
        val onSuccess = ProgressCallback(this, 0)
        val onError = ProgressCallback(this, 1)
        if (startTime >= endTime) return

        // Non-cancelable, so back presses and outside taps cannot dismiss the dialog while the
        // transformer runs.
        val panel = ProgressPanelBinding.inflate(LayoutInflater.from(this))
        progressBinding = panel
        progressDialog = MaterialAlertDialogBuilder(this)
            .setView(panel.root)
            .setCancelable(false)
            .show()

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(startTime)
                    .setEndPositionMs(endTime)
                    .build())
            .build()
        val editedMediaItem = EditedMediaItem.Builder(mediaItem).build()
        val composition = Composition.Builder(EditedMediaItemSequence.Builder(editedMediaItem).build())
            .setHdrMode(0)
            .build()

        val context = trimmer.context
        val fileName = "VID_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(System.currentTimeMillis()) + ".mp4"
        // 外部存储不可用时使用内部目录
        val baseDir = context.getExternalFilesDir(null)?.absolutePath
            ?: context.filesDir.absolutePath
        // Output goes into a VideoOutput folder under app-specific external storage, or under
        // internal files when that is unavailable; the folder is created on the first export.
        val outputDir = File(baseDir, "VideoOutput")
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        val outputPath = File(outputDir, fileName).absolutePath
        trimmer.outputPath = outputPath

        // With encoder fallback enabled, the Transformer may change the output format or
        // resolution when the device encoder does not support the requested one; ExportListener
        // receives the output path and the success and error callbacks.
        val transformer = Transformer.Builder(context)
            .setEncoderFactory(DefaultEncoderFactory.Builder(context).setEnableFallback(true).build())
            .addListener(ExportListener(trimmer, outputPath, onSuccess, onError))
            .setDebugViewProvider(ExportCallbacks(surfaceView, 0))
            .build()
        transformer.start(composition, outputPath)
        // The transformer, a fresh ProgressHolder and then the poll task are set in that order, so
        // the task posted on the trimmer's handler finds both already in place.
        trimmer.transformer = transformer
        trimmer.progressHolder = ProgressHolder()
        trimmer.handler.post(trimmer.pollTask)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_btn -> supportFinishAfterTransition()
            R.id.save -> {
                // On Android 11 and above the export starts at once; older versions request write
                // permission first, and onStorageGranted then continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fileEntry?.uri?.let { uri -> exportClip(uri) }
                } else {
                    requestWritePermission()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Accessing value creates the trimmer if no export has run yet, and then cancels it.
        transcoderLazy.value.cancel()
    }

    override fun onStart() {
        super.onStart()
        val uri = fileEntry?.uri
        // EXACT seek parameters make seeks land on the trim points rather than on nearby key
        // frames; the saved playbackPosition is restored before prepare.
        if (uri != null && player == null) {
            val exoPlayer = ExoPlayer.Builder(this).build().apply {
                setSeekParameters(SeekParameters.EXACT)
                addListener(playerListener)
            }
            binding.playerView.player = exoPlayer
            exoPlayer.setMediaItem(MediaItem.fromUri(uri))
            exoPlayer.seekTo(playbackPosition)
            exoPlayer.prepare()
            player = exoPlayer
        }
    }

    override fun onStop() {
        super.onStop()
        playbackPosition = player?.currentPosition ?: 0L
        // Runs before player is cleared, because setPlaybackActive returns early once player is
        // null, and this stops the progress updater.
        setPlaybackActive(false)
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }

    /**
     * One shared instance, because removeCallbacks only removes this exact runnable.
     */
    val progressUpdater = ProgressUpdater(this, 3)

    /**
     * Created once, on the first export or in onDestroy, whichever comes first.
     */
    val transcoderLazy: Lazy<VideoTrimmer> = lazy { VideoCropAction(this, 0).invoke() as VideoTrimmer }

    val playerListener = VideoPlaybackListener(this)

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
