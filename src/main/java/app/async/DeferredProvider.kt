/*
 * Runs one of several deferred actions chosen by an integer kind, casting the two captured objects
 * to whatever that kind expects. The actions unregister a media observer, build touch gesture
 * detectors, prepare text or stroke paints, attach a newly added image layer to the editor, create
 * colour adapters for the editor's menu sheets, or delete selected album files. Nothing is checked
 * at construction, so a kind paired with objects of the wrong type fails with a cast exception
 * only when invoke runs.
 */
package app.async

import app.graphics.InterpolationUtils
import android.content.ContentResolver
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.TextPaint
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import app.album.coroutines.AlbumListFragment
import app.adapter.ColorGridAdapter
import app.adapter.OutlineColorAdapter
import app.editor.LambdaDispatcher
import app.editor.LazyProvider
import app.editor.menu.BackgroundMenuSheet
import app.editor.menu.ColorPanelSheet
import app.editor.menu.OutlineBottomSheet
import app.editor.menu.LazyServiceFactory
import app.editor.menu.ShadowMenuController
import app.editor.menu.TextBackgroundSheet
import app.editor.render.ImageLayerView
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import app.editor.views.OneShotLayoutListener
import app.editor.views.TouchImageView
import app.gesture.TouchGestureDetector
import app.parcel.EditorAttribute
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.BlurImageView
import com.brivinor.photoeditor.view.CropImageView
import com.brivinor.photoeditor.view.GuideArrowView
import com.brivinor.photoeditor.view.LayerPreviewImageView
import com.brivinor.photoeditor.view.editor.ImageEditorView

/**
 * Deferred value factory: [kind] selects which value [invoke] produces from
 * the two captured objects [primary] and [secondary].
 */
class DeferredProvider(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : Function0<Any?> {
    /**
     * The result's type depends on kind: a detector, paint or adapter for most kinds, and Unit for
     * kinds 0, 6 and 13 and the fallback, which only act.
     */
    override fun invoke(): Any? {
        val owner = primary
        val dispatcher = secondary
        return when (kind) {
            0 -> (owner as ContentResolver).unregisterContentObserver(dispatcher as MediaChangeObserver)

            1 ->
                TouchGestureDetector(
                    owner as Context,
                    (dispatcher as BlurImageView).gestureListener,
                )

            2 ->
                TouchGestureDetector(
                    owner as Context,
                    (dispatcher as CropImageView).gestureListener,
                )

            3 -> {
                // The guide arrow's text paint takes its colour and size from the view, and fake
                // bold is on only when the view's centered flag is set.
                val paint: Paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint.isDither = true
                val view = owner as GuideArrowView
                paint.color = view.textColor
                paint.textSize = view.textSize
                paint.typeface = ResourcesCompat.getFont(dispatcher as Context, 2131296260)
                paint.isFakeBoldText = view.centered
                paint
            }

            4 -> {
                // A stroke-only paint whose width and colour follow the preview view; it uses the
                // same font resource as kind 3, and fake bold is always on.
                val paint = InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true)
                paint.style = Paint.Style.STROKE
                val view = owner as LayerPreviewImageView
                paint.strokeWidth = view.strokeWidth
                paint.color = view.strokeColor
                paint.typeface = ResourcesCompat.getFont(dispatcher as Context, 2131296260)
                paint.isFakeBoldText = true
                paint
            }

            5 ->
                TouchGestureDetector(
                    owner as Context,
                    (dispatcher as TouchImageView).gestureListener,
                )

            6 -> {
                val editor = owner as ImageEditorView
                val editorView = dispatcher as ImageLayerView
                // Runs in three steps: refresh the editor's layers, send the layer's attributes
                // with code 2 if a listener is set, and only then select the layer.
                editor.refreshLayers()
                val callback = editor.editorListener
                if (callback != null) {
                    val attr: EditorAttribute = editorView.toEditorAttribute()
                    (callback as ImageEditorActivity).updateLayerList(2, attr)
                }
                // A view that has not been laid out yet, or is waiting for a new layout, is not
                // selected now; instead a one-shot layout listener is registered, built with the
                // same kind and objects.
                if (!editorView.isLaidOut() ||
                    editorView.isLayoutRequested()
                ) {
                    editorView.addOnLayoutChangeListener(
                        OneShotLayoutListener(6, editor, editorView),
                    )
                } else {
                    editor.selectLayer(editorView)
                }
                Unit
            }

            7 -> {
                // Kinds 7, 9, 10 and 11 build the same adapter for different sheets, each with its
                // own dispatcher and provider lambdas; only kind 11 passes true for the boolean
                // flag.
                OutlineColorAdapter(
                    (owner as CoordinatorLayout).context,
                    false,
                    LambdaDispatcher(dispatcher as BackgroundMenuSheet, 5)::invoke,
                    LazyProvider(dispatcher as BackgroundMenuSheet, 25)::invoke,
                )
            }

            8 -> {
                // The add and click actions are bound to the sheet's onAddColor and onColorClick,
                // through references that carry each method's name and JVM signature.
                ColorGridAdapter(
                    (owner as CoordinatorLayout).context,
                    ActionLambda(0, dispatcher as ColorPanelSheet, ColorPanelSheet::class.java, "onAddColor", "onAddColor()V", 0, 2),
                    CallbackDispatcher(1, dispatcher as ColorPanelSheet, ColorPanelSheet::class.java, "onColorClick", "onColorClick(I)V", 0, 2)::invoke,
                )
            }

            9 -> {
                OutlineColorAdapter(
                    (owner as CoordinatorLayout).context,
                    false,
                    LambdaDispatcher(dispatcher as OutlineBottomSheet, 7)::invoke,
                    LazyServiceFactory(dispatcher as OutlineBottomSheet, 0)::invoke,
                )
            }

            10 -> {
                OutlineColorAdapter(
                    (owner as CoordinatorLayout).context,
                    false,
                    LambdaDispatcher(dispatcher as ShadowMenuController, 8)::invoke,
                    LazyServiceFactory(dispatcher as ShadowMenuController, 2)::invoke,
                )
            }

            11 -> {
                OutlineColorAdapter(
                    (owner as CoordinatorLayout).context,
                    true,
                    LambdaDispatcher(dispatcher as TextBackgroundSheet, 9)::invoke,
                    LazyServiceFactory(dispatcher as TextBackgroundSheet, 4)::invoke,
                )
            }

            13 -> {
                val albumsActivity = owner as AlbumGroupsActivity
                val selected = dispatcher as ArrayList<*>
                // Below Android 11 (API 30) nothing is deleted here: the activity records pending
                // action 2 and asks for storage permission, and the selected list goes unused.
                // From Android 11 on, the view model deletes the files directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    albumsActivity.pendingAction2 = 2
                    albumsActivity.requestStoragePermission()
                } else {
                    albumsActivity.viewModel.deleteFiles(selected)
                }
                Unit
            }

            else -> {
                // Any kind not matched above, including 12, lands here and mirrors kind 13 for the
                // album list fragment, setting pendingAction rather than pendingAction2.
                val albumsFragment = owner as AlbumListFragment
                val selected = dispatcher as ArrayList<*>
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    albumsFragment.pendingAction = 2
                    albumsFragment.requestPermission()
                } else {
                    albumsFragment.albumViewModel.deleteFiles(selected)
                }
                Unit
            }
        }
    }
}
