/*
 * Inflates or binds the GIF-making screen and keeps final references to its root ConstraintLayout,
 * two text buttons, a GifView and a RecyclerView. bind maps layout ids onto field names that
 * differ from them and throws a NullPointerException naming the first missing id. The previewView
 * field holds the same GifView object as gifView, so code using either name works on one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.GifView;

/**
 * Holds the views of layout activity_make_gif.
 */
public final class MakeGifBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatTextView backButton;

    public final GifView gifView;

    public final RecyclerView ratioList;

    public final AppCompatTextView startMakeButton;

    // The same view as gifView, under the name other callers read.
    public final GifView previewView;

    /**
     * There is no separate argument for previewView. The constructor copies gifView into it, so
     * both final fields always hold the same reference.
     */
    public MakeGifBinding(ConstraintLayout rootView, AppCompatTextView backButton, GifView gifView, RecyclerView ratioList, AppCompatTextView startMakeButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.gifView = gifView;
        this.ratioList = ratioList;
        this.startMakeButton = startMakeButton;
        this.previewView = gifView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MakeGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches manually only when asked, so the result always
     * wraps the inflated root. A null parent with attachToParent true throws at addView.
     */
    public static MakeGifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_make_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids looked up do not share the field names: action_text fills backButton, gif_view fills
     * gifView, recycler_view fills ratioList and save_text fills startMakeButton. The lookups run
     * in that order, which decides which id the error reports when several are missing.
     */
    public static MakeGifBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_text;
            AppCompatTextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.gif_view;
            GifView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView ratioList = ViewBindings.findChildViewById(rootView, id);
            if (ratioList == null) {
                break missingId;
            }
            id = R.id.save_text;
            AppCompatTextView startMakeButton = ViewBindings.findChildViewById(rootView, id);
            if (startMakeButton == null) {
                break missingId;
            }
            // Succeeds only if all four lookups found a view. The root must also be a
            // ConstraintLayout for the cast to pass.
            return new MakeGifBinding((ConstraintLayout) rootView, backButton, gifView, ratioList, startMakeButton);
        }
        // Only the break statements reach this point, and id still holds the id of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
