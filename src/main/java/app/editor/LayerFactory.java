/*
 * Lazily creates the sticker panel's adapters by kind. Kind 0 gives the category adapter built on
 * the panel's activity, and any other kind gives the sticker adapter. Each adapter reports item
 * actions back to the panel through an ItemActionHandler, with selector 1 for categories and 0 for
 * stickers.
 */
package app.editor;

import app.editor.adapter.CategoryAdapter;
import app.editor.adapter.StickerAdapter2;
import kotlin.jvm.functions.Function0;

public final class LayerFactory implements Function0 {

    public final int kind;
    public final StickerPanel panel;

    public LayerFactory(StickerPanel stickerpanel, int i) {
        kind = i;
        panel = stickerpanel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                return new StickerAdapter2((kotlin.jvm.functions.Function2) new ItemActionHandler(panel, 0));
            case 0:
                return new CategoryAdapter(panel.activity, new ItemActionHandler(panel, 1));
        }
    }
}
