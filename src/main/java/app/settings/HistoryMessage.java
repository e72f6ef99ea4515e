package app.settings;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.ArrayList;

public final class HistoryMessage extends GeneratedMessageLite<HistoryMessage, HistoryMessageBuilder> implements MessageLiteOrBuilder {
    public static final int HISTORYTEXT_FIELD_NUMBER = 1;
    private static final HistoryMessage DEFAULT_INSTANCE;
    private static volatile Parser<HistoryMessage> PARSER;
    private Internal.ProtobufList<String> historyText_ = GeneratedMessageLite.emptyProtobufList();

    static {
        HistoryMessage historyMessage = new HistoryMessage();
        DEFAULT_INSTANCE = historyMessage;
        GeneratedMessageLite.registerDefaultInstance(HistoryMessage.class, historyMessage);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new HistoryMessage();
            case NEW_BUILDER:
                return new HistoryMessageBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"historyText_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u021a", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<HistoryMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (HistoryMessage.class) {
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

    public static HistoryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllHistoryText(HistoryMessage historyMessage, ArrayList arrayList) {
        Internal.ProtobufList<String> protobufList = historyMessage.historyText_;
        if (!protobufList.isModifiable()) {
            historyMessage.historyText_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        AbstractMessageLite.addAll(arrayList, historyMessage.historyText_);
    }

    public static void clearHistoryText(HistoryMessage historyMessage) {
        historyMessage.getClass();
        historyMessage.historyText_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static HistoryMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static HistoryMessage parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (HistoryMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public final Internal.ProtobufList<String> getHistoryTextList() {
        return this.historyText_;
    }
}
