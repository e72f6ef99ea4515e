/*
 * Binds a settings row made of an icon, a new mark, a title, a subtitle and a switch. inflate
 * loads the layout and passes the root to bind, which finds each child by id and either builds the
 * binding or throws, naming the first missing one. The constructor and rootView are private, so
 * bind is the only way to get an instance and getRoot the only way to reach the root.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.NewMarkView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Binding of layout shape_item, the row that SettingItemView inflates into itself.
 */
public final class ShapeItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final NewMarkView newMark;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final MaterialSwitch switchView;

    @NonNull
    public final AppCompatTextView title;

    private ShapeItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
            @NonNull NewMarkView newMark, @NonNull AppCompatTextView subTitle,
            @NonNull MaterialSwitch switchView, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.newMark = newMark;
        this.subTitle = subTitle;
        this.switchView = switchView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShapeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shape_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShapeItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup and read only on failure: if icon and newMark are found
        // but subTitle is not, the exception names the subtitle's id.
        int id = R.id.icon;
        AppCompatImageView icon = rootView.findViewById(id);
        if (icon != null) {
            id = R.id.newMark;
            NewMarkView newMark = rootView.findViewById(id);
            if (newMark != null) {
                id = R.id.subTitle;
                AppCompatTextView subTitle = rootView.findViewById(id);
                if (subTitle != null) {
                    id = R.id.switchView;
                    MaterialSwitch switchView = rootView.findViewById(id);
                    if (switchView != null) {
                        id = R.id.title;
                        AppCompatTextView title = rootView.findViewById(id);
                        if (title != null) {
                            // The root is cast to ConstraintLayout, which throws if the layout's
                            // root has another type.
                            return new ShapeItemBinding((ConstraintLayout) rootView, icon, newMark, subTitle, switchView, title);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
