/*
 * Shows a bottom sheet color picker that combines a color wheel, a grid of recent colors and a hex
 * entry dialog, all feeding one selected color. setupViews reads the start color from the
 * arguments, wires each input to setSelectedColor and collects the view model's recent colors into
 * the grid adapter. setSelectedColor stores the color, forwards it to colorListener and calls
 * updateSheetStyle when the color's lightness flips, so the sheet's surfaces, label and icons
 * restyle from a themed context. The sheet is pinned to a fixed height and fully expanded once its
 * view is attached.
 */
package app.editor.save

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import android.os.Bundle
import app.main.BaseBottomSheetFragment
import app.adapter.ColorGridAdapter
import app.async.ColorHelper
import app.async.ImageUtils
import app.binding.ColorEditBinding
import app.colorflow.ConfigViewModel
import app.ime.ColorPickerListener
import app.ui.isNightMode
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class ColorPickerSheet : BaseBottomSheetFragment<ColorEditBinding>(ColorEditBinding::inflate) {

   var colorListener: ColorPickerListener? = null
   var useDynamicTheme: Boolean = false
   /**
    * Holds the last result of ImageUtils.isLightColor; setSelectedColor compares new colors
    * against it so the sheet restyles only when that result changes.
    */
   private var isDarkColor = false // Initialize with false, will be set properly in initViews

   /**
    * Renaming the property setter keeps its JVM signature from clashing with the explicit
    * setSelectedColor(Int) method below.
    */
   @set:JvmName("assignSelectedColor")
   var selectedColor = Color.BLACK // Initialize with a default color

   val viewModel: ConfigViewModel by viewModels()
   
   /**
    * Built lazily because requireContext only works once the fragment is attached. The first
    * callback saves the current color and the trailing one receives a tapped grid color, moving
    * the wheel and selection to it.
    */
   val colorAdapter: Lazy<ColorGridAdapter> = lazy {
      ColorGridAdapter(requireContext(), { promptToSaveCurrentColor() }) { color ->
         binding!!.colorPicker.setColor(color)
         setSelectedColor(color)
      }
   }

    override fun applyWindowStyle(window: Window) {
        super.applyWindowStyle(window)
        // Dims the content behind the sheet to half strength.
        window.setDimAmount(0.5f)
    }

    override fun setupViews() {
        val config = arguments
        // A missing bundle or key falls back to black, and the dynamic theme flag falls back to
        // false.
        selectedColor = config?.getInt(KEY_INIT_COLOR, Color.BLACK) ?: Color.BLACK
        useDynamicTheme = config?.getBoolean("useDynamicTheme", false) ?: false

        // Initialize color list
        binding!!.colorList.apply {
            adapter = colorAdapter.value
        }

        // Initialize color picker
        binding!!.colorPicker.setColor(selectedColor)
        binding!!.hexText.text = ColorHelper.toHexString(selectedColor)
        
        // Check if night mode is enabled
        val isNightMode = context?.let { isNightMode(it) } ?: false

        isDarkColor = ImageUtils.isLightColor(selectedColor)

        // The current theme doesn't fit the selected color: restyle once the sheet is laid out
        if (isNightMode != isDarkColor) {
            binding!!.root.post {
                context?.let {
                    // The restyle uses a context wrapped for the color's lightness, not the
                    // fragment's own context, so theme attributes resolve for that lightness.
                    updateSheetStyle(ImageUtils.wrapWithThemeContext(it, isDarkColor, useDynamicTheme))
                }
            }
        } else {
            // Already using the correct theme, just update UI
            context?.let { updateSheetStyle(it) }
        }

        // Set click listeners
        binding!!.addButton.setOnClickListener { promptToSaveCurrentColor() }
        binding!!.colorPicker.setOnColorChangedListener { color ->
            setSelectedColor(color)
        }
        binding!!.hexText.setOnClickListener { showHexInputDialog() }

        // Set on attach for new dialogs, and directly on a HexColorDialog the child fragment
        // manager has already restored.
        val hexCallback = { color: Int ->
            binding!!.colorPicker.setColor(color)
            setSelectedColor(color)
        }
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? HexColorDialogFragment)?.colorCallback = hexCallback
        }
        // Both paths point at the same lambda, which writes through this sheet's binding.
        childFragmentManager.fragments.forEach { (it as? HexColorDialogFragment)?.colorCallback = hexCallback }

        // Observe recent colors
        launchWithViewLifecycle {
            // Each emitted list replaces the adapter's items.
            viewModel.recentColors.collect { colors -> colorAdapter.value.setColors(colors) }
        }
    }

    fun promptToSaveCurrentColor() {
        // The grid is refreshed only in the completion callback, after the view model has taken
        // the color.
        viewModel.addColor(selectedColor) { colorAdapter.value.notifyDataSetChanged() }
    }

    private fun showHexInputDialog() {
        HexColorDialogFragment().apply {
            // The hex string loses its first character before being handed to the dialog under the
            // key hex_color_string.
            arguments = Bundle().apply { putString("hex_color_string", ColorHelper.toHexString(selectedColor).substring(1)) }
        }.show(childFragmentManager, null)
    }

    /**
     * Example: moving from black to white changes the isLightColor result, so isDarkColor flips
     * and the sheet restyles once; a further move to another light color leaves it unchanged.
     */
    fun setSelectedColor(color: Int) {
        selectedColor = color
        colorListener?.let { listener ->
            listener.setTextColor(color)
        }

        // Apply the theme immediately on color change
        val isLightColor = ImageUtils.isLightColor(color)
        if (isLightColor != isDarkColor) {
            isDarkColor = isLightColor
            updateSheetStyle(ImageUtils.wrapWithThemeContext(requireContext(), isDarkColor, useDynamicTheme))
        }
    }

    /**
     * Every theme attribute below is resolved against the passed context; inside the label block
     * the parameter shadows the view's own context.
     */
    private fun updateSheetStyle(context: Context) {
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { sheet ->
                val colorSurface =
                    MaterialColors.getColor(context, R.attr.colorSurfaceContainerLow, Color.WHITE)
                (sheet.background as? MaterialShapeDrawable)?.fillColor =
                    ColorStateList.valueOf(colorSurface)
            }

        dialog?.window?.let { window ->
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)
            // The navigation bar icon appearance follows the inverse of isDarkColor.
            windowInsetsController.isAppearanceLightNavigationBars = !isDarkColor
        }

        // Set the background for the label
        binding!!.label.apply {
            // Alpha 255 makes the label background fully opaque.
            val backgroundColor = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHighest, 255)
            
            // Create a new shape drawable with rounded corners
            val density = Resources.getSystem().displayMetrics.density
            // Converts 8dp to pixels with a half-pixel rounding offset but keeps the float, e.g.
            // density 2.75 gives 22.5.
            val radiusInPixels = 8f * density + 0.5f

            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, if (radiusInPixels == 0f) 0f else radiusInPixels)
                .setTopRightCorner(CornerFamily.ROUNDED, if (radiusInPixels == 0f) 0f else radiusInPixels)
                .setBottomLeftCorner(CornerFamily.ROUNDED, if (radiusInPixels == 0f) 0f else radiusInPixels)
                .setBottomRightCorner(CornerFamily.ROUNDED, if (radiusInPixels == 0f) 0f else radiusInPixels)
                .build()
                
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(backgroundColor)
                background = this
            }
            
            // Set text color based on theme using theme context
            val textColor = MaterialColors.getColor(context, R.attr.colorOnSurface, 0)
            this.setTextColor(textColor)
        }
        
        // Update button and hex text colors using theme context
        binding!!.let {
            val buttonColor = MaterialColors.getColor(context, R.attr.colorOnSurface, 0)
            
            // Update add button
            it.addButton.imageTintList = ColorStateList.valueOf(buttonColor)
            it.hexText.setTextColor(buttonColor)
            
            // Redraw the recent colors for the new theme
            colorAdapter.value.notifyDataSetChanged()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Focus returns to the editor before the base dismissal runs.
        colorListener?.focusEditor()
        super.onDismiss(dialog)
    }

    val fixedHeight: Int
        get() = // Sheet height in pixels (320dp)
            (320 * Resources.getSystem().displayMetrics.density).roundToInt()

    override fun onViewAttached(view: View) {
        // BottomSheetBehavior.from throws if the view's layout params carry no
        // BottomSheetBehavior.
        BottomSheetBehavior.from(view).apply {
            skipCollapsed = true // Skip collapsed state
            // Peek height equals the full height, so collapsed and expanded would show the same
            // size.
            this.peekHeight = fixedHeight
            state = BottomSheetBehavior.STATE_EXPANDED // Open fully expanded
        }
        view.layoutParams.let {
            it.height = fixedHeight
            // Reassigning the layout params makes the view request a new layout with the pinned
            // height.
            view.layoutParams = it
        }
    }

    companion object {
        private const val KEY_INIT_COLOR = "init_color"
    }
}
