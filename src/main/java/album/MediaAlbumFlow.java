package album;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.media3.FlowCollectSwitch;

public final class MediaAlbumFlow implements Flow<Unit> {
    public final FlowCollectSwitch $$delegate_0;
    public final AlbumViewModel this$0;
    public final long $albumId;

    public MediaAlbumFlow(FlowCollectSwitch source, AlbumViewModel $receiver, long $albumId) {
        this.$$delegate_0 = source;
        this.this$0 = $receiver;
        this.$albumId = $albumId;
    }

    @Override
    public Object collect(FlowCollector<? super Unit> flowCollector, Continuation<? super Unit> continuation) {
        Object objCollect = this.$$delegate_0.collect(new AlbumItemsCollector((FlowCollector) flowCollector, this.this$0, this.$albumId), continuation);
        // The suspension marker is returned unchanged so the caller suspends; any other return
        // from the source becomes Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
