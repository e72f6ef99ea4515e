package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CanvasSize extends GeneratedMessageLite<CanvasSize, CanvasSizeBuilder> implements MessageLiteOrBuilder {
    private static final CanvasSize DEFAULT_INSTANCE;
    public static final int HEIGHT_FIELD_NUMBER = 2;
    private static volatile Parser<CanvasSize> PARSER;
    public static final int WIDTH_FIELD_NUMBER = 1;
    private int height_;
    private int width_;

    static {
        CanvasSize canvasSize = new CanvasSize();
        DEFAULT_INSTANCE = canvasSize;
        registerDefaultInstance(CanvasSize.class, canvasSize);
    }

    public static CanvasSize getDefault() {
        return CanvasSize.DEFAULT_INSTANCE;
    }

    public static void setWidth(CanvasSize canvasSize, int width) {
        canvasSize.width_ = width;
    }

    public static void setHeight(CanvasSize canvasSize, int height) {
        canvasSize.height_ = height;
    }

    public static CanvasSizeBuilder newBuilder() {
        return (CanvasSizeBuilder)CanvasSize.DEFAULT_INSTANCE.createBuilder();
    }

    public final int getHeight() {
        return this.height_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
            return new CanvasSize();
            case NEW_BUILDER:
              return new CanvasSizeBuilder(getDefault());
            case GET_DEFAULT_INSTANCE:
              return CanvasSize.DEFAULT_INSTANCE;
            case GET_PARSER:
              Parser parser = PARSER;
            if (parser == null) {
                synchronized (CanvasSize.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(CanvasSize.DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
               return parser;
            default:
              throw null;
            case GET_MEMOIZED_IS_INITIALIZED:
              return (byte)1;
            case BUILD_MESSAGE_INFO:
              return newMessageInfo(CanvasSize.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[] { "width_", "height_" });
        }
    }

    public final int getWidth() {
        return this.width_;
    }
}
