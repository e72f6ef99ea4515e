package app.settings;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class AlbumList extends GeneratedMessageLite<AlbumList, AlbumListBuilder> implements MessageLiteOrBuilder {
    public static final int ALBUM_FIELD_NUMBER = 1;
    private static final AlbumList DEFAULT_INSTANCE;
    private static volatile Parser<AlbumList> PARSER;
    private Internal.ProtobufList<String> album_;

    static {
        AlbumList albumList = new AlbumList();
        DEFAULT_INSTANCE = albumList;
        registerDefaultInstance(AlbumList.class, albumList);
    }

    public AlbumList() {
        this.album_ = emptyProtobufList();
    }

    public static AlbumList parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (AlbumList)GeneratedMessageLite.parseFrom(AlbumList.DEFAULT_INSTANCE, inputStream);
    }

    public static AlbumList getDefault() {
        return AlbumList.DEFAULT_INSTANCE;
    }

    public static AlbumList getDefaultInstance() {
        return AlbumList.DEFAULT_INSTANCE;
    }

    public static void addAllAlbum(AlbumList albumList, List list) {
        Internal.ProtobufList protobufList = albumList.album_;
        if (!protobufList.isModifiable()) {
            albumList.album_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        AbstractMessageLite.addAll(list, albumList.album_);
    }

    public static void clearAlbum(AlbumList albumList) {
        albumList.getClass();
        albumList.album_ = emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
            return new AlbumList();
            case NEW_BUILDER:
            {
                AlbumListBuilder albumListBuilder = new AlbumListBuilder(getDefault());
                return albumListBuilder;
            }
            case GET_DEFAULT_INSTANCE:
            return AlbumList.DEFAULT_INSTANCE;
            case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (AlbumList.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(AlbumList.DEFAULT_INSTANCE);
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
            return newMessageInfo(AlbumList.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021A", new Object[] { "album_" });
        }
    }

    public final Internal.ProtobufList<String> getAlbumList() {
        return this.album_;
    }
}
