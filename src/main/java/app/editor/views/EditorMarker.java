/*
 * Declares an empty interface; implementers have no methods to provide.
 */
package app.editor.views;

public interface EditorMarker {
}
