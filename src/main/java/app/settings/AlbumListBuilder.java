package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;

public final class AlbumListBuilder extends GeneratedMessageLite.Builder<AlbumList, AlbumListBuilder> implements MessageLiteOrBuilder {
    /**
     * Adds after the albums already held; call clearAlbum first to replace the list.
     */
    public final void addAllAlbum(ArrayList values) {
        copyOnWrite();
        AlbumList.addAllAlbum((AlbumList)this.instance, values);
    }

    public final void clearAlbum() {
        copyOnWrite();
        AlbumList.clearAlbum((AlbumList)this.instance);
    }

    public AlbumListBuilder(AlbumList defaultInstance) {
        super(defaultInstance);
    }
}
