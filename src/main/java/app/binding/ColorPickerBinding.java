/*
 * Holds two ColorSelectionView references and a variant number. getRoot returns primary whatever
 * the variant, so secondary is never the root and the variant changes nothing in this class.
 */
package app.binding;

import android.view.View;

import com.brivinor.photoeditor.view.picker.ColorSelectionView;

public final class ColorPickerBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout dùng chung lớp này.
    public final int variant;

    public final ColorSelectionView primary;

    public final ColorSelectionView secondary;

    public ColorPickerBinding(ColorSelectionView primary, ColorSelectionView secondary, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        ColorSelectionView colorSelectionViewInvoke = this.primary;
        return colorSelectionViewInvoke;
    }
}
