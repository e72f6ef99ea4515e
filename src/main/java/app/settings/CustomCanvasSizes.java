package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class CustomCanvasSizes extends GeneratedMessageLite<CustomCanvasSizes, CustomCanvasSizesBuilder> implements MessageLiteOrBuilder {
    public static final int CUSTOMCANVASSIZE_FIELD_NUMBER = 1;
    private static final CustomCanvasSizes DEFAULT_INSTANCE;
    private static volatile Parser<CustomCanvasSizes> PARSER;
    private Internal.ProtobufList<CanvasSize> customCanvasSize_;

    static {
        CustomCanvasSizes customCanvasSizes = new CustomCanvasSizes();
        DEFAULT_INSTANCE = customCanvasSizes;
        registerDefaultInstance(CustomCanvasSizes.class, customCanvasSizes);
    }

    public CustomCanvasSizes() {
        this.customCanvasSize_ = emptyProtobufList();
    }

    public static CustomCanvasSizes parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (CustomCanvasSizes)GeneratedMessageLite.parseFrom(CustomCanvasSizes.DEFAULT_INSTANCE, inputStream);
    }

    public static CustomCanvasSizes getDefault() {
        return CustomCanvasSizes.DEFAULT_INSTANCE;
    }

    public static CustomCanvasSizes getDefaultInstance() {
        return CustomCanvasSizes.DEFAULT_INSTANCE;
    }

    public static void addCustomCanvasSize(CustomCanvasSizes canvasSizes, CanvasSize canvasSize) {
        canvasSizes.getClass();
        canvasSize.getClass();
        Internal.ProtobufList<CanvasSize> protobufList = canvasSizes.customCanvasSize_;
        if (!protobufList.isModifiable()) {
            canvasSizes.customCanvasSize_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        canvasSizes.customCanvasSize_.add(0, canvasSize);
    }

    public static void removeCustomCanvasSize(CustomCanvasSizes canvasSizes, int index) {
        Internal.ProtobufList<CanvasSize> protobufList = canvasSizes.customCanvasSize_;
        if (!protobufList.isModifiable()) {
            canvasSizes.customCanvasSize_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        canvasSizes.customCanvasSize_.remove(index);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
            return new CustomCanvasSizes();
            case NEW_BUILDER:
            {
                CustomCanvasSizesBuilder customCanvasSizesBuilder = new CustomCanvasSizesBuilder(getDefault());
                return customCanvasSizesBuilder;
            }
            case GET_DEFAULT_INSTANCE:
            return CustomCanvasSizes.DEFAULT_INSTANCE;
            case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (CustomCanvasSizes.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(CustomCanvasSizes.DEFAULT_INSTANCE);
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
            return newMessageInfo(CustomCanvasSizes.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[] { "customCanvasSize_", CanvasSize.class });
        }
    }

    public final Internal.ProtobufList<CanvasSize> getCustomCanvasSizeList() {
        return this.customCanvasSize_;
    }
}
