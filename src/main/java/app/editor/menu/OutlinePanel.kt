/*
 * Manages a slide-up panel whose list shows second-level menu items built from the selected editor
 * attribute. The init block inflates the panel and binds its icon, divider and list views.
 * setAttribute then fills a lazily created ColorTextMenuAdapter with items chosen by the
 * attribute's layer type. animateTranslation slides the panel between a translationY of 0 (shown)
 * and its own height (hidden), and isShown reads that translation back, so visibility rests on
 * that one property.
 */
package app.editor.menu

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorTextMenuAdapter
import app.async.ToolItemFactory
import app.binding.PanelBinding
import app.edit.actions.EditPhotoBitmapHandler
import app.editor3.EditorActionHandler
import app.editor3.ViewResetHandler
import app.image.BitmapDiskCache
import app.model2.EditorSecondMenu
import app.parcel.EditorAttribute
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorImageAttribute
import app.parcel.EditorTextAttribute
import app.ui.ViewBackgroundUtils
import app.editor.menu.LazyServiceFactory as PanelAdapterProvider

/**
 * A slide-up panel that lists the second-level menu items for the selected attribute.
 */
internal class OutlinePanel(
   val rootLayout: CoordinatorLayout,
   val layoutId: Int,
   val colorPicker: ViewResetHandler,
   val sizePicker: EditorActionHandler,
   val callback: EditPhotoBitmapHandler
) {
   /**
    * Assigned once in init; its panelLayout is what the slide animations move.
    */
   val binding: PanelBinding

   /**
    * Last attribute applied, kept so that an equal attribute passed again does not rebuild the
    * list.
    */
   private var attribute: EditorAttribute? = null

   val adapter = lazy(PanelAdapterProvider(this, 1))

   init {
      val view: View = ViewBackgroundUtils.getLayoutInflater(rootLayout).inflate(2131558616, this.rootLayout, false)
      // Each later lookup is skipped when an earlier one failed, which leaves its variable null as
      // well; the check below tests the views in the same order to report the first that is really
      // absent.
      val iconView: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361914) as AppCompatImageView?
      val dividerView: View?
      if (iconView != null) {
         dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362077)
      } else {
         dividerView = null
      }

      val menuList: RecyclerView?
      if (dividerView != null) {
         menuList = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362383) as RecyclerView?
      } else {
         menuList = null
      }

      if (iconView == null || dividerView == null || menuList == null) {
         val missingId: Int
         if (iconView == null) {
            missingId = 2131361914
         } else if (dividerView == null) {
            missingId = 2131362077
         } else {
            missingId = 2131362383
         }

         throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(missingId)}")
      } else {
         // The root is cast to ConstraintLayout and passed to PanelBinding twice, as root and as
         // another field.
         val layout = view as ConstraintLayout
         this.binding = PanelBinding(layout, iconView, dividerView, menuList, layout)
      }
   }

   fun setAttribute(attribute: EditorAttribute) {
      // Kotlin == calls equals, so a different instance with equal contents also skips the rebuild
      // and the scroll to the top.
      if (this.attribute == attribute) {
         return
      }

      // The attribute is recorded before its type is checked, so a layer type outside 0..3 or a
      // failed cast keeps the previous items while still counting as applied.
      this.attribute = attribute
      val menuAdapter: ColorTextMenuAdapter = this.adapter.value as ColorTextMenuAdapter
      val layerType: Int = attribute.layerType
      val context: Context = menuAdapter.context
      when (layerType) {
         // Layer types 0 and 3 are handled the same way, building their items from an
         // EditorImageAttribute through ToolItemFactory.
         0 -> {
            val image: EditorImageAttribute? = attribute as? EditorImageAttribute
            if (image != null) {
               menuAdapter.setItems(ToolItemFactory.createLayerItems(context, image))
            }
         }
         1 -> {
            val background: EditorBackgroundAttribute? = attribute as? EditorBackgroundAttribute
            if (background != null) {
               val items = ArrayList<EditorSecondMenu>()
               val imagePath: String? = background.imagePath
               // The disk cache is read only when the background has an image path; otherwise the
               // first item gets no bitmap.
               val bitmap: Bitmap? = if (imagePath != null) BitmapDiskCache.getInstance().loadBitmap(context, imagePath) else null
               var title: String = context.getString(2131952162)
               // Each EditorSecondMenu gets an id, a title, an icon resource and a flag taken from
               // the attribute's state; ids 200 to 205 are added in the order 200, 201, 204, 202,
               // 203, 205.
               items.add(EditorSecondMenu(200, title, 2131231109, true, bitmap, background.colors, 1))
               val border = background.border
               // The border flag is true only when a border exists and its width is above zero, so
               // a zero-width border counts as none.
               val hasBorder: Boolean = border != null && border.width > 0.0F
               title = context.getString(2131951815)
               items.add(EditorSecondMenu(201, title, 2131231001, hasBorder, null, null, 0))
               title = context.getString(2131952103)
               // Any alpha other than exactly 1.0 sets this flag, so 0.99 counts as changed.
               items.add(EditorSecondMenu(204, title, 2131231099, background.alpha != 1.0F, null, null, 0))
               val flip = background.flip
               val flipped: Boolean = flip.horizontal || flip.vertical
               title = context.getString(2131951988)
               items.add(EditorSecondMenu(202, title, 2131231050, flipped, null, null, 0))
               title = context.getString(2131952052)
               items.add(EditorSecondMenu(203, title, 2131231103, background.locked, null, null, 0))
               title = context.getString(2131951901)
               // This last item's flag is always false, and it alone takes the extra trailing true
               // argument.
               items.add(EditorSecondMenu(205, title, 2131231029, false, null, null, 0, true))
               menuAdapter.setItems(items)
            }
         }
         2 -> {
            val text: EditorTextAttribute? = attribute as? EditorTextAttribute
            if (text != null) {
               val items = ArrayList<EditorSecondMenu>()
               var title: String = context.getString(2131951934)
               items.add(EditorSecondMenu(300, title, 2131231035, true, null, null, 0))
               title = context.getString(2131951992)
               items.add(EditorSecondMenu(301, title, 2131231055, text.font != null, null, null, 0))
               title = context.getString(2131952276)
               // The text color goes in as a one-element array, and this item's flag is always
               // false.
               items.add(EditorSecondMenu(302, title, 2131231102, false, null, intArrayOf(text.textColor), 2))
               title = context.getString(2131952234)
               items.add(EditorSecondMenu(303, title, 2131231061, text.stroke != null, null, null, 0))
               title = context.getString(2131952107)
               items.add(EditorSecondMenu(304, title, 2131231101, text.shadow != null, null, null, 0))
               val textBackground = text.textBackground
               // TextBackgroundInfo.type reads backgroundColor, so a background counts as present
               // only when that value is non-zero.
               val hasBackground: Boolean = textBackground != null && textBackground.type != 0
               title = context.getString(2131951804)
               items.add(EditorSecondMenu(305, title, 2131231060, hasBackground, null, null, 0))
               title = context.getString(2131952103)
               items.add(EditorSecondMenu(306, title, 2131231099, text.alpha != 1.0F, null, null, 0))
               val flip = text.flip
               val flipped: Boolean = flip.horizontal || flip.vertical
               title = context.getString(2131951988)
               // Flip (308) is listed before lock (307), so the ids do not follow list order.
               items.add(EditorSecondMenu(308, title, 2131231050, flipped, null, null, 0))
               title = context.getString(2131952052)
               items.add(EditorSecondMenu(307, title, 2131231103, text.locked, null, null, 0))
               menuAdapter.setItems(items)
            }
         }
         3 -> {
            val image: EditorImageAttribute? = attribute as? EditorImageAttribute
            if (image != null) {
               menuAdapter.setItems(ToolItemFactory.createLayerItems(context, image))
            }
         }
      }

      (this.binding.menuList as RecyclerView).scrollToPosition(0)
   }

   /**
    * The animated flag does not change the motion; it only decides whether SlideAnimatorListener
    * reports progress to callback. Hiding moves the panel down by its own height over 300 ms.
    */
   fun animateTranslation(toShow: Boolean, animated: Boolean) {
      val translation: Float
      if (toShow) {
         translation = 0.0F
      } else {
         translation = this.binding.panelLayout.getHeight().toFloat()
      }

      this.binding.panelLayout.animate()
         .translationY(translation).setDuration(300L)
         .setUpdateListener(SlideAnimatorListener(animated, toShow, this))
         .withStartAction(PanelSlideStartAction(toShow, this, 1))
         .start()
   }

   /**
    * Returns true only when a hide was started; a panel still sliding in has a non-zero
    * translation, reads as not shown, and is left alone.
    */
   fun hideIfShown(animated: Boolean): Boolean {
      val hidden: Boolean
      if (this.isShown()) {
         this.animateTranslation(false, animated)
         hidden = true
      } else {
         hidden = false
      }

      return hidden
   }

   fun isShown(): Boolean {
      val shown: Boolean
      // Only an exact translation of 0 counts as shown, so any point during a slide reads as
      // hidden.
      if (this.binding.panelLayout.getTranslationY() == 0.0F) {
         shown = true
      } else {
         shown = false
      }

      return shown
   }
}

// The attribute fields under the names this panel reads.
private val EditorBackgroundAttribute.imagePath get() = bgCachePath
private val EditorBackgroundAttribute.colors get() = bgColor
private val EditorBackgroundAttribute.alpha get() = opacity
private val EditorBackgroundAttribute.flip get() = flipInfo
private val EditorBackgroundAttribute.locked get() = isLocked
private val app.parcel.BackgroundBorderInfo.width get() = borderWidth
private val EditorTextAttribute.font get() = textFontName
private val EditorTextAttribute.stroke get() = outline
private val EditorTextAttribute.textBackground get() = background
private val EditorTextAttribute.alpha get() = textOpacity
private val EditorTextAttribute.flip get() = flipInfo
private val EditorTextAttribute.locked get() = isLocked
private val app.parcel.TextBackgroundInfo.type get() = backgroundColor
private val app.parcel.FlipInfo.horizontal get() = isFlipHorizontal
private val app.parcel.FlipInfo.vertical get() = isFlipVertical
