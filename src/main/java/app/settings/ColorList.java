package app.settings;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class ColorList extends GeneratedMessageLite<ColorList, PathListBuilder> implements MessageLiteOrBuilder {
    public static final int COLORS_FIELD_NUMBER = 1;
    private static final ColorList DEFAULT_INSTANCE;
    private static volatile Parser<ColorList> PARSER;
    private int colorsMemoizedSerializedSize = -1;
    private Internal.IntList colors_ = emptyIntList();

    static {
        ColorList colorList = new ColorList();
        DEFAULT_INSTANCE = colorList;
        GeneratedMessageLite.registerDefaultInstance(ColorList.class, colorList);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ColorList();
            case NEW_BUILDER:
                return new PathListBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"colors_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001'", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ColorList> parser = PARSER;
                if (parser == null) {
                    synchronized (ColorList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public static ColorList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllColors(ColorList colorList, List list) {
        Internal.IntList colors_ = colorList.colors_;
        if (!colors_.isModifiable()) {
            colorList.colors_ = GeneratedMessageLite.mutableCopy(colors_);
        }
        AbstractMessageLite.addAll(list, colorList.colors_);
    }

    public static void clearColors(ColorList colorList) {
        colorList.getClass();
        colorList.colors_ = emptyIntList();
    }

    public static ColorList getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static ColorList parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (ColorList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public final Internal.IntList getColors() {
        return this.colors_;
    }
}
