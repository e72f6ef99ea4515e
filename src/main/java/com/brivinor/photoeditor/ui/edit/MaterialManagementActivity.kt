/*
 * Lists materials in a grid whose cell size is worked out from the screen width, loads them
 * through the settings view model, and tells the caller on back whether anything was deleted.
 * Loading starts once in initView in the view model scope, while onPostSetup attaches two
 * observers.
 */
package com.brivinor.photoeditor.ui.edit

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.math.roundToInt
import app.async.MediaUtils
import app.dialog.LoadingDialogFragment
import app.edit.actions.MaterialLoader
import app.edit.actions.MaterialManagementBaseActivity
import app.edit.actions.MaterialManagementInflater
import app.edit.actions.MaterialStateObserver
import app.editor.adapter.MaterialImageAdapter
import app.editor2.ErrorHandlingContinuation
import app.editor2.ErrorRecoveryContinuation
import app.editor2.LoadStateContinuation
import app.editor2.SaveViewModelListContinuation
import app.editor2.SettingsViewModel
import app.media3.BitmapLoadCoroutine
import app.slideshow.ui.ActionDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.ui.WindowStyleUtils

@AndroidEntryPoint
class MaterialManagementActivity : MaterialManagementBaseActivity(MaterialManagementInflater) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * When true, handleBackPressed returns RESULT_OK with "key_material_deleted"; otherwise no
     * result is set and the caller receives the default cancelled result.
     */
    var materialDeleted = false
    var loadingDialog: LoadingDialogFragment? = null
    val viewModel by viewModels<SettingsViewModel>()
    val adapter by lazy { MaterialImageAdapter(ActionDispatcher(this, 2)) }

    override fun handleBackPressed() {
        if (materialDeleted) {
            val data = Intent().apply {
                putExtra("key_material_deleted", true)
            }
            setResult(Activity.RESULT_OK, data)
        }
        supportFinishAfterTransition()
    }

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }
        binding.recyclerView.adapter = adapter
        with(viewModel) {
            val screenWidth = MediaUtils.getScreenWidth()
            // 16dp converted to pixels for the requested target type
            val px = Resources.getSystem().displayMetrics.density * 16
            val targetClass = Int::class
            val paddingInDp: Int = if (targetClass == Int::class) {
                px.roundToInt()
            } else {
                if (targetClass != Float::class) {
                    throw IllegalStateException("Type not support.")
                }
                px as Any as Int
            }
            // The width is split into five columns with six gaps: a 1080 px screen and 44 px gaps
            // give (1080 - 264) / 5 = 163 px after integer division, and that value is passed to
            // the loader.
            val spanCount = (screenWidth - paddingInDp * 6) / 5
            // The loader runs on IO, while onStart, catch and onEach hand loading state, errors
            // and results to the view model's continuations. onCompletion runs after both a normal
            // end and a failure, and viewModelScope keeps the load going across activity
            // recreation.
            flow(BitmapLoadCoroutine(repository, false, spanCount) as suspend FlowCollector<Any?>.() -> Unit)
                .flowOn(Dispatchers.IO)
                .onStart(LoadStateContinuation(this@with, null) as suspend FlowCollector<Any?>.() -> Unit)
                .catch(ErrorHandlingContinuation(this@with, null, 0) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
                .onEach(SaveViewModelListContinuation(this@with, null) as suspend (Any?) -> Unit)
                .onCompletion(ErrorRecoveryContinuation(this@with, null, 0) as suspend FlowCollector<Any?>.(Throwable?) -> Unit)
                .launchIn(viewModelScope)
        }
    }

    override fun onPostSetup() {
        WindowStyleUtils.launchRepeatedOnStarted(this) { MaterialLoader(this) }
        WindowStyleUtils.launchRepeatedOnStarted(this) { MaterialStateObserver(this) }
    }
}
