/*
 * Builder over ColorList whose path methods call copyOnWrite and then forward to ColorList's color
 * helpers. Unlike the other builders they return void, so calls can't be chained.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class PathListBuilder extends GeneratedMessageLite.Builder<ColorList, PathListBuilder> implements MessageLiteOrBuilder {
    public final void addAllPath(List values) {
        copyOnWrite();
        ColorList.addAllColors((ColorList)this.instance, values);
    }

    public final void clearPath() {
        copyOnWrite();
        ColorList.clearColors((ColorList)this.instance);
    }

    public PathListBuilder(ColorList defaultInstance) {
        super(defaultInstance);
    }
}
