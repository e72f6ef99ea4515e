/*
 * Removes one effect from the current layer through the editor view by passing null with commit
 * set to true. Kind 0 removes the shadow and any other kind removes the outline; index 0 targets
 * an image layer and index 1 a text layer.
 */
package app.editor3;

public final class ToggleActionLambda implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // In both groups an index other than 0 or 1 matches nothing, and Unit is returned with no
        // change.
        switch (this.kind) {
            case 0:
                switch (this.index) {
                    case 0:
                        this.owner.binding.editorView.updateImageShadow(null, true);
                        break;
                    case 1:
                        this.owner.binding.editorView.updateTextShadow(null, true);
                }

                return kotlin.Unit.INSTANCE;
            default:
                switch (this.index) {
                    case 0:
                        this.owner.binding.editorView.updateImageOutline(null, true);
                        break;
                    case 1:
                        this.owner.binding.editorView.updateTextOutline(null, true);
                }

                return kotlin.Unit.INSTANCE;
        }
    }

    public final int index;
    public final AttributePanelController owner;
    public final int kind;

    public ToggleActionLambda(int index, AttributePanelController owner, int kind) {
        this.kind = kind;
        this.index = index;
        this.owner = owner;
    }
}
