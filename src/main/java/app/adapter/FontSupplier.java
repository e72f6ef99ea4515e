/*
 * No-argument Kotlin function for FontListAdapter with the kinds reversed from CustomFontSupplier:
 * kind 0 loads the font resource by id, and any other kind builds a FontLoader on the adapter's
 * context.
 */
package app.adapter;

import androidx.core.content.res.ResourcesCompat;

import app.image.FontLoader;

public final class FontSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FontListAdapter owner;

    public FontSupplier(FontListAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ResourcesCompat.getFont(this.owner.context, 2131296260);
            }
            default: {
                return new FontLoader(this.owner.context);
            }
        }
    }
}
