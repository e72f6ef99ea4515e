/*
 * Two-way mapping between transport Priority values and ints. The static initializer fills a
 * HashMap with three fixed pairs and mirrors each pair into a SparseArray keyed by the int.
 * toValue and fromValue look up each direction and throw rather than return a default when no
 * mapping exists.
 */
package util.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

import shared.InterpolationUtils;

public abstract class PriorityMapping {
    public static final HashMap valueByPriority;
    public static final SparseArray priorityByValue;

    static {
        priorityByValue = new SparseArray();
        valueByPriority = new HashMap();
        // Fixed pairs: DEFAULT to 0, VERY_LOW to 1, HIGHEST to 2. Any Priority not put here makes
        // toValue throw.
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        java.util.Iterator it = valueByPriority.keySet().iterator();
        while (it.hasNext()) {
            Priority priority = (Priority) it.next();
            // HashMap key order is not guaranteed, but SparseArray.append falls back to a sorted
            // insert when a key is not larger than the last one, so the reverse map ends up the
            // same.
            priorityByValue.append(
                (Integer) valueByPriority.get(priority),
                priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        // The Integer is unboxed here, and it is non-null because of the check above.
        return value;
    }

    public static Priority fromValue(int i) {
        Priority priority = (Priority) priorityByValue.get(i);
        if (priority == null) {
            // Only 0, 1 and 2 are mapped; for example fromValue(2) returns HIGHEST, while
            // fromValue(3) throws IllegalArgumentException.
            throw new IllegalArgumentException(InterpolationUtils.concat(i, "Unknown Priority for value "));
        }
        return priority;
    }
}
