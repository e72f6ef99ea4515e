/*
 * Builder for HistoryMessage: each mutator calls copyOnWrite so the builder edits its own
 * instance, applies HistoryMessage's static list helper and returns this for chaining.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;

public final class HistoryMessageBuilder extends GeneratedMessageLite.Builder<HistoryMessage, HistoryMessageBuilder> implements MessageLiteOrBuilder {
    public HistoryMessageBuilder(HistoryMessage generatedMessageLite) {
        super(generatedMessageLite);
    }

    public final HistoryMessageBuilder addAllHistoryText(ArrayList arrayList) {
        copyOnWrite();
        // The helper copies an unmodifiable list before appending, so appending to the default
        // empty list works.
        HistoryMessage.addAllHistoryText((HistoryMessage) this.instance, arrayList);
        return this;
    }

    public final HistoryMessageBuilder clearHistoryText() {
        copyOnWrite();
        HistoryMessage.clearHistoryText((HistoryMessage) this.instance);
        return this;
    }
}
