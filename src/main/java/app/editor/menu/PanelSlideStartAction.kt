package app.editor.menu

/**
 * Start action of the outline panel's slide (kind 1): when the panel starts to hide, the panel's
 * reset callback restores the editor view.
 */
internal class PanelSlideStartAction(
   val toShow: Boolean,
   val panel: OutlinePanel,
   val kind: Int
) : Runnable {
   override fun run() {
      if (!toShow) {
         panel.colorPicker.invoke()
      }
   }
}
