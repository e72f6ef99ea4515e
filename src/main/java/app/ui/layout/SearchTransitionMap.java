/*
 * Builds, once at class load, an int array indexed by SearchView.TransitionState ordinal that
 * gives SHOWN 1, HIDDEN 2 and every other state 0.
 */
package app.ui.layout;

import com.google.android.material.search.SearchView;

public abstract class SearchTransitionMap {
    public static final int[] $SwitchMap$com$google$android$material$search$SearchView$TransitionState;

    // Maps each transition state to its switch case index.
    static {
        int[] mapping = new int[SearchView.TransitionState.values().length];
        // If the enum constant is missing at runtime, NoSuchFieldError is raised and swallowed, so
        // that entry stays 0.
        try {
            mapping[SearchView.TransitionState.SHOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SearchView.TransitionState.HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$android$material$search$SearchView$TransitionState = mapping;
    }
}
