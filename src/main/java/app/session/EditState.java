/*
 * Holds one edit session's source descriptor, item list, state holder and label, all set once in
 * the constructor.
 */
package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EditState
{
    public static final int DEFAULT_INDEX;
    public final OriginalDescriptor source;
    public final List items;
    public final EditStateHolder holder;
    public final String label;

    public EditState(OriginalDescriptor source, List items, EditStateHolder holder, String label) {
        this.source = source;
        this.items = items;
        this.holder = holder;
        this.label = label;
    }

    static {
        // DEFAULT_INDEX is always zero and is set when the class loads.
        DEFAULT_INDEX = 0;
        ArrayList source = new ArrayList();
        Collections.unmodifiableList(source);
    }

}
