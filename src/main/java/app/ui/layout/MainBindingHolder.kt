/*
 * Pairs MainActivity with its ActivityMainBinding so both travel as one value.
 */
package app.ui.layout

import app.binding.ActivityMainBinding
import com.brivinor.photoeditor.ui.main.MainActivity

class MainBindingHolder(
    val activity: MainActivity,
    val binding: ActivityMainBinding
) {}
