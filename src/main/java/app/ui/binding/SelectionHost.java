/*
 * Lets the drag listener read the host's selection and select a position range.
 */
package app.ui.binding;

import java.util.LinkedHashSet;

public interface SelectionHost {
    LinkedHashSet getSelection();
    void selectRange(int start, int end);
}
