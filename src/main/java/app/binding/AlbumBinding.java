/*
 * Holds the views of an album row and hands back its root, with an integer variant that tells
 * getRoot which container class the root is. The static inflate builds the layout and checks each
 * required child in turn. It stops at the first missing one with an exception naming it. Both
 * constructors only store references and check none of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.brivinor.photoeditor.view.AddAlbumView;

import androidx.viewbinding.ViewBindings;

public final class AlbumBinding implements androidx.viewbinding.ViewBinding {
    // Biến thể layout, quyết định kiểu của view gốc.
    public final int variant;

    public final ViewGroup container;

    public final View albumView;

    public final AppCompatTextView title;

    /**
     * The variant must match the real class of container, or getRoot throws ClassCastException;
     * for example, variant 2 needs a MaterialCardView.
     */
    public AlbumBinding(ViewGroup container, View albumView, AppCompatTextView title, int variant) {
        this.variant = variant;
        this.container = container;
        this.albumView = albumView;
        this.title = title;
    }

    /**
     * Always variant 3, which falls to getRoot's default branch and casts to LinearLayoutCompat;
     * leadingText, checkedText and trailingText are accepted but not stored.
     */
    public AlbumBinding(LinearLayoutCompat container, AppCompatTextView leadingText, AppCompatTextView title, AppCompatTextView albumView, AppCompatCheckedTextView checkedText, AppCompatTextView trailingText) {
        this.variant = 3;
        this.container = container;
        this.title = title;
        this.albumView = albumView;
    }

    public static AlbumBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View viewInflate2 = inflater.inflate(2131558520, parent, false);
        // i5 is set to each id just before its lookup, so the throw names the failing one; a
        // missing title leaves i5 at 2131361947.
        int i5 = 2131361866;
        AddAlbumView addAlbumView = (AddAlbumView) ViewBindings.findChildViewById(viewInflate2, 2131361866);
        if (addAlbumView != null) {
            i5 = 2131361947;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131361947);
            if (appCompatTextView != null) {
                i5 = 2131362378;
                // This third child only has to exist; the binding keeps no reference to it.
                if (((AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131362378)) != null) {
                    return new AlbumBinding((LinearLayoutCompat) viewInflate2, addAlbumView, appCompatTextView, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(i5)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Variants 0, 1, 3 and any other value cast to LinearLayoutCompat; only 2 casts to
        // MaterialCardView.
        switch (variant) {
            case 0:
                return (LinearLayoutCompat) container;
            case 1:
                return (LinearLayoutCompat) container;
            case 2:
                return (MaterialCardView) container;
            default:
                return (LinearLayoutCompat) container;
        }
    }
}
