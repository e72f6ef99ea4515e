/*
 * Lazily creates helpers for the crop-rotate panel by kind. Kind 0 gives a vibration helper on the
 * panel's activity. Any other kind gives the blur option adapter, whose two callbacks, a
 * LambdaDispatcher and an ActionHandler, both point back at the panel.
 */
package app.editor;

import app.bitmapcache.VibrationHelper;
import app.editor.adapter.BlurOptionAdapter;
import kotlin.jvm.functions.Function0;

public final class OverlayFactory implements Function0 {

    public final int kind;
    public final CropRotatePanel panel;

    public OverlayFactory(CropRotatePanel croprotatepanel, int i) {
        kind = i;
        panel = croprotatepanel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                return new BlurOptionAdapter(
                        new LambdaDispatcher(panel, 0),
                        new ActionHandler(panel, 1)
                );
            case 0:
                return new VibrationHelper(panel.activity);
        }
    }
}
