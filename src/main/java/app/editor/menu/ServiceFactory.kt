/*
 * Builds objects or fires callbacks for many unrelated screens, choosing the branch by the integer
 * type fixed at construction. Each branch casts host to the type it expects, so a wrong host
 * throws ClassCastException on the first invoke. Any type outside 0 to 28 is treated as a
 * StickerDatabase_Impl. Branches that only fire a callback return Unit. The others return a new
 * object on each call, so a caller that needs one shared instance must keep the first result.
 */
package app.editor.menu

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.text.TextPaint
import android.view.ViewParent
import androidx.activity.ComponentActivity
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.viewbinding.ViewBinding
import coil.decode.BitmapFactoryDecoder
import coil.decode.GifDecoder
import coil.memory.MemoryCache
import com.google.android.material.R as MaterialR
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.base.BaseApplication
import com.brivinor.photoeditor.db.StickerDatabase_Impl
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.brivinor.photoeditor.view.ruler.RulerMaskView
import dagger.hilt.android.lifecycle.withCreationCallback
import java.util.concurrent.Callable
import app.adapter.ColorTextMenuAdapter
import app.adapter.FontListAdapter
import app.editor.save.CallbackDispatcher
import app.editor.adapter.ColorSwatchAdapter
import app.editor.adapter.StickerAdapter2
import app.editor.ActionHandler
import app.editor.LambdaDispatcher
import app.gl.texture.GlResources
import app.videorecord.VideoRecorder
import app.videorecord.RecordingController
import app.videorecord.SlideshowRenderer
import app.settings.GifQuality
import photoeditor.ui.gif.GifPhotoAdapter
import photoeditor.ui.gif.GifQualityAdapter
import photoeditor.ui.gif.GifQualityInfo
import photoeditor.ui.gif.GifRatioAdapter
import photoeditor.ui.gif.GifQualityInflater
import ui.gif.MakeGifDialogFragment
import app.gif2.GifDirectionPanel
import app.gif2.GifPhotosPanel
import app.gif2.GifCropPanel
import app.main.BaseActivity
import app.dialog.ColorPickerFragment
import app.locker.LockerTouchCallback
import app.pdf.preview.PagePreviewAdapter
import app.gallery.GalleryAdapter
import app.bitmapcache.VibrationHelper
import album.db.StickerDaoImpl
import app.async.getColorWithAlpha

/**
 * Parameterless callbacks shared by several screens; [type] selects which one runs against [host].
 */
class ServiceFactory(
  val host: Any?,
  val type: Int
) : Function0<Any> {
  override fun invoke(): Any {
    when (type) {
      // Cases 0, 2 and 4 invoke a parameterless callback held by the host and return Unit.
      0 -> {
        (host as OutlineBottomSheet).onStyleChanged.invoke()
        return Unit
      }
      1 -> {
        val panel = host as OutlinePanel
        return ColorTextMenuAdapter(panel.rootLayout.context, panel.sizePicker)
      }
      2 -> {
        (host as ShadowMenuController).onShadowYChanged.invoke()
        return Unit
      }
      3 -> {
        val controller = host as StickerMenuController
        // The adapter receives an ActionHandler wrapping the controller with the number 4, not the
        // controller itself.
        val handler = ActionHandler(controller, 4)
        return StickerAdapter2(handler)
      }
      4 -> {
        (host as TextBackgroundSheet).stateCallback.invoke()
        return Unit
      }
      5 -> {
        val sheet = host as FontPickerSheet
        val activity = sheet.activity
        val dispatcher = LambdaDispatcher(sheet, 10)
        return FontListAdapter(activity, dispatcher)
      }
      6 -> {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Size and color are copied from the ruler view at call
        // time, so later changes to the view do not reach this paint.
        val paint: Paint = TextPaint(1).apply { isDither = true }
        val view = host as RulerMaskView
        paint.textSize = view.textSize
        paint.color = view.textColor
        return paint
      }
      7 -> {
        val recorder = host as VideoRecorder
        // Built from the recorder's vertex and index data as they are at call time.
        return GlResources(recorder.vertices, recorder.indices)
      }
      8 -> {
        val context = (host as SlideshowRenderer).context
        return RecordingController(context)
      }
      9 -> {
        val context: Context = (host as MakeGifDialogFragment).requireContext()
        // Lists three entries in order: standard, high, then ultra high, each with its label and
        // resolution string.
        val adapter = GifQualityAdapter(GifQualityInflater).apply {
          items.add(
              GifQualityInfo(GifQuality.QUALITY_STANDARD,
                  context.getString(R.string.qua_standard), context.getString(R.string.res_480x270)))
          items.add(
              GifQualityInfo(GifQuality.QUALITY_HIGH, context.getString(R.string.qua_high),
                  context.getString(R.string.res_720x405)))
          items.add(
              GifQualityInfo(GifQuality.QUALITY_ULTRA_HIGH,
                  context.getString(R.string.qua_ultra_high),
                  context.getString(R.string.res_1080x608)))
        }
        return adapter
      }
      10 -> {
        val panel = host as GifDirectionPanel
        // Cases 10 to 12 hand the adapter a CallbackDispatcher. It names the panel, its class, the
        // method to call and that method's JVM descriptor, plus trailing numbers that differ per
        // case.
        val dispatcher = CallbackDispatcher(1, panel,
            GifDirectionPanel::class.java,
            /* methodName = */ "onMenuClick",
            /* methodDesc = */ "onMenuClick(Lcom/brivinor/photoeditor/data/EditMenuItem;)V",
            0, 8)
        // Cases 10 and 12 use the same ratio adapter; only the first flag differs, true here and
        // false in case 12.
        return GifRatioAdapter(true, dispatcher)
      }
      11 -> {
        val panel = host as GifPhotosPanel
        val dispatcher = CallbackDispatcher(1, panel,
            GifPhotosPanel::class.java,
            /* methodName = */ "onPhotoClick",
            /* methodDesc = */ "onPhotoClick(I)V",
            0, 9)
        return GifPhotoAdapter(dispatcher)
      }
      12 -> {
        val panel = host as GifCropPanel
        val dispatcher = CallbackDispatcher(1, panel,
            GifCropPanel::class.java,
            /* methodName = */ "onMenuClick",
            /* methodDesc = */ "onMenuClick(Lcom/brivinor/photoeditor/data/EditMenuItem;)V",
            0, 10)
        return GifRatioAdapter(false, dispatcher)
      }
      // Returns a new iterator over the array on each call.
      13 -> return (host as Array<*>).iterator()
      14 -> {
        val activity = host as BaseActivity
        val inflate = activity.getHost()
        val layoutInflater = activity.layoutInflater
        // The host supplies an inflate function, which is applied to the activity's
        // LayoutInflater; a result that is not a ViewBinding throws ClassCastException.
        return inflate.invoke(layoutInflater) as ViewBinding
      }
      15 -> {
        val application = host as BaseApplication
        // Builds a Coil memory cache capped at a quarter of the app's available memory, with weak
        // references enabled.
        return MemoryCache.Builder(application).maxSizePercent(0.25).weakReferencesEnabled(true).build()
      }
      16 -> {
        val activity: ComponentActivity = host as MediaPickActivity
        val extras = activity.defaultViewModelCreationExtras
        val dispatcher = LambdaDispatcher(activity, 13)
        // Attaches the Hilt creation callback to the activity's default creation extras and
        // returns the new extras.
        return extras.withCreationCallback(dispatcher)
      }
      17 -> {
        val fragment = host as ColorPickerFragment
        val context = fragment.requireContext()
        val dispatcher = LambdaDispatcher(fragment, 17)
        return ColorSwatchAdapter(context, dispatcher)
      }
      18 -> {
        // Sets rounded corners (corner family 0) of 12dp on all four corners.
        val drawable = ShapeAppearanceModel.builder()
            .setAllCorners(0, Resources.getSystem().displayMetrics.density * 12 + 0.5f).build()
            .let(::MaterialShapeDrawable)
        // The fill is the theme's colorPrimary, passed through getColorWithAlpha with 50.
        drawable.setFillColor(
          ColorStateList.valueOf(
            (host as LockerTouchCallback).context.getColorWithAlpha(
                MaterialR.attr.colorPrimary, 50)))
        return drawable
      }
      // Cases 19 to 25 pass host, cast to the named type, to that type's static helper and return
      // its result unchanged.
      19 -> return RoomDatabase.d(host as Runnable)
      20 -> return RoomDatabase.b(host as Callable<*>)
      21 -> return SharedSQLiteStatement.a(host as SharedSQLiteStatement)
      22 -> return AndroidSQLiteDriverConnectionPool.a(host as AndroidSQLiteDriverConnectionPool)
      23 -> return FrameworkSQLiteOpenHelper.a(host as FrameworkSQLiteOpenHelper)
      24 -> return BitmapFactoryDecoder.a(host as BitmapFactoryDecoder)
      25 -> return GifDecoder.a(host as GifDecoder)
      26 -> {
        val activity = host as PDFPreviewActivity
        val dispatcher = LambdaDispatcher(activity, 25)
        return PagePreviewAdapter(dispatcher)
      }
      27 -> {
        val context = (host as GalleryAdapter).context
        return VibrationHelper(context)
      }
      // Returns host itself, after checking by cast that it is a ViewParent.
      28 -> return (host as ViewParent)
      else -> {
        // The default branch builds a sticker DAO over the database host for any unlisted type.
        val database = host as StickerDatabase_Impl
        return StickerDaoImpl(database)
      }
    }
  }
}
