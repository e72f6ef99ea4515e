/*
 * Declares queries on a described value: validity, kind, size, set bits, slot names, slices and
 * text.
 */
package app.kind;

public interface Descriptor {
    boolean isValid();
    U5.b getKind();
    int size();
    Descriptor slice(int index);
    String describe();

    boolean isSet(int bit);

    String nameAt(int slot);
}
