/*
 * Holds a LinearLayoutCompat root with an image and a text label, plus a variant number that
 * getRoot ignores. The root is always the container, and the constructor stores every reference
 * without checks.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

public final class SectionBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout dùng chung lớp này.
    public final int variant;

    public final LinearLayoutCompat container;

    public final ShapeableImageView imageView;

    public final AppCompatTextView labelText;

    public SectionBinding(LinearLayoutCompat container, ShapeableImageView imageView, AppCompatTextView labelText, int variant) {
        this.variant = variant;
        this.container = container;
        this.imageView = imageView;
        this.labelText = labelText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.container;
    }
}
