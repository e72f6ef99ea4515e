/*
 * Exposes NestedListBinding's inflate function as a property reference.
 */
package app.editor.save

import app.binding.NestedListBinding

val BackgroundColorBindingInflater get() = NestedListBinding::inflate
