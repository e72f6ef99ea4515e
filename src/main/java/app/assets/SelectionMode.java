package app.assets;

/**
 * The drag-selection modes of SelectionController.mode, numbered 1 to 4, and the kind 0 to 3 that
 * DragSelectTouchListener switches on for each.
 */
public final class SelectionMode {
  private SelectionMode() {}

  public static int kindOf(int mode) {
    return mode - 1;
  }
}
