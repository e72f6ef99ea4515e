package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CustomCanvasSizesBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * New sizes are inserted at index 0, so the most recently added size is always first in the
     * list.
     */
    public final void addCustomCanvasSize(CanvasSize canvasSize) {
        copyOnWrite();
        CustomCanvasSizes.addCustomCanvasSize((CustomCanvasSizes)this.instance, canvasSize);
    }

    /**
     * An index outside the current list size throws from the list.
     */
    public final void removeCustomCanvasSize(int index) {
        copyOnWrite();
        CustomCanvasSizes.removeCustomCanvasSize((CustomCanvasSizes)this.instance, index);
    }

    public CustomCanvasSizesBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
