package app.editor.save

import app.binding.FragmentBackgroundColorBinding

/**
 * Getter only, so every read returns the binding's inflate function reference.
 */
val BackgroundColorBindingInflater get() = FragmentBackgroundColorBinding::inflate
