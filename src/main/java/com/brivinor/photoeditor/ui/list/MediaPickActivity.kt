/*
 * Shows the media picker as a dialog over this activity, set up either from a standard pick or
 * get-content intent or from the app's own extras. enableEdgeToEdge reads the intent into the
 * selection fields, and initView, which reads those fields, then refreshes the shared feed
 * repository for pick intents and shows MediaPickDialogFragment with the mode and limit.
 * onPostSetup starts bucket loading, and onFragmentAttached gives the dialog a reference back to
 * this activity.
 */
package com.brivinor.photoeditor.ui.list

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.media.collect.LoadBucketsCollector
import app.media.collect.MediaPickActivityBase
import dagger.hilt.android.AndroidEntryPoint
import ui.mediapick.MediaPickDialogFragment
import app.editor.LambdaDispatcher
import app.main.ModelCreator
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.lifecycle.viewmodel.CreationExtras
import app.flow.FeedViewModel
import app.ui.launchWithLifecycle

@AndroidEntryPoint
class MediaPickActivity : MediaPickActivityBase() {

    /**
     * The creation callback passes the ModelCreator to a LambdaDispatcher and casts its result to
     * ViewModel; the cast throws if the result is of another type.
     */
    val viewModel by viewModels<FeedViewModel>(
        extrasProducer = { defaultViewModelCreationExtras.withCreationCallback { creator: ModelCreator -> LambdaDispatcher(this, 13).invoke(creator) as ViewModel } }
    )

    var fromPickIntent: Boolean = false
    var multiSelection: Boolean = false

    /**
     * Pick intents carry no limit, so they keep 30; other intents may replace it through
     * key_max_selected_media_size.
     */
    var maxSelectSize: Int = 30

    // 0=all media,  1=image,  -1=video
    var mediaType: Int = 0

    var pickerFragment : MediaPickDialogFragment? = null

    override fun enableEdgeToEdge(enabled: Boolean) {
        // The enabled argument is not used; true is always passed to the base.
        super.enableEdgeToEdge(true)
        when {
            intent.action == Intent.ACTION_PICK || intent.action == Intent.ACTION_GET_CONTENT -> {
                multiSelection = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                mediaType = intent.type?.let { type ->
                    if (type.startsWith("image")) {
                        1
                    } else if (type.startsWith("video")) {
                        -1
                    } else {
                        0
                    }
                } ?: 0
                // Only this branch sets the flag, so initView refreshes the repository only for
                // pick and get-content intents.
                fromPickIntent = true
            }

            else -> {
                // Missing extras fall back to single selection, all media and a limit of 30.
                multiSelection = intent.getBooleanExtra("key_multi_selection", false)
                mediaType = intent.getIntExtra("key_media_type", 0)
                maxSelectSize = intent.getIntExtra("key_max_selected_media_size", 30)
            }
        }
    }

    override fun initView() {
        if (fromPickIntent) {
            viewModel.repository.refresh()
        }

        // The selection mode and limit reach the dialog through these argument keys.
        val fragment = MediaPickDialogFragment()
        fragment.arguments = Bundle().apply {
            putBoolean("isMultiSelect", multiSelection)
            putInt("maxSelectSize", maxSelectSize)
        }
        // The bucket list may fill the grid before the dialog is created (and reads its arguments): the grid's adapter,
        // made at first use, takes the mode and limit from these fields.
        fragment.isMultiSelect = multiSelection
        fragment.maxSelectSize = maxSelectSize
        pickerFragment = fragment
        // The empty tag is not used for lookup; pickerFragment keeps the reference.
        fragment.show(supportFragmentManager, "")
    }

    override fun onPostSetup() {
        // LoadBucketsCollector is invoked inside a coroutine bound to this activity's lifecycle.
        launchWithLifecycle(this) { LoadBucketsCollector(this)() }
    }

    override fun onFragmentAttached(fragment: Fragment) {
        // Any other fragment type attached here is ignored.
        if (fragment is MediaPickDialogFragment) {
            fragment.mediaPickActivity = this
        }
    }
}
