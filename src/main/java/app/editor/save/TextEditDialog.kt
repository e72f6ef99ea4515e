package app.editor.save

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.MaterialShapeDrawable
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView
import app.adapter.ColorPaletteAdapter
import app.editor.adapter.FontAdapter
import app.async.ImageUtils
import app.async.getColorWithAlpha
import app.async.getThemeColor
import app.binding.ActivityEditorBinding2
import app.binding.BottomSheetImageEditorInputTextBinding as ColorPreviewBinding
import app.editor.render.MediaQueryLambda
import app.editor.render.TextLayerView
import app.image.FontLoader
import app.ime.ColorPickerListener
import app.ime.ImeInsetsCallback
import app.parcel.EditorTextAttribute
import app.ui.PreferencesStoreHolder
import app.ui.focusAndShowKeyboard
import app.ui.setRippleCornerBackground
import app.main.BaseBottomSheetFragment
import app.model2.FontInfo
import kotlinx.coroutines.flow.flow
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

/**
 * Bottom sheet for creating or editing a text layer. It reads "useDynamicTheme" and
 * "textAttribute" from its arguments, and a missing attribute means new text.
 */
@AndroidEntryPoint
class TextEditDialog : BaseBottomSheetFragment<ColorPreviewBinding>(ColorPreviewBinding::inflate), View.OnClickListener, ColorPickerListener {

	var themeContext: Context? = null

	var isLightBackground = false

	var useDynamicTheme = false

	// Whether a new text layer is created instead of the selected one being edited
	var isNewText = false

	// Font of the edited text, compared with the original attribute on save
	var fontName: String? = null

	@set:JvmName("assignTextColor")
	var textColor = Color.BLACK

	var gravity = Gravity.CENTER

	var alignmentButtonId = R.id.button_align_center

	var textAttribute: EditorTextAttribute? = null

	var editorActivity: ImageEditorActivity? = null

	val fontLoader = lazy {
		FontLoader(requireActivity())
	}

	val presetAdapter = lazy {
		FontAdapter(requireActivity()) { font: FontInfo ->
			val typeface = font.typeface
			fontName = font.fontName
			(binding as ColorPreviewBinding).editText.typeface = typeface
		}
	}

	internal val colorAdapter = lazy {
		ColorPaletteAdapter(requireActivity(), TextStyleListener(this, 1), EditorSetupAction(this, 3))
	}

	/** Takes a colour like setTextColor; the palette adapter itself reports through TextStyleListener. */
	fun applyPaletteColor(color: Int) {
		run {
			textColor = color
			// Keeps isLightBackground matching the picked color, flipping it only when the
			// brightness class changes.
			if (ImageUtils.isLightColor(color) != isLightBackground) {
				isLightBackground = !isLightBackground
			}
			val binding_ = binding as ColorPreviewBinding
			binding_.editText.setTextColor(color)
		}
	}

	override fun setupViews() {

		// Parse arguments
		val arguments = arguments
		useDynamicTheme = arguments?.getBoolean("useDynamicTheme") ?: false
		textAttribute = arguments?.let {
			BundleCompat.getParcelable(it, "textAttribute", EditorTextAttribute::class.java)
		}

		// Determine edit vs. new text mode based on attribute presence
		if (textAttribute == null) {
			// New text creation mode
			isNewText = true
			// New text starts from an empty attribute, so on save any non-empty trimmed text
			// differs from it and a layer is always created.
			textAttribute = EditorTextAttribute(text = "")
		}

		// Apply the attribute to the editor
		textAttribute?.let { attr ->
			textColor = attr.textColor
			val binding_ = binding as ColorPreviewBinding
			binding_.editText.setText(attr.text)
			binding_.editText.setSelection(attr.text.length)
			attr.textFontName?.let { fontName = it; fontLoader.value.requestFont({ typeface: Typeface? ->
				binding_.editText.typeface = typeface
			}, MediaQueryLambda(8), it) }
			// Any other stored gravity falls back to the center button. The gravity field itself
			// stays at its default until updateAlignmentIcons runs.
			alignmentButtonId = when (attr.textGravity) {
				Gravity.CENTER -> R.id.button_align_center
				Gravity.START or Gravity.CENTER_VERTICAL -> R.id.button_align_left
				Gravity.END or Gravity.CENTER_VERTICAL -> R.id.button_align_right
				else -> R.id.button_align_center
			}
		}

		// Keep the context for later theme updates
		themeContext = context
		val adapter_ = colorAdapter.value
		// A color missing from the palette highlights the first entry, while textColor keeps the
		// original value.
		val index = adapter_.colors.indexOf(textColor).takeIf { it != -1 } ?: 0
		// Select the current text color in the palette
		val oldIndex = adapter_.selectedIndex
		adapter_.selectedIndex = index
		// -1 means nothing was selected yet, which is not a valid position to notify.
		if (oldIndex != -1) {
			adapter_.notifyItemChanged(oldIndex)
		}
		adapter_.notifyItemChanged(adapter_.selectedIndex)
		// Bind the recycler views to their adapters
		(binding as ColorPreviewBinding).fontRecycler.adapter = presetAdapter.value
		(binding as ColorPreviewBinding).colorRecycler.adapter = colorAdapter.value

		// Detect whether the text color is light
		val isNightMode = context?.let { PreferencesStoreHolder.isNightMode(it) } ?: false
		isLightBackground = ImageUtils.isLightColor(textColor)
		// Apply initial color to preview
		(binding as ColorPreviewBinding).editText.setTextColor(textColor)

		// Defer the theme update when night mode and text brightness differ
		if (isNightMode != isLightBackground) {
			(binding as ColorPreviewBinding).root.post {
				// Context is checked again because the posted block runs later, when the fragment
				// may no longer be attached.
				context?.let { applyThemeColors(it) }
			}
		} else {
			context?.let {
				applyThemeColors(it)
			}
		}

		// Click listeners
		(binding as ColorPreviewBinding).closeButton.setOnClickListener(this@TextEditDialog)
		(binding as ColorPreviewBinding).saveButton.setOnClickListener(this@TextEditDialog)
		(binding as ColorPreviewBinding).alignLeftButton.setOnClickListener(this@TextEditDialog)
		(binding as ColorPreviewBinding).alignCenterButton.setOnClickListener(this@TextEditDialog)
		(binding as ColorPreviewBinding).alignRightButton.setOnClickListener(this@TextEditDialog)

		// Listen for picker fragment attach
		childFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->
			if (fragment is ColorPickerSheet) {
				fragment.useDynamicTheme = useDynamicTheme
				fragment.colorListener = this@TextEditDialog
			}
		}

		// Load data off the main thread and collect it while the dialog lives
		val pickers = FontListLoader(this@TextEditDialog)
		// Loading runs on the IO dispatcher, and collection in lifecycleScope stops when the
		// fragment's lifecycle is destroyed.
		val flow = flow { pickers.load(this) }.flowOn(Dispatchers.IO)
		flow.onEach { SelectedItemUpdater(this@TextEditDialog).update(it) }
			.launchIn(lifecycleScope)

		// Fit the editor into the space left in the bottom sheet once laid out
		(binding as ColorPreviewBinding).root.doOnLayout {
			// 16 dp in pixels. Density 2.0 gives 32 px.
			val margin = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
			// Sheet height minus toolbar, close button, two margins and the peek height. For
			// example, 2000 - 150 - 120 - 66 - 300 = 1364 px.
			val remainingHeight = getScreenHeight() - (binding as ColorPreviewBinding).toolbarLayout.height -
				(binding as ColorPreviewBinding).closeButton.height - margin * 2 - peekHeight
			val editorHeight = (binding as ColorPreviewBinding).editText.layoutParams
			editorHeight.height = remainingHeight
			(binding as ColorPreviewBinding).editText.layoutParams = editorHeight
		}

		// Request focus and show keyboard
		focusEditor()

		val imeCallback = ImeInsetsCallback((binding as ColorPreviewBinding).editText)
		ViewCompat.setWindowInsetsAnimationCallback((binding as ColorPreviewBinding).editText, imeCallback)

		// Set animation callback on the decor view
		val decorView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			dialog?.window?.decorView
		} else {
			activity?.window?.decorView
		}
		decorView?.let { view ->
			ViewCompat.setWindowInsetsAnimationCallback(
				view,
				ImeInsetsAnimationCallback(this@TextEditDialog)
			)
		}
	}

	/** A colour picked in ColorPickerSheet, taken like one from the palette. */
	override fun setTextColor(color: Int) {
		textColor = color
		if (ImageUtils.isLightColor(color) != isLightBackground) {
			isLightBackground = !isLightBackground
		}
		(binding as ColorPreviewBinding).editText.setTextColor(color)
	}

	override fun focusEditor() {
		// Request focus and show keyboard
		(binding as ColorPreviewBinding).editText.requestFocus()
		dialog?.window?.let { window ->
			focusAndShowKeyboard((binding as ColorPreviewBinding).editText, window)
		}
	}

	fun applyThemeColors(context: Context) {
		dialog?.let { dialog ->
			// Set background color
			val isAsBottomSheet = dialog is BottomSheetDialog
			val bottomSheet = if (isAsBottomSheet) {
				val sheetDialog = dialog as BottomSheetDialog
				sheetDialog.findViewById<View>(MaterialR.id.design_bottom_sheet)
			} else {
				// A dialog that is not a BottomSheetDialog skips only the background step. The
				// navigation bar and tint updates below still run.
				return@let
			}
			if (bottomSheet != null) {
				val bgColor = MaterialColors
					.getColor(context, MaterialR.attr.colorSurfaceContainerLow, Color.WHITE)
				val backgroundDrawable = bottomSheet.background
				val materialDrawable =
					backgroundDrawable as? MaterialShapeDrawable
				// Only a MaterialShapeDrawable background is recolored; any other background is
				// left as is.
				materialDrawable?.fillColor = ColorStateList.valueOf(bgColor)
			}
		}

		// Update the navigation bar appearance
		val window = dialog?.window
		if (window != null) {
			val controller = WindowInsetsControllerCompat(window, window.decorView)
			// Light navigation-bar styling is requested when the text color is dark.
			controller.isAppearanceLightNavigationBars = !isLightBackground
		}

		// Update button tints using MaterialColors
		val buttonTint = MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, Color.TRANSPARENT)
		(binding as ColorPreviewBinding).closeButton.imageTintList = ColorStateList.valueOf(buttonTint)

		(binding as ColorPreviewBinding).saveButton.imageTintList = ColorStateList.valueOf(buttonTint)

		// Update hint color
		val textColor = context.getColorWithAlpha(MaterialR.attr.colorOnSurfaceVariant, 0x64)

		(binding as ColorPreviewBinding).editText.setHintTextColor(textColor)

		// Update alignment button icons based on theme
		updateAlignmentIcons(context)

		// Update adapters with new context for theme-aware colors
		presetAdapter.value.let {
			it.context = context
			it.notifyDataSetChanged()
		}
		colorAdapter.value.let { adapter ->
			adapter.context = context
			adapter.notifyDataSetChanged()
		}

	}

	fun updateAlignmentIcons(context: Context) {
		// Get theme-aware colors
		val onSurfaceColor = getThemeColor(MaterialR.attr.colorOnSurface, context)
		val onPrimaryColor = getThemeColor(MaterialR.attr.colorOnPrimary, context)

		// Update all three alignment buttons
		val buttons = arrayOf(
			(binding as ColorPreviewBinding).alignLeftButton, (binding as ColorPreviewBinding).alignCenterButton, (binding as ColorPreviewBinding).alignRightButton
		)
		for (button in buttons) {
			// 4 dp corner radius, kept as a float.
			val cornerRadius = Resources.getSystem().displayMetrics.density * 4 + 0.5f
			if (button.id == alignmentButtonId) {
				// Selected button: primary background with onPrimary icon
				setRippleCornerBackground(button, cornerRadius, fillColor = getThemeColor(MaterialR.attr.colorPrimary, context))
				button.imageTintList = ColorStateList.valueOf(onPrimaryColor)
			} else {
				// Unselected button: transparent background with onSurface icon
				setRippleCornerBackground(button, cornerRadius)
				button.imageTintList = ColorStateList.valueOf(onSurfaceColor)
			}
		}
		// An id outside the three buttons leaves gravity unchanged.
		when (alignmentButtonId) {
			R.id.button_align_left -> gravity = Gravity.START or Gravity.CENTER_VERTICAL
			R.id.button_align_center -> gravity = Gravity.CENTER
			R.id.button_align_right -> gravity = Gravity.END or Gravity.CENTER_VERTICAL
		}

		// Apply the alignment to the editor
		(binding as ColorPreviewBinding).editText.gravity = gravity
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.button_align_left -> {
				alignmentButtonId = R.id.button_align_left
				// themeContext is set in setupViews; while it is null the selection is stored but
				// icons and gravity are not refreshed.
				themeContext?.let { updateAlignmentIcons(it) }
				return
			}

			R.id.button_align_center -> {
				alignmentButtonId = R.id.button_align_center
				themeContext?.let { updateAlignmentIcons(it) }
				return
			}

			R.id.button_align_right -> {
				alignmentButtonId = R.id.button_align_right
				themeContext?.let { updateAlignmentIcons(it) }
				return
			}

			R.id.close_icon -> {
				dismissAllowingStateLoss(); return
			}
		}
		// Every id other than save ends here.
		if (v?.id != R.id.end_icon) return

		// Trim text and validate
		val rawText = (binding as ColorPreviewBinding).editText.text.toString()
		val trimmedText = rawText.trim()
		// Whitespace-only input is rejected and the dialog stays open.
		if (trimmedText.isEmpty()) {
			Toast.makeText(
				requireContext(),
				R.string.empty_text_explanation,
				Toast.LENGTH_SHORT
			).show()
			return
		}

		// Compare text, color, gravity and font with the original attribute
		val shouldUpdateTextBox =
			trimmedText != textAttribute?.text
				|| textColor != textAttribute?.textColor
				|| gravity != textAttribute?.textGravity
				|| fontName != textAttribute?.textFontName
		// With nothing changed, the dialog closes without touching the editor.
		if (!shouldUpdateTextBox) {
			dismissAllowingStateLoss(); return
		}

		// Create EditorTextAttribute with the trimmed text
		val textAttributeCreated: EditorTextAttribute = textAttribute?.copy(
			text = trimmedText, textColor = textColor,
			textFontName = fontName, textGravity = gravity
		) ?: EditorTextAttribute(
			text = trimmedText, textColor = textColor,
			textFontName = fontName, textGravity = gravity
		)

		// Create a new layer or update the selected one
		editorActivity?.let { _activity ->

			if (isNewText) {
				// Create new TextLayerView & add it to the canvas
				val drawingView: ImageEditorView = (_activity.binding as ActivityEditorBinding2).editorView
				val context: Context = drawingView.context

				val layer = TextLayerView(context)
				layer.loadFontAndShow(drawingView, textAttributeCreated, drawingView.clipRect)

				// Deselect previous layer
				drawingView.selectedLayer?.isSelectedLayer = false

				// Invalidate previous layer if exists
				drawingView.selectedLayer?.invalidate()

				drawingView.selectedLayer = layer

				// The layer is added to the editor only after its first layout, but it becomes the
				// selected layer right away.
				layer.doOnLayout {
					drawingView.addLayer(layer)
				}

				val textAttribute = layer.textAttribute
				drawingView.editorListener?.onLayerSelected(textAttribute)
				drawingView.editorListener?.onLayerChanged(0, textAttribute)
				drawingView.notifyChanged()

			} else /* update the selected text layer with the new value */ {

				val drawingView: ImageEditorView = (_activity.binding as ActivityEditorBinding2).editorView
				val selectedLayer = drawingView.selectedLayer
				// If the selection is not type 2 or not a TextLayerView, nothing is updated, yet
				// the dialog still closes.
				if (selectedLayer != null && selectedLayer.getViewLayerType() == 2) {
					val textLayerView = drawingView.selectedLayer as? TextLayerView
					if (textLayerView != null) {
						textLayerView.setTextAttribute(textAttributeCreated, drawingView.clipRect)

						drawingView.editorListener?.onLayerChanged(2, textLayerView.textAttribute)

						drawingView.notifyChanged()
					}
				}

			}
		}
		// Reached even when editorActivity is null, in which case the edit is discarded.
		dismissAllowingStateLoss(); return
	}

	override fun onViewAttached(view: View) {
		val behavior = BottomSheetBehavior.from(view)
		// The sheet opens expanded. It skips the collapsed state, and its peek height equals the
		// full sheet height.
		behavior.state = BottomSheetBehavior.STATE_EXPANDED
		behavior.skipCollapsed = true
		behavior.peekHeight = getScreenHeight()
		val params = view.layoutParams
		params.height = getScreenHeight()
		view.layoutParams = params
	}

	override fun applyWindowStyle(window: Window) {
		super.applyWindowStyle(window)
		// The window draws behind the system bars and is not resized for the keyboard. The IME
		// inset animation callbacks follow the keyboard instead.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

		// Show IME
		val controller = WindowInsetsControllerCompat(window, window.decorView)
		controller.show(WindowInsetsCompat.Type.ime())
	}

	override fun applyInsetsPadding(view: View, insets: Insets) {
		// Insets are ignored
	}

	override fun shouldAdjustWindow(): Boolean = true

	override fun onDestroyView() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			activity?.window?.decorView?.let { view ->
				ViewCompat.setWindowInsetsAnimationCallback(view, null)
			}
		}
		super.onDestroyView()
	}

	override fun onPause() {
		super.onPause()

		// Hide IME and update the editor height
		dialog?.window?.let { window ->
			val controller = WindowInsetsControllerCompat(window, window.decorView)
			// The keyboard is hidden and the editor height is recomputed with the same formula as
			// after the first layout.
			controller.hide(WindowInsetsCompat.Type.ime())

			// Space left for the editor in the bottom sheet
			val screenHeight = getScreenHeight()
			val toolbarHeight = (binding as ColorPreviewBinding).toolbarLayout.height
			val closeButtonHeight = (binding as ColorPreviewBinding).closeButton.height
			val marginsPx = (Resources.getSystem().displayMetrics.density * 16).roundToInt() * 2  // view margins
			val peekHeight = peekHeight
			val remainingHeight = screenHeight - toolbarHeight - closeButtonHeight - marginsPx - peekHeight

			// Apply calculated height to the editor
			val editorHeight = (binding as ColorPreviewBinding).editText.layoutParams
			editorHeight.height = remainingHeight
			(binding as ColorPreviewBinding).editText.layoutParams = editorHeight
		}
	}

}
