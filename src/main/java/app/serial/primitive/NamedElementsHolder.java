/*
 * Declares one accessor that returns a raw set of element names.
 */
package app.serial.primitive;

import java.util.Set;

public interface NamedElementsHolder {
    Set getElementNames();
}
