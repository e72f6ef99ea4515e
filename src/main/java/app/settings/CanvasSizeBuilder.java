package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Each setter copies the shared instance before writing, so a message already built from this
 * builder stays unchanged.
 */
public final class CanvasSizeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setHeight(int height) {
        copyOnWrite();
        CanvasSize.setHeight((CanvasSize)this.instance, height);
    }

    public final void setWidth(int width) {
        copyOnWrite();
        CanvasSize.setWidth((CanvasSize)this.instance, width);
    }

    public CanvasSizeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
