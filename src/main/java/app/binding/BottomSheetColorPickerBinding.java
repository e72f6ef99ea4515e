/*
 * Holds the color picker sheet: a picker view, a color preview, a confirm image and the color
 * list. inflate builds the layout detached, optionally adds it to a parent and passes the root to
 * bind, which finds the four children by id in order and throws naming the first absent one. The
 * picker and preview are also stored under colorPanel and colorPreview, so both names reach the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.picker.ColorPickerView;
import com.brivinor.photoeditor.view.picker.ColorPreview;

/**
 * Holds the views of layout bottom_sheet_color_picker.
 */
public final class BottomSheetColorPickerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ColorPickerView customPickerHexInput;

    public final ColorPreview customPickerPreview;

    public final AppCompatImageView btnConfirm;

    public final RecyclerView colorPickerList;

    // The same view as customPickerHexInput, under the name other callers read.
    public final ColorPickerView colorPanel;

    // The same view as customPickerPreview, under the name other callers read.
    public final ColorPreview colorPreview;

    /**
     * colorPanel and colorPreview are assigned from the same arguments as customPickerHexInput and
     * customPickerPreview. btnConfirm and colorPickerList have only one name each.
     */
    public BottomSheetColorPickerBinding(ConstraintLayout rootView, ColorPickerView customPickerHexInput, ColorPreview customPickerPreview, AppCompatImageView btnConfirm, RecyclerView colorPickerList) {
        this.rootView = rootView;
        this.customPickerHexInput = customPickerHexInput;
        this.customPickerPreview = customPickerPreview;
        this.btnConfirm = btnConfirm;
        this.colorPickerList = colorPickerList;
        this.colorPanel = customPickerHexInput;
        this.colorPreview = customPickerPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetColorPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the sheet's root. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.bottom_sheet_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetColorPickerBinding bind(View rootView) {
        int id;
        // id is updated before every lookup and left as it is on a miss, so the exception after
        // the block names the first view not found.
        missingId: {
            id = R.id.custom_picker_hex_input;
            ColorPickerView customPickerHexInput = ViewBindings.findChildViewById(rootView, id);
            if (customPickerHexInput == null) {
                break missingId;
            }
            id = R.id.custom_picker_preview;
            ColorPreview customPickerPreview = ViewBindings.findChildViewById(rootView, id);
            if (customPickerPreview == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            AppCompatImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.color_picker_list;
            RecyclerView colorPickerList = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerList == null) {
                break missingId;
            }
            // Reached only when all four were found. The unchecked cast makes a root that is not a
            // ConstraintLayout throw ClassCastException.
            return new BottomSheetColorPickerBinding((ConstraintLayout) rootView, customPickerHexInput, customPickerPreview, btnConfirm, colorPickerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
