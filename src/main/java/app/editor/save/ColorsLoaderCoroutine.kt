/*
 * Pushes each list emitted by recentColors into the sheet's colour adapter, suspending while the
 * flow stays active.
 */
package app.editor.save

import kotlinx.coroutines.flow.collectLatest

suspend fun ColorPickerSheet.loadColors() {
  val result = viewModel.recentColors
  result.collectLatest {
    colorAdapter.value.setColors(it)
  }
}
