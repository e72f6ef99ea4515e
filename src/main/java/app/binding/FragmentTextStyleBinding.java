/*
 * Binds the five child views of a text-style panel, four EditMenuView toggles and one
 * RecyclerView, to final fields under a ConstraintLayout root. inflate creates the view tree and
 * passes its root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when every one is found; otherwise it throws, naming the first missing id. The fields never
 * change after construction, so one binding belongs to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.EditMenuView;

/**
 * Holds the views of layout fragment_text_style.
 */
public final class FragmentTextStyleBinding implements ViewBinding {

    /**
     * Root of the layout and the value getRoot returns; bind casts the inflated root to this type.
     */
    public final ConstraintLayout rootView;

    public final EditMenuView boldMenu;

    public final EditMenuView italicMenu;

    public final RecyclerView styleList;

    public final EditMenuView strikethroughMenu;

    public final EditMenuView underlineMenu;

    public FragmentTextStyleBinding(ConstraintLayout rootView, EditMenuView boldMenu, EditMenuView italicMenu, RecyclerView styleList, EditMenuView strikethroughMenu, EditMenuView underlineMenu) {
        this.rootView = rootView;
        this.boldMenu = boldMenu;
        this.italicMenu = italicMenu;
        this.styleList = styleList;
        this.strikethroughMenu = strikethroughMenu;
        this.underlineMenu = underlineMenu;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTextStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false so that the inflated layout root, not parent, comes back for
     * bind; the root is added by hand when asked. Passing parent still lets the inflater build
     * layout params for the root, but with attachToParent true a null parent fails at addView.
     */
    public static FragmentTextStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_text_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTextStyleBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block past the return, and id still holds the
        // id that was not found; e.g. if bold_menu is found but italic_menu is absent, the message
        // names italic_menu.
        missingId: {
            id = R.id.bold_menu;
            EditMenuView boldMenu = ViewBindings.findChildViewById(rootView, id);
            if (boldMenu == null) {
                break missingId;
            }
            id = R.id.italic_menu;
            EditMenuView italicMenu = ViewBindings.findChildViewById(rootView, id);
            if (italicMenu == null) {
                break missingId;
            }
            // The list is bound from the id recycler_view, not from a style-named id, so renaming
            // the field leaves this lookup unchanged.
            id = R.id.recycler_view;
            RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
            if (styleList == null) {
                break missingId;
            }
            id = R.id.strikethrough_menu;
            EditMenuView strikethroughMenu = ViewBindings.findChildViewById(rootView, id);
            if (strikethroughMenu == null) {
                break missingId;
            }
            id = R.id.underline_menu;
            EditMenuView underlineMenu = ViewBindings.findChildViewById(rootView, id);
            if (underlineMenu == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // here with ClassCastException instead of the missing-view error.
            return new FragmentTextStyleBinding((ConstraintLayout) rootView, boldMenu, italicMenu, styleList, strikethroughMenu, underlineMenu);
        }
        // getResourceName gives the full package:type/entry form, so the text reads like Missing
        // required view with ID: <package>:id/italic_menu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
