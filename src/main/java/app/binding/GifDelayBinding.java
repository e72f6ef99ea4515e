/*
 * Binds a GIF timing screen under a ConstraintLayout root: cancel and confirm image buttons, a
 * GifView preview, a delay Slider and a label for the current duration. inflate creates the views,
 * and bind checks them one id at a time in a fixed order, failing fast on the first absent one.
 * Two fields are second names for views already held, gifPreview for gifView and tvDelayLabel for
 * tvDisplayCurrentDuration, so a change made through either name affects the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.GifView;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout layout_gif_speed.
 */
public final class GifDelayBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView btnCancelCrop;

    public final AppCompatImageView btnConfirmCrop;

    public final GifView gifView;

    public final Slider siderDelay;

    public final AppCompatTextView tvDisplayCurrentDuration;

    // The same view as gifView, under the name other callers read.
    public final GifView gifPreview;

    // The same view as tvDisplayCurrentDuration, under the name other callers read.
    public final AppCompatTextView tvDelayLabel;

    public GifDelayBinding(ConstraintLayout rootView, AppCompatImageView btnCancelCrop, AppCompatImageView btnConfirmCrop, GifView gifView, Slider siderDelay, AppCompatTextView tvDisplayCurrentDuration) {
        this.rootView = rootView;
        this.btnCancelCrop = btnCancelCrop;
        this.btnConfirmCrop = btnConfirmCrop;
        this.gifView = gifView;
        this.siderDelay = siderDelay;
        this.tvDisplayCurrentDuration = tvDisplayCurrentDuration;
        // The aliases come from the same constructor arguments as their primary fields, so each
        // pair is one object and no extra lookup runs.
        this.gifPreview = gifView;
        this.tvDelayLabel = tvDisplayCurrentDuration;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GifDelayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater returns parent rather than the layout root when it attaches, so passing false
     * here keeps the inflated root for bind to cast; addView then attaches it when asked.
     */
    public static GifDelayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_gif_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GifDelayBinding bind(View rootView) {
        int id;
        // On a missing view the break skips the constructor call; id keeps the value of the failed
        // lookup, which is turned into a readable name below.
        missingId: {
            // The button ids are btn_cancel_crop and btn_confirm_crop, and the field names follow
            // them; changing either id in the layout means changing this lookup too.
            id = R.id.btn_cancel_crop;
            AppCompatImageView btnCancelCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelCrop == null) {
                break missingId;
            }
            id = R.id.btn_confirm_crop;
            AppCompatImageView btnConfirmCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmCrop == null) {
                break missingId;
            }
            id = R.id.gif_view;
            GifView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }
            // The id is spelled sider_delay, and the field uses the same spelling.
            id = R.id.sider_delay;
            Slider siderDelay = ViewBindings.findChildViewById(rootView, id);
            if (siderDelay == null) {
                break missingId;
            }
            id = R.id.tv_display_current_duration;
            AppCompatTextView tvDisplayCurrentDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayCurrentDuration == null) {
                break missingId;
            }
            // All five children are non-null at this point; the layout root must be a
            // ConstraintLayout for the cast to succeed.
            return new GifDelayBinding((ConstraintLayout) rootView, btnCancelCrop, btnConfirmCrop, gifView, siderDelay, tvDisplayCurrentDuration);
        }
        // getResourceName throws if id is not a known resource; otherwise the NullPointerException
        // message carries the full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
