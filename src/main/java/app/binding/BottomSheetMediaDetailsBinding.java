/*
 * Binds the media-details bottom sheet views. inflate builds the view tree and hands its root to
 * bind. bind looks up twenty-two required child views by ID, throws at the first one missing, and
 * otherwise passes them all to the constructor. The constructor stores each view and fills seven
 * more fields: six point at views it already holds, and one is found by its own lookup, so some
 * views are reachable under two names. Only inflate or bind checks that the required views exist.
 * Built directly, the constructor accepts whatever it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout bottom_sheet_media_details.
 */
public final class BottomSheetMediaDetailsBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot. bind casts the view it receives to ConstraintLayout,
     * so this is never one of the child views.
     */
    public final ConstraintLayout rootView;

    public final AppCompatTextView thirdDetailLabel;

    public final AppCompatTextView thirdDetailValue;

    public final AppCompatTextView firstDetailLabel;

    public final AppCompatTextView firstDetailValue;

    public final AppCompatTextView firstMediaText;

    public final AppCompatTextView secondMediaText;

    public final AppCompatTextView thirdMediaText;

    public final AppCompatTextView seventhDetailLabel;

    public final AppCompatTextView seventhDetailValue;

    public final AppCompatTextView fifthDetailLabel;

    public final AppCompatTextView fifthDetailValue;

    public final AppCompatTextView secondDetailLabel;

    public final AppCompatTextView secondDetailValue;

    public final AppCompatTextView fourthDetailLabel;

    public final AppCompatTextView fourthDetailValue;

    public final AppCompatTextView fourthMediaText;

    /**
     * Only this field and ownerLayoutContainer hold a NestedScrollView; every other child field is
     * an AppCompatTextView.
     */
    public final NestedScrollView scrollView;

    public final AppCompatTextView resolutionText;

    public final AppCompatTextView sixthMediaText;

    public final AppCompatTextView seventhMediaText;

    public final AppCompatTextView sixthDetailLabel;

    public final AppCompatTextView sixthDetailValue;

    // The same view as firstMediaText, under the name other callers read.
    public final AppCompatTextView fileNameText;

    // The same view as secondMediaText, under the name other callers read.
    public final AppCompatTextView dateText;

    // The same view as thirdMediaText, under the name other callers read.
    public final AppCompatTextView sizeText;

    // The same view as fourthMediaText, under the name other callers read.
    public final AppCompatTextView pathText;

    // The same view as sixthMediaText, under the name other callers read.
    public final AppCompatTextView durationText;

    // The duration's label beside durationText (the inflater checks it, the binding keeps it here).
    public final AppCompatTextView durationLabel;

    // The same view as scrollView, under the name other callers read.
    public final NestedScrollView ownerLayoutContainer;

    /**
     * Stores the views exactly as given, with no null checks; only bind guarantees the twenty-two
     * children exist. Most parameters share the AppCompatTextView type, so swapping two arguments
     * still compiles but binds the wrong views.
     */
    public BottomSheetMediaDetailsBinding(ConstraintLayout rootView, AppCompatTextView thirdDetailLabel, AppCompatTextView thirdDetailValue, AppCompatTextView firstDetailLabel, AppCompatTextView firstDetailValue, AppCompatTextView firstMediaText, AppCompatTextView secondMediaText, AppCompatTextView thirdMediaText, AppCompatTextView seventhDetailLabel, AppCompatTextView seventhDetailValue, AppCompatTextView fifthDetailLabel, AppCompatTextView fifthDetailValue, AppCompatTextView secondDetailLabel, AppCompatTextView secondDetailValue, AppCompatTextView fourthDetailLabel, AppCompatTextView fourthDetailValue, AppCompatTextView fourthMediaText, NestedScrollView scrollView, AppCompatTextView resolutionText, AppCompatTextView sixthMediaText, AppCompatTextView seventhMediaText, AppCompatTextView sixthDetailLabel, AppCompatTextView sixthDetailValue) {
        this.rootView = rootView;
        this.thirdDetailLabel = thirdDetailLabel;
        this.thirdDetailValue = thirdDetailValue;
        this.firstDetailLabel = firstDetailLabel;
        this.firstDetailValue = firstDetailValue;
        this.firstMediaText = firstMediaText;
        this.secondMediaText = secondMediaText;
        this.thirdMediaText = thirdMediaText;
        this.seventhDetailLabel = seventhDetailLabel;
        this.seventhDetailValue = seventhDetailValue;
        this.fifthDetailLabel = fifthDetailLabel;
        this.fifthDetailValue = fifthDetailValue;
        this.secondDetailLabel = secondDetailLabel;
        this.secondDetailValue = secondDetailValue;
        this.fourthDetailLabel = fourthDetailLabel;
        this.fourthDetailValue = fourthDetailValue;
        this.fourthMediaText = fourthMediaText;
        this.scrollView = scrollView;
        this.resolutionText = resolutionText;
        this.sixthMediaText = sixthMediaText;
        this.seventhMediaText = seventhMediaText;
        this.sixthDetailLabel = sixthDetailLabel;
        this.sixthDetailValue = sixthDetailValue;
        // These assignments copy references, not views. Setting text through fileNameText changes
        // what firstMediaText shows, and the same holds for each pair below.
        this.fileNameText = firstMediaText;
        this.dateText = secondMediaText;
        this.sizeText = thirdMediaText;
        this.pathText = fourthMediaText;
        this.durationText = sixthMediaText;
        // Unlike the views bind requires, this one comes from a plain findViewById on the root
        // with no null check, so the field is null when the layout has no view with that ID.
        // findViewById also matches the root itself, while the lookups in bind search only its
        // descendants.
        this.durationLabel = rootView.findViewById(2131362682);
        this.ownerLayoutContainer = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the stored root, already typed as ConstraintLayout so callers need no cast.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container, and the caller
     * must add it to one itself.
     */
    public static BottomSheetMediaDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetMediaDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from that parent. The returned view then stays the layout root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.bottom_sheet_media_details, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child by ID in a fixed order and builds the binding only when all
     * are present. The view passed in must be a ConstraintLayout, but the cast only runs after
     * every lookup succeeds.
     */
    public static BottomSheetMediaDetailsBinding bind(View rootView) {
        int id;
        // Each step sets id before searching, and break missingId leaves the block with id still
        // holding the ID that failed. The throw after the block therefore names the first missing
        // view in lookup order. For example, if both firstMediaText and scrollView are absent, the
        // message names firstMediaText's ID, because its check comes first.
        missingId: {
            id = 2131361898;
            // findChildViewById takes its return type from the variable. A view of another class
            // at this ID therefore throws ClassCastException instead of reaching the null check.
            AppCompatTextView thirdDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdDetailLabel == null) {
                break missingId;
            }
            id = 2131361899;
            AppCompatTextView thirdDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdDetailValue == null) {
                break missingId;
            }
            id = 2131362061;
            AppCompatTextView firstDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstDetailLabel == null) {
                break missingId;
            }
            id = 2131362062;
            AppCompatTextView firstDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (firstDetailValue == null) {
                break missingId;
            }
            id = 2131362070;
            AppCompatTextView firstMediaText = ViewBindings.findChildViewById(rootView, id);
            if (firstMediaText == null) {
                break missingId;
            }
            id = 2131362092;
            AppCompatTextView secondMediaText = ViewBindings.findChildViewById(rootView, id);
            if (secondMediaText == null) {
                break missingId;
            }
            id = 2131362093;
            AppCompatTextView thirdMediaText = ViewBindings.findChildViewById(rootView, id);
            if (thirdMediaText == null) {
                break missingId;
            }
            id = 2131362186;
            AppCompatTextView seventhDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (seventhDetailLabel == null) {
                break missingId;
            }
            id = 2131362187;
            AppCompatTextView seventhDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (seventhDetailValue == null) {
                break missingId;
            }
            id = 2131362221;
            AppCompatTextView fifthDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthDetailLabel == null) {
                break missingId;
            }
            id = 2131362222;
            AppCompatTextView fifthDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (fifthDetailValue == null) {
                break missingId;
            }
            id = 2131362231;
            AppCompatTextView secondDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondDetailLabel == null) {
                break missingId;
            }
            id = 2131362232;
            AppCompatTextView secondDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (secondDetailValue == null) {
                break missingId;
            }
            id = 2131362311;
            AppCompatTextView fourthDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthDetailLabel == null) {
                break missingId;
            }
            id = 2131362312;
            AppCompatTextView fourthDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (fourthDetailValue == null) {
                break missingId;
            }
            id = 2131362458;
            AppCompatTextView fourthMediaText = ViewBindings.findChildViewById(rootView, id);
            if (fourthMediaText == null) {
                break missingId;
            }
            id = 2131362471;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = 2131362539;
            AppCompatTextView resolutionText = ViewBindings.findChildViewById(rootView, id);
            if (resolutionText == null) {
                break missingId;
            }
            id = 2131362683;
            AppCompatTextView sixthMediaText = ViewBindings.findChildViewById(rootView, id);
            if (sixthMediaText == null) {
                break missingId;
            }
            id = 2131362791;
            AppCompatTextView seventhMediaText = ViewBindings.findChildViewById(rootView, id);
            if (seventhMediaText == null) {
                break missingId;
            }
            id = 2131362878;
            AppCompatTextView sixthDetailLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthDetailLabel == null) {
                break missingId;
            }
            id = 2131362879;
            AppCompatTextView sixthDetailValue = ViewBindings.findChildViewById(rootView, id);
            if (sixthDetailValue == null) {
                break missingId;
            }
            // Reached only when all twenty-two lookups returned non-null; the root cast then
            // throws ClassCastException if the root is not a ConstraintLayout.
            return new BottomSheetMediaDetailsBinding((ConstraintLayout) rootView, thirdDetailLabel, thirdDetailValue, firstDetailLabel, firstDetailValue, firstMediaText, secondMediaText, thirdMediaText, seventhDetailLabel, seventhDetailValue, fifthDetailLabel, fifthDetailValue, secondDetailLabel, secondDetailValue, fourthDetailLabel, fourthDetailValue, fourthMediaText, scrollView, resolutionText, sixthMediaText, seventhMediaText, sixthDetailLabel, sixthDetailValue);
        }
        // Turns the failing numeric ID into its resource name for the message. getResourceName
        // throws Resources.NotFoundException if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces here as NullPointerException rather than a null return. A layout
        // change that drops a required ID therefore fails at bind time, not later when the field
        // is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
