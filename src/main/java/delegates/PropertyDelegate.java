/*
 * Supplies a property's value given its owner object and a property handle.
 */
package delegates;

import k5.l_2;

public interface PropertyDelegate {
    Object getValue(Object obj, l_2 property);
}
