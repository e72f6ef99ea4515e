/*
 * No-argument Kotlin function for FontAdapter: kind 0 builds a FontLoader on the adapter's
 * context, and any other kind loads a font resource by numeric id through ResourcesCompat.
 */
package app.adapter;

import androidx.core.content.res.ResourcesCompat;

import app.editor.adapter.FontAdapter;
import app.image.FontLoader;

public final class CustomFontSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FontAdapter owner;

    public CustomFontSupplier(FontAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new FontLoader(this.owner.context);
            }
            default: {
                return ResourcesCompat.getFont(this.owner.context, 2131296260);
            }
        }
    }
}
