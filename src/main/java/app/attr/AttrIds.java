/*
 * Holds a fixed table of integer ids in one public static array.
 */
package app.attr;

/** Attribute resource ids. */
public abstract class AttrIds {
    public static final int[] ids = {16842948, 16842987, 16842993, 2130969221, 2130969222, 2130969223, 2130969224,
            2130969225, 2130969477, 2130969872, 2130970031, 2130970043};
}
