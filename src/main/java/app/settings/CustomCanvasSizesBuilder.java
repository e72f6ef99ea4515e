/*
 * Builder for CustomCanvasSizes: it adds or removes CanvasSize entries on a private copy made by
 * copyOnWrite, delegating to the static list helpers and returning this.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CustomCanvasSizesBuilder extends GeneratedMessageLite.Builder<CustomCanvasSizes, CustomCanvasSizesBuilder> implements MessageLiteOrBuilder {
    /**
     * Inserts at index 0, so the newest size comes first: adding C to [A, B] gives [C, A, B].
     */
    public final CustomCanvasSizesBuilder addCustomCanvasSize(CanvasSize canvasSize) {
        copyOnWrite();
        CustomCanvasSizes.addCustomCanvasSize((CustomCanvasSizes)this.instance, canvasSize);
        return this;
    }

    /**
     * The index counts in that newest-first order, and an index outside the list makes the list's
     * remove throw.
     */
    public final CustomCanvasSizesBuilder removeCustomCanvasSize(int index) {
        copyOnWrite();
        CustomCanvasSizes.removeCustomCanvasSize((CustomCanvasSizes)this.instance, index);
        return this;
    }

    public CustomCanvasSizesBuilder(CustomCanvasSizes defaultInstance) {
        super(defaultInstance);
    }
}
