package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds the views of layout bottom_sheet_image_save_options.
 */
public final class BottomSheetImageSaveOptionsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayoutCompat optionRow;

    public final MaterialSwitch optionSwitch;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView tvTitle;

    public final LinearLayoutCompat nameRow;

    public final LinearLayoutCompat detailRow;

    public final AppCompatTextView fileNameText;

    public final AppCompatTextView tvDimension;

    public final FrameLayout listContainer;

    public final RecyclerView itemList;

    public final LinearLayoutCompat settingRow;

    public final LinearLayoutCompat toggleRow;

    public final MaterialSwitch switchOverwrite;

    public final AppCompatTextView bottomText;

    public BottomSheetImageSaveOptionsBinding(ConstraintLayout rootView, LinearLayoutCompat optionRow, MaterialSwitch optionSwitch, AppCompatImageView iconImage, AppCompatTextView tvTitle, LinearLayoutCompat nameRow, LinearLayoutCompat detailRow, AppCompatTextView fileNameText, AppCompatTextView tvDimension, FrameLayout listContainer, RecyclerView itemList, LinearLayoutCompat settingRow, LinearLayoutCompat toggleRow, MaterialSwitch switchOverwrite, AppCompatTextView bottomText) {
        this.rootView = rootView;
        this.optionRow = optionRow;
        this.optionSwitch = optionSwitch;
        this.iconImage = iconImage;
        this.tvTitle = tvTitle;
        this.nameRow = nameRow;
        this.detailRow = detailRow;
        this.fileNameText = fileNameText;
        this.tvDimension = tvDimension;
        this.listContainer = listContainer;
        this.itemList = itemList;
        this.settingRow = settingRow;
        this.toggleRow = toggleRow;
        this.switchOverwrite = switchOverwrite;
        this.bottomText = bottomText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetImageSaveOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetImageSaveOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558460, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetImageSaveOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361909;
            LinearLayoutCompat optionRow = ViewBindings.findChildViewById(rootView, id);
            if (optionRow == null) {
                break missingId;
            }
            id = 2131361910;
            MaterialSwitch optionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (optionSwitch == null) {
                break missingId;
            }
            id = 2131361987;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = 2131362067;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = 2131362191;
            LinearLayoutCompat nameRow = ViewBindings.findChildViewById(rootView, id);
            if (nameRow == null) {
                break missingId;
            }
            id = 2131362193;
            LinearLayoutCompat detailRow = ViewBindings.findChildViewById(rootView, id);
            if (detailRow == null) {
                break missingId;
            }
            id = 2131362195;
            AppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = 2131362196;
            AppCompatTextView tvDimension = ViewBindings.findChildViewById(rootView, id);
            if (tvDimension == null) {
                break missingId;
            }
            id = 2131362197;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }
            id = 2131362198;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = 2131362291;
            LinearLayoutCompat settingRow = ViewBindings.findChildViewById(rootView, id);
            if (settingRow == null) {
                break missingId;
            }
            id = 2131362319;
            LinearLayoutCompat toggleRow = ViewBindings.findChildViewById(rootView, id);
            if (toggleRow == null) {
                break missingId;
            }
            id = 2131362321;
            MaterialSwitch switchOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (switchOverwrite == null) {
                break missingId;
            }
            id = 2131362627;
            AppCompatTextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }
            return new BottomSheetImageSaveOptionsBinding((ConstraintLayout) rootView, optionRow, optionSwitch, iconImage, tvTitle, nameRow, detailRow, fileNameText, tvDimension, listContainer, itemList, settingRow, toggleRow, switchOverwrite, bottomText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
