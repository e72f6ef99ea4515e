/*
 * Builds one settings row from XML attributes. The constructor inflates the row layout as its only
 * child, reads the title, subtitle, colors, corner radii, trailing mode and flags from the
 * SettingItemView styleable, and applies them once to the bound views. The trailing mode picks
 * what sits at the row's end: 1 shows the arrow icon, 2 shows the switch, and any other value
 * shows neither. It also decides where the title and the new mark are constrained. Most attributes
 * are fixed after construction; only enabled state, subtitle text, switch check and new-mark
 * visibility can change later through the setters, and enabled state is always applied through
 * updateEnabledState.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.R as MaterialR
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.ShapeItemBinding
import kotlin.math.roundToInt
import app.ui.setRippleCornerBackground
import app.async.ColorHelper
import app.editor.views.ClickHandler
import app.editor.views.SettingItemClickListener

class SettingItemView : FrameLayout {

    private val binding: ShapeItemBinding
    internal var listener: SettingItemClickListener? = null
    /**
     * Set as the root's click listener only while the row is enabled.
     */
    private val clickHandler = ClickHandler(this, 0)

    private var title: String = ""
    private val subTitle: String?
    private val textColor: Int
    private val defaultRadius: Float
    private val topStartRadius: Float
    private val topEndRadius: Float
    private val bottomStartRadius: Float
    private val bottomEndRadius: Float
    private val trailingMode: Int
    private val bgColor: Int
    private var itemEnable: Boolean = true
    private var switchChecked: Boolean = false
    private var showNewMark: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflated with attachToRoot false and then added by hand, so the layout's own root
        // becomes this frame's child and can be passed to ShapeItemBinding.bind.
        val view = LayoutInflater.from(context).inflate(R.layout.shape_item, this, false)
        addView(view)
        binding = ShapeItemBinding.bind(view)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        title = array.getString(R.styleable.SettingItemView_settingItemTitle).orEmpty()
        subTitle = array.getString(R.styleable.SettingItemView_settingItemSubTitle)
        // Falls back to colorOnSurface with the alpha attribute applied; the alpha default of 255
        // keeps it opaque unless settingItemTextColorAlpha is set.
        textColor = array.getColor(
            R.styleable.SettingItemView_settingItemTextColor,
            ColorHelper.getColorWithAlpha(context, 
                MaterialR.attr.colorOnSurface,
                array.getInt(R.styleable.SettingItemView_settingItemTextColorAlpha, 255)
            )
        )
        defaultRadius = array.getDimension(R.styleable.SettingItemView_settingItemRadius, 0f)
        // Each corner uses its own attribute if present and otherwise settingItemRadius, so one
        // radius styles all four corners and single corners can override it.
        topStartRadius = array.getDimension(
            R.styleable.SettingItemView_settingItemTopStartRadius,
            defaultRadius
        )
        topEndRadius = array.getDimension(
            R.styleable.SettingItemView_settingItemTopEndRadius,
            defaultRadius
        )
        bottomStartRadius = array.getDimension(
            R.styleable.SettingItemView_settingItemBottomStartRadius,
            defaultRadius
        )
        bottomEndRadius = array.getDimension(
            R.styleable.SettingItemView_settingItemBottomEndRadius,
            defaultRadius
        )
        // Read as a plain integer with default 0, which shows neither the trailing icon nor the
        // switch.
        trailingMode =
            array.getInt(R.styleable.SettingItemView_settingItemTrailingIconMode, 0)
        // The default background is colorSurfaceContainer at alpha 180 of 255, about 71 percent
        // opaque.
        bgColor = array.getColor(
            R.styleable.SettingItemView_settingItemBgColor,
            ColorHelper.getColorWithAlpha(context, 
                MaterialR.attr.colorSurfaceContainer,
                array.getInt(R.styleable.SettingItemView_settingItemBgColorAlpha, 180)
            )
        )
        itemEnable = array.getBoolean(R.styleable.SettingItemView_settingItemEnable, true)
        switchChecked = array.getBoolean(R.styleable.SettingItemView_settingItemSwitchChecked, false)
        showNewMark = array.getBoolean(R.styleable.SettingItemView_settingShowNewMark, false)
        // Recycled only after every attribute has been read; the typed array must not be read
        // afterwards.
        array.recycle()

        //设置文本
        binding.title.text = title
        // An empty or missing subtitle removes the subtitle view from layout with GONE rather than
        // leaving blank space.
        if (subTitle.isNullOrEmpty()) {
            binding.subTitle.visibility = View.GONE
        } else {
            binding.subTitle.text = subTitle
            binding.subTitle.visibility = View.VISIBLE
            //设置文本颜色
            binding.subTitle.setTextColor(textColor)
        }
        binding.subTitle.setTextColor(textColor)

        //是否显示图标（1：箭头图标）
        binding.icon.visibility = if (trailingMode == 1) View.VISIBLE
        else View.GONE
        //是否显示开关（2：开关）
        binding.switchView.visibility = if (trailingMode == 2) View.VISIBLE
        else View.INVISIBLE
        //开关状态
        binding.switchView.isChecked = switchChecked
        //是否显示新标记
        binding.newMark.visibility = if (showNewMark) View.VISIBLE else View.GONE

        //处理文本和横向间隔位置
        if (trailingMode == 2) { //没有副标题时，主标题垂直居中
            // Without a subtitle the title is pinned top and bottom to the switch, which centers
            // it on the switch; with a subtitle the layout's own constraints are kept.
            if (subTitle.isNullOrEmpty()) {
                (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = R.id.switchView
                    bottomToBottom = R.id.switchView
                }
            }
        }
        if (trailingMode == 1) { //没有副标题时，主标题垂直居中
            // Same centering as for the switch, here against the arrow icon.
            if (subTitle.isNullOrEmpty()) {
                (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = R.id.icon
                    bottomToBottom = R.id.icon
                }
            }
        }
        // The new mark always sits toward the row's end: right before the trailing icon or switch,
        // or at the parent's end when there is no trailing view.
        binding.newMark.updateLayoutParams<ConstraintLayout.LayoutParams> {
            when (trailingMode) {
                // 箭头图标
                1 -> {
                    endToStart = R.id.icon
                    marginEnd = 0
                }

                // 开关
                2 -> {
                    endToStart = R.id.switchView
                    // Converts 8dp to pixels using the system density, not this view's resources.
                    // At density 2.75 this is 22 px.
                    marginEnd = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
                }

                else -> {
                    // endToStart is cleared before endToEnd is set so the mark is not bound to two
                    // end anchors; 16dp is 44 px at density 2.75.
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                }
            }
        }

        //设置背景形状
        setRippleCornerBackground(
            binding.root, defaultRadius, topStartRadius, topEndRadius,
            bottomStartRadius, bottomEndRadius, bgColor
        )
        // Applied last so the alpha, switch and click state override anything set above; for
        // example, a check from settingItemSwitchChecked is cleared when the item starts disabled.
        updateEnabledState()
    }

    /**
     *  更新禁用颜色
     */
    private fun updateEnabledState() {
        if (itemEnable) {
            binding.title.alpha = 1f
            binding.subTitle.alpha = 1f
            // The arrow icon stays dimmed to 0.6 even when enabled, close to its disabled 0.5.
            binding.icon.alpha = 0.6f
            binding.switchView.isEnabled = true
            binding.root.isClickable = true
            // Setting the listener also makes the root clickable.
            binding.root.setOnClickListener(clickHandler)
        } else {
            binding.title.alpha = 0.5f
            binding.subTitle.alpha = 0.5f
            binding.icon.alpha = 0.5f
            binding.switchView.isEnabled = false
            // The switch is shown unchecked while disabled; the switchChecked field is not changed
            // here.
            binding.switchView.isChecked = false
            // setOnClickListener marks a view clickable even for a null listener, so isClickable
            // is set to false only after it.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }
    }

    /**
     * Stores the flag and reapplies all enabled-dependent state at once.
     */
    fun setItemEnable(enable: Boolean) {
        itemEnable = enable
        updateEnabledState()
    }

    fun setOnSettingItemActionListener(listener: SettingItemClickListener) {
        this.listener = listener
    }

    fun setSubTitle(subTitle: String) {
        // Only the text changes: if the row was built without a subtitle, the view stays GONE and
        // the title keeps its centered constraints.
        binding.subTitle.text = subTitle
    }

    fun setSwitchChecked(checked: Boolean) {
        this.switchChecked = checked
        // Checks the switch even while the item is disabled; a later disable unchecks the view
        // again.
        binding.switchView.isChecked = checked
    }

    fun setShowNewMark(show: Boolean) {
        this.showNewMark = show
        // isVisible false maps to GONE, matching the constructor.
        binding.newMark.isVisible = show
    }
}
