/*
 * Builds one value per call, chosen by kind. The values are stroke, fill or text paints configured
 * from a view's fields; adapters, several with callbacks pointing back at the owning sheet or
 * dialog; pager pages; bindings inflated into a container; a preview bitmap; and side-effect
 * actions in kinds 17, 21 and 25 that return Unit. invoke keeps no cache, so every call casts
 * source again and repeats the work. A source of the wrong type for the kind fails with
 * ClassCastException. Paints copy the view's colours and sizes at build time, so later changes to
 * those fields do not reach a paint already built.
 */
package app.editor

import app.adapter.CanvasPagerAdapter
import app.adapter.CanvasSizeAdapter
import app.adapter.ColorAdapter
import app.adapter.ColorGridAdapter
import app.adapter.LayerListAdapter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import com.brivinor.photoeditor.view.BorderImageView
import com.brivinor.photoeditor.view.CheckCountView
import com.brivinor.photoeditor.view.EditMenuView
import com.brivinor.photoeditor.view.EditorSaveView
import com.brivinor.photoeditor.view.FontPreviewView
import com.brivinor.photoeditor.view.FontTextView
import com.brivinor.photoeditor.view.GifView
import com.brivinor.photoeditor.view.GuideArrowView
import com.brivinor.photoeditor.view.IconColorMenuView
import com.brivinor.photoeditor.view.MosaicSizeView
import com.brivinor.photoeditor.view.PinPasswordEditText
import com.brivinor.photoeditor.view.PinPatternSetView
import com.brivinor.photoeditor.view.SaveLoadingButton
import com.brivinor.photoeditor.view.VideoEditTrackView
import com.brivinor.photoeditor.view.mosaic.MosaicMenuView
import com.brivinor.photoeditor.view.mosaic.MosaicView
import app.binding.BottomSheetImageEditorSaveBinding
import app.graphics.InterpolationUtils
import host.HostActivity
import host.HostLifecycleObserver
import app.editor.views.BaseCustomLayout
import app.editor.menu.BackgroundMenuSheet
import app.editor.menu.BaseMenuSheet
import app.editor.menu.CanvasSizeSheet
import app.editor.menu.LayerPreviewSheet
import app.editor.menu.ViewPagerMenuSheet
import model.PageType
import ui.pager.FragmentPageAdapter
import panel.TabPageFragment
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import save.ColorPickerFragment
import app.editor.save.ColorPickerSheet
import app.editor.save.ExportSheetFragment
import app.editor.save.FileNameCallback
import app.editor.save.FileRenameDialogFragment
import shape.BorderShape
import typeutil.DescriptorUtils
import types.TypeDescriptor
import app.ui.ViewBackgroundUtils
import kotlin.reflect.KClass
import kotlin.math.roundToInt

/** Creates lazily built values; [kind] selects which value is built from [source]. */
class LazyProvider(val source: Any, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val owner = source as PagerPanel
                val supportFragmentManager = owner.activity.supportFragmentManager
                val lifecycle = owner.activity.lifecycle
                // Both pages are TabPageFragment instances told apart only by the int stored under
                // PageType's simple class name, 0 and 4. Any reader of the arguments must use that
                // same key.
                val pageAdapter = FragmentPageAdapter(supportFragmentManager, lifecycle)
                pageAdapter.setFragments(
                    listOf(
                        TabPageFragment().apply {
                            arguments = Bundle().apply { putInt(PageType::class.java.simpleName, 0) }
                        },
                        TabPageFragment().apply {
                            arguments = Bundle().apply { putInt(PageType::class.java.simpleName, 4) }
                        },
                    ),
                )
                pageAdapter
            }
            1 -> {
                val descriptor = source as TypeDescriptor
                DescriptorUtils.compute(
                    descriptor,
                    descriptor.typeArguments,
                )
            }
            2 -> {
                val holder = source as BaseCustomLayout<*>
                val view = holder.container
                // The container supplies both the inflater's context and the parent passed to
                // block, with true as the third argument; block's result is returned unchanged.
                val binder = holder.block(
                    LayoutInflater.from(view.context),
                    view,
                    true,
                )
                binder
            }
            3 -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
                val view = source as BorderImageView
                // apply returns its receiver, so this branch yields the configured Paint, with
                // border colour and width copied from the view now.
                paint.apply {
                    color = view.borderColor
                    strokeWidth = view.borderWidth
                }
            }
            4 -> {
                // The base paint comes from createPaint; this branch only adds colour, size and a
                // bold default typeface on top of it.
                val paint = InterpolationUtils.createPaint(1, true)
                val view = source as CheckCountView
                paint.apply {
                    color = view.textColor
                    textSize = view.textSize
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
            }
            5 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                val view = source as EditMenuView
                paint.apply {
                    textSize = view.overlayTextSize
                    color = view.overlayTextColor
                }
            }
            6 -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
                val view = source as EditorSaveView
                paint.apply {
                    strokeWidth = view.strokeWidth
                    color = view.strokeColor
                }
            }
            7 -> {
                // Fake bold is switched on from the view's custom-font flag rather than through a
                // bold typeface; kind 8 does the same with boldText.
                val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint.apply {
                    isDither = true
                    val view = source as FontPreviewView
                    textSize = view.textSize
                    color = view.textColor
                    isFakeBoldText = view.hasCustomFont
                }
            }
            8 -> {
                val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint.apply {
                    isDither = true
                    val view = source as FontTextView
                    textSize = view.textSize
                    color = view.textColor
                    isFakeBoldText = view.boldText
                }
            }
            9 -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
                val view = source as GifView
                paint.apply {
                    strokeWidth = view.strokeWidth
                    color = view.strokeColor
                }
            }
            10 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                val view = source as GuideArrowView
                paint.apply {
                    color = view.bgColor
                    style = Paint.Style.FILL
                    // The shadow uses view.spacing as blur radius, the view's dx and dy as offset
                    // and lineColor as its colour, while the fill itself is bgColor.
                    setShadowLayer(
                        view.spacing,
                        view.shadowDx,
                        view.shadowDy,
                        view.lineColor,
                    )
                }
            }
            11 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                paint.apply {
                    style = Paint.Style.STROKE
                    val view = source as IconColorMenuView
                    strokeWidth = view.borderWidth
                    color = view.borderColor
                }
            }
            12 -> {
                val paint = Paint()
                paint.apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    // The paint fills shapes, yet the stroke width is still copied from the view.
                    strokeWidth = (source as MosaicSizeView).strokeWidth
                }
            }
            13 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                paint.apply {
                    // Only the stroke width is set here; every other attribute is whatever
                    // createPaint returned.
                    strokeWidth = (source as PinPasswordEditText).strokeWidth
                }
            }
            14 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                paint.apply {
                    style = Paint.Style.FILL
                    color = (source as PinPatternSetView).fillColor
                }
            }
            15 -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
                val button = source as SaveLoadingButton
                paint.apply {
                    strokeWidth = button.strokeWidth
                    color = button.color
                }
            }
            16 -> {
                val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint.apply {
                    isDither = true
                    val view = source as VideoEditTrackView
                    textSize = view.timeTextSize
                    color = view.timeTextColor
                }
            }
            // Each call registers another new HostLifecycleObserver on the activity's lifecycle
            // and returns Unit.
            17 -> {
                val owner = source as HostActivity
                owner.lifecycle.addObserver(
                    HostLifecycleObserver(owner),
                )
                Unit
            }
            18 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                val shape = source as BorderShape
                paint.apply {
                    color = shape.borderColor
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    strokeWidth = shape.borderWidth
                }
            }
            19 -> {
                // Both pickers get the same selected_colors array and differ only in color_type, 0
                // for the first and 1 for the second, in that list order.
                val firstFragment = ColorPickerFragment()
                val firstArguments = Bundle()
                firstArguments.putInt("color_type", 0)
                val selectedColors = source as IntArray
                firstArguments.putIntArray("selected_colors", selectedColors)
                firstFragment.arguments = firstArguments
                listOf(
                    firstFragment,
                    ColorPickerFragment().apply {
                        arguments = Bundle().apply {
                            putInt("color_type", 1)
                            putIntArray("selected_colors", selectedColors)
                        }
                    },
                )
            }
            20 -> {
                val sheet = source as ColorPickerSheet
                // requireContext throws IllegalStateException when the sheet has no context. Each
                // callback names a sheet method by its JVM signature: onAddColor takes nothing and
                // onColorClick takes an int.
                ColorGridAdapter(
                    sheet.requireContext(),
                    ActionLambda(0, sheet, ColorPickerSheet::class.java, "onAddColor", "onAddColor()V", 0, 0),
                    CallbackDispatcher(1, sheet, ColorPickerSheet::class.java, "onColorClick", "onColorClick(I)V", 0, 0),
                )
            }
            21 -> {
                val saveSheet = source as ExportSheetFragment
                // The save state and preview change only when the sheet reports its view ready.
                // The non-null assertion and cast then expect a BottomSheetImageEditorSaveBinding,
                // and the branch returns Unit whether or not anything ran.
                if (saveSheet.isViewReady()) {
                    (saveSheet.binding!! as BottomSheetImageEditorSaveBinding).saveView.setSaveState(1)
                    saveSheet.fadeInPreview()
                }
                Unit
            }
            22 -> {
                val dialog = source as FileRenameDialogFragment
                // Uses FileNameCallback with selector 0 on the rename dialog; AttachListener kind
                // 5 uses selector 1 with the same dialog type.
                ColorAdapter(
                    dialog.requireContext(),
                    FileNameCallback(dialog, 0),
                )
            }
            23 -> {
                val paint = InterpolationUtils.createPaint(1, true)
                paint.apply {
                    color = (source as MosaicMenuView).iconTint
                    isFilterBitmap = true
                    // Blur radius of 6dp, converted to pixels.
                    val pixels = Resources.getSystem().displayMetrics.density * 6 + 0.5f
                    val type: KClass<*> = Float::class
                    val number: Number = if (type == Int::class) {
                        pixels.roundToInt() as Any as Float
                    } else {
                        if (type != Float::class) {
                            throw IllegalStateException("Type not support.")
                        }
                        pixels
                    }
                    // The radius is the density-scaled 6 dp plus 0.5, passed on as a Float because
                    // type is fixed to Float::class. On a density of 3.0 that is 3.0 × 6 + 0.5 =
                    // 18.5 px.
                    maskFilter = BlurMaskFilter(
                        number.toFloat(),
                        BlurMaskFilter.Blur.NORMAL,
                    )
                }
            }
            24 -> {
                // toInt truncates, so a preview size of 120.7 gives a 120 × 120 ARGB_8888 bitmap
                // of 120 × 120 × 4 = 57,600 bytes. createBitmap throws IllegalArgumentException
                // for a size of zero or less.
                val value = (source as MosaicView).previewSize.toInt()
                Bitmap.createBitmap(value, value, Bitmap.Config.ARGB_8888)
            }
            25 -> {
                (source as BackgroundMenuSheet).opacityCallback()
                Unit
            }
            26 -> {
                val sheet = source as ViewPagerMenuSheet
                // The adapter is built from the sheet's activity and the pageSizes it holds at
                // this moment.
                CanvasPagerAdapter(
                    sheet.activity,
                    sheet.pageSizes,
                )
            }
            27 -> {
                val sheet = source as BaseMenuSheet
                val rootLayout = sheet.rootLayout
                // Same inflation pattern as kind 2, with the sheet's root layout as both the
                // inflater source and the parent.
                sheet.block(
                    ViewBackgroundUtils.getLayoutInflater(rootLayout),
                    rootLayout,
                    true,
                )
            }
            28 -> {
                val sheet = source as CanvasSizeSheet
                // The first two callbacks name sheet methods by JVM signature, one taking no
                // argument and one taking an int. The third is a LambdaDispatcher bound to the
                // sheet with selector 6. Any kind not matched above builds a LayerListAdapter from
                // the layer sheet's click callback.
                CanvasSizeAdapter(
                    ActionLambda(0, sheet, CanvasSizeSheet::class.java, "showCustomDimensionBottomSheet", "showCustomDimensionBottomSheet()V", 0, 1),
                    CallbackDispatcher(1, sheet, CanvasSizeSheet::class.java, "calculateCanvasMaxHeight", "calculateCanvasMaxHeight(I)V", 0, 1),
                    LambdaDispatcher(sheet, 6),
                )
            }
            else -> LayerListAdapter((source as LayerPreviewSheet).onLayerClick)
        }
    }
}
