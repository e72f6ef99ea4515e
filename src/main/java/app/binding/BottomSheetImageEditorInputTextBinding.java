package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of layout bottom_sheet_image_editor_input_text.
 */
public final class BottomSheetImageEditorInputTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView firstIcon;

    public final AppCompatImageView secondIcon;

    public final AppCompatImageView thirdIcon;

    public final LinearLayoutCompat bottomBar;

    public final AppCompatImageView sendButton;

    public final RecyclerView firstList;

    public final AppCompatImageView fourthIcon;

    public final RecyclerView secondList;

    public final AppCompatEditText text;

    public BottomSheetImageEditorInputTextBinding(ConstraintLayout rootView, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon, LinearLayoutCompat bottomBar, AppCompatImageView sendButton, RecyclerView firstList, AppCompatImageView fourthIcon, RecyclerView secondList, AppCompatEditText text) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.bottomBar = bottomBar;
        this.sendButton = sendButton;
        this.firstList = firstList;
        this.fourthIcon = fourthIcon;
        this.secondList = secondList;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetImageEditorInputTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetImageEditorInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558457, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetImageEditorInputTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361885;
            AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            id = 2131361886;
            AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = 2131361887;
            AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = 2131361935;
            LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = 2131361987;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            id = 2131361997;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }
            id = 2131362079;
            AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }
            id = 2131362237;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }
            id = 2131362306;
            AppCompatEditText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new BottomSheetImageEditorInputTextBinding((ConstraintLayout) rootView, firstIcon, secondIcon, thirdIcon, bottomBar, sendButton, firstList, fourthIcon, secondList, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
