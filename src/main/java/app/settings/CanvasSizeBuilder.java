/*
 * Builder for CanvasSize: each setter calls copyOnWrite, stores the raw int through CanvasSize's
 * static setter and returns this, so calls chain as setWidth(w).setHeight(h).
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CanvasSizeBuilder extends GeneratedMessageLite.Builder<CanvasSize, CanvasSizeBuilder> implements MessageLiteOrBuilder {
    /**
     * No range check is made here: any int, including zero or a negative value, is stored as
     * given.
     */
    public final CanvasSizeBuilder setHeight(int height) {
        copyOnWrite();
        CanvasSize.setHeight((CanvasSize)this.instance, height);
        return this;
    }

    public final CanvasSizeBuilder setWidth(int width) {
        copyOnWrite();
        CanvasSize.setWidth((CanvasSize)this.instance, width);
        return this;
    }

    public CanvasSizeBuilder(CanvasSize defaultInstance) {
        super(defaultInstance);
    }
}
