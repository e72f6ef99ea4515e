/*
 * Lazily creates helpers for the second filter panel by kind. Kind 0 gives a vibration helper on
 * the panel's activity. Any other kind gives the filter list adapter, seeded with the panel's
 * selectedFilter and wired back to the panel through a LambdaDispatcher and an ActionHandler.
 */
package app.editor;

import app.bitmapcache.VibrationHelper;
import app.editor.adapter.PhotoFilterAdapter;
import kotlin.jvm.functions.Function0;

public final class PreviewFactory implements Function0 {

    public final int kind;
    public final FilterPanel2 panel;

    public PreviewFactory(FilterPanel2 filterpanel2, int i) {
        kind = i;
        panel = filterpanel2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // selectedFilter is read when invoke runs, so the adapter starts from the
                // selection at that moment.
                return new PhotoFilterAdapter(
                        panel.selectedFilter,
                        new LambdaDispatcher(panel, 1),
                        new ActionHandler(panel, 2)
                );
            case 0:
                return new VibrationHelper(panel.activity);
        }
    }
}
