/*
 * Lazily builds one of several objects the filter panel needs, chosen by the kind fixed at
 * construction. The choices are a vibration helper, a plain GL filter, an adjust GL filter with
 * default image info, or the adjustment list adapter whose callbacks route back into the panel.
 */
package app.editor;

import app.bitmapcache.VibrationHelper;
import app.editor.adapter.PhotoAdjustAdapter;
import kotlin.jvm.functions.Function0;
import app.adjust.AdjustImageInfo;
import photoeditor.filter.AdjustGlFilter;
import photoeditor.filter.BaseGlFilter;

public final class ComponentFactory implements Function0 {

    public final int kind;
    public final FilterPanel host;

    public ComponentFactory(FilterPanel filterpanel, int kind) {
        this.kind = kind;
        host = filterpanel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Every kind other than 0, 1 and 2 lands here; for example, kind 3 returns a
            // PhotoAdjustAdapter.
            default:
                return new PhotoAdjustAdapter(
                        new EditorCallback(host, 0),
                        new EditorCallback(host, 1),
                        (kotlin.jvm.functions.Function2) new ActionHandler(host, 0)
                );
            case 0:
                return new VibrationHelper(host.activity);
            case 1:
                return new BaseGlFilter(
                        host.activity,
                        null,
                        false,
                        14
                );
            case 2:
                // A new AdjustImageInfo is created on every call, so each returned filter gets its
                // own settings object.
                return new AdjustGlFilter(host.activity, true, new AdjustImageInfo());
        }
    }
}
