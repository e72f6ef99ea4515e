/*
 * Takes the photos passed as "key_photo_uris", decodes them into bitmaps off the main thread and
 * shows them in a GIF preview that sits above a ratio menu. Loading runs as a flow that shows a
 * loading dialog when it starts, logs failures and passes each bitmap list to GifBitmapsAppender
 * together with the append flag. Saving goes through a rewarded ad. rewardCallback is registered
 * with RewardedAdManager in setupInsets and removed in onDestroy. The preview plays only while the
 * activity is resumed.
 */
package com.brivinor.photoeditor.ui.gif

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ads.rewarded.RewardedAdManager
import app.analytics.AnalyticsLogger
import app.binding.MakeGifBinding
import app.binding.ProgressPanelBinding
import app.dialog.LoadingDialogFragment
import app.editor.adapter.EditMenuAdapter
import app.editor2.ErrorLogger
import app.export.ExportCallbacks
import app.gif.GifActivityProvider
import app.gif.GifBitmapLoader
import app.gif.GifBitmapsAppender
import app.gif.GifFlowObserver
import app.gif.HiltActivityBase
import app.gif.LoadingDialogCoroutine
import app.gif.MakeGifViewModel
import ui.gif.MakeGifDialogFragment
import app.gif2.GifCropPanel
import app.gif2.GifPhotosPanel
import app.model2.RatioItem
import app.editor.callbacks.DialogResultHandler as RewardCallback
import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector
import app.ui.WindowStyleUtils
import com.brivinor.photoeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

// 制作GIF
@AndroidEntryPoint
class MakeGifActivity : HiltActivityBase<MakeGifBinding>(), View.OnClickListener {

    val viewModel: MakeGifViewModel by viewModels()

    @JvmField var progressDialog: AlertDialog? = null
    @JvmField var settingsHolder: LoadingDialogFragment? = null
    var photosPanel: GifPhotosPanel? = null
    var gifSession: GifCropPanel? = null
    @JvmField var binding2: ProgressPanelBinding? = null

    /**
     * Built on first use in initView.
     */
    val adapterLazy: Lazy<EditMenuAdapter> = lazy { GifActivityProvider(this, 0).invoke() as EditMenuAdapter }

    /**
     * Registered during construction, since result launchers must be registered before the
     * activity is started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportCallbacks(this, 9))

    val rewardCallback = RewardCallback(this, 1)

    /**
     * While gifSession is set, back closes that panel instead of leaving the screen.
     */
    override fun handleBackPressed() {
        val session = gifSession
        if (session != null) {
            session.hide()
            return
        }
        supportFinishAfterTransition()
    }

    /**
     * Clearing the items before addAll keeps a repeated initView from duplicating the four menu
     * entries, which have ids 8 to 11. The activity finishes when no uri list was passed.
     */
    override fun initView() {
        AnalyticsLogger.getInstance().logEvent("make_gif", null)

        val adapter = adapterLazy.value
        adapter.items.clear()
        adapter.items.addAll(arrayListOf<RatioItem>().apply {
            add(RatioItem(8, getString(2131952011), 2131231057))
            add(RatioItem(9, getString(2131951799), 2131230994))
            add(RatioItem(10, getString(2131952251), 2131231142))
            add(RatioItem(11, getString(2131952124), 2131231031))
        })
        adapter.notifyDataSetChanged()
        binding.ratioList.adapter = adapter

        // 首次进入加载数据
        IntentCompat.getParcelableArrayListExtra(intent, "key_photo_uris", Uri::class.java)?.let { uris ->
            loadPhotos(uris, false)
        } ?: finish()
    }

    override fun setupInsets() {
        super.setupInsets()
        RewardedAdManager.getInstance().callbacks.add(rewardCallback)
        binding.backButton.setOnClickListener(this)
        binding.startMakeButton.setOnClickListener(this)
    }

    override fun onPostSetup() {
        WindowStyleUtils.launchWithLifecycle(this) { GifFlowObserver(this).observe() }
    }

    /**
     * Only MakeGifDialogFragment is wired back to this activity; any other fragment is ignored.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        when(fragment) {
            is MakeGifDialogFragment -> {
                fragment.dismissActivity = this
                fragment.clickActivity = this
            }
        }
    }

    /**
     * flowOn moves only the loader onto IO, while onStart, catch and onEach run in
     * lifecycleScope's context. catch sits above onEach, so it handles loader and onStart failures
     * but not failures in the appender. The collection is cancelled when the lifecycle is
     * destroyed.
     */
    fun loadPhotos(uris: ArrayList<Uri>, append: Boolean) {
        flow<ArrayList<Bitmap>> { GifBitmapLoader(uris, this@MakeGifActivity).load(this) }
            .flowOn(Dispatchers.IO)
            .onStart(LoadingDialogCoroutine(this, null) as suspend FlowCollector<ArrayList<Bitmap>>.() -> Unit)
            .catch(ErrorLogger(3, 11, null) as suspend FlowCollector<ArrayList<Bitmap>>.(Throwable) -> Unit)
            .onEach { GifBitmapsAppender(append, this).append(it) }
            .launchIn(lifecycleScope)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_text -> finish()
            R.id.save_text -> {
                // The save event is logged before the ad is shown; the outcome comes back through
                // rewardCallback.
                AnalyticsLogger.getInstance().logEvent("save_gif", null)
                RewardedAdManager.getInstance().showAd(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RewardedAdManager.getInstance().removeCallback(rewardCallback)
    }

    override fun onPause() {
        super.onPause()
        // The preview stops when the activity pauses, and onResume restarts it.
        binding.previewView.stop()
    }

    override fun onResume() {
        super.onResume()
        WindowStyleUtils.immersiveStatusBar(this)

        binding.previewView.play()
    }

}
