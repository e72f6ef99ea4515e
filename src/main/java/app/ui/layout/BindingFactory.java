/*
 * Produces a fresh object on each invoke() call, chosen by the type fixed at construction. Types 0
 * and 1 inflate a layout, using the controller's activity as context, and wrap the root and its
 * looked-up children in a PanelBinding2 or a GridBinding. Types 2 and 3 build a ChipTextAdapter or
 * a SearchTimeAdapter around a SearchActionHandler for the same controller. Any other value builds
 * a HistoryAdapter around an ActionHandler. Nothing is cached here, so a caller that wants one
 * shared instance must keep the result itself.
 */
package app.ui.layout;

import app.editor.ActionHandler;
import app.editor.ui.ChipTextAdapter;
import app.editor.ui.HistoryAdapter;
import app.editor.ui.SearchTimeAdapter;
import app.binding.GridBinding;
import app.binding.PanelBinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import func.Producer;

import androidx.viewbinding.ViewBindings;

public final class BindingFactory implements Producer {
    /**
     * Selects the branch in invoke(); any value outside 0 to 3, negatives included, falls to the
     * HistoryAdapter branch.
     */
    public final int type;
    public final SearchPanelController controller;

    public BindingFactory(SearchPanelController searchPanelController, int i) {
        this.type = i;
        this.controller = searchPanelController;
    }

    @Override
    public final Object invoke() {
        // Passed as the SearchActionHandler's second argument in the type 2 branch, so that
        // handler gets 0, while the type 3 branch passes 1.
        int i2 = 0;
        SearchPanelController searchPanelController = this.controller;
        switch (this.type) {
            case 0:
                // Inflate the layout and look up every required child view; a missing one throws.
                View inflate = LayoutInflater.from(searchPanelController.activity).inflate(2131558614, null, false);
                // Holds the ID of the lookup in progress. When a lookup returns null, the nested
                // ifs fall through with this value unchanged, so the exception names exactly that
                // view. For example, if the first RecyclerView lookup returns null, i3 still holds
                // the value assigned just above that lookup.
                int i3 = 2131361981;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131361981);
                if (appCompatImageView != null) {
                    // The inflated root itself must be a ConstraintLayout, or this cast throws
                    // ClassCastException before any further lookup runs.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i3 = 2131362640;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131362640);
                    if (constraintLayout2 != null) {
                        i3 = 2131362641;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362641);
                        if (recyclerView != null) {
                            i3 = 2131362645;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362645);
                            if (appCompatTextView != null) {
                                i3 = 2131362787;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131362787);
                                if (constraintLayout3 != null) {
                                    i3 = 2131362788;
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362788);
                                    if (recyclerView2 != null) {
                                        i3 = 2131362789;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362789);
                                        if (appCompatTextView2 != null) {
                                            return new PanelBinding2(constraintLayout, appCompatImageView, constraintLayout2, recyclerView, constraintLayout3, recyclerView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the
                // remembered ID into its full resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
            case 1:
                // Inflate the layout and look up every required child view; a missing one throws.
                View inflate2 = LayoutInflater.from(searchPanelController.activity).inflate(2131558615, null, false);
                // Tracks the failing lookup the same way as the type 0 branch, here over five
                // lookups.
                int i4 = 2131362478;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate2, 2131362478);
                if (linearLayoutCompat != null) {
                    i4 = 2131362605;
                    RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(inflate2, 2131362605);
                    if (recyclerView3 != null) {
                        i4 = 2131362638;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate2, 2131362638);
                        if (appCompatTextView3 != null) {
                            i4 = 2131362643;
                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate2, 2131362643);
                            if (constraintLayout4 != null) {
                                // The root is cast only after four lookups succeed, so a missing
                                // child is reported before a root of the wrong class is.
                                ConstraintLayout constraintLayout5 = (ConstraintLayout) inflate2;
                                i4 = 2131362850;
                                AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) ViewBindings.findChildViewById(inflate2, 2131362850);
                                if (appCompatCheckedTextView != null) {
                                    return new GridBinding(constraintLayout5, linearLayoutCompat, recyclerView3, appCompatTextView3, constraintLayout4, appCompatCheckedTextView);
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i4)));
            case 2:
                // Each adapter branch builds a new handler bound to the same controller, so
                // adapters from separate calls do not share handlers.
                return new ChipTextAdapter(new SearchActionHandler(searchPanelController, i2));
            case 3:
                return new SearchTimeAdapter(new SearchActionHandler(searchPanelController, 1));
            default:
                return new HistoryAdapter(new ActionHandler(searchPanelController, 7));
        }
    }
}
