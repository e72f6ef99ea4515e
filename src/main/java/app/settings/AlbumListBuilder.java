/*
 * Builder for AlbumList: each mutator calls copyOnWrite, then passes the builder's own instance to
 * AlbumList's matching static helper and returns this for chaining.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class AlbumListBuilder extends GeneratedMessageLite.Builder<AlbumList, AlbumListBuilder> implements MessageLiteOrBuilder {
    public final AlbumListBuilder addAllAlbum(List values) {
        copyOnWrite();
        AlbumList.addAllAlbum((AlbumList)this.instance, values);
        return this;
    }

    /**
     * Replaces the album list with a fresh empty list rather than emptying the current one in
     * place.
     */
    public final AlbumListBuilder clearAlbum() {
        copyOnWrite();
        AlbumList.clearAlbum((AlbumList)this.instance);
        return this;
    }

    public AlbumListBuilder(AlbumList defaultInstance) {
        super(defaultInstance);
    }
}
