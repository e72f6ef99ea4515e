/*
 * Suspend block that applies a list to the slideshow adapter in one of four ways, chosen by an
 * action code. Code 0 passes the list to addItems with false, then hands launchWithLifecycle a
 * block that runs PreferencesCollector.collectGuides for this activity. Code 1 replaces the items
 * with setItems. Code 2 calls addItems with true. Code 3 sets the adapter size to the output width
 * and height before calling setItems. Any other code changes nothing.
 */
package app.slideshow.support;

import app.ui.WindowStyleUtils;

import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.ResultKt;

public final class SlideshowListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final int $action;
    public final SlideshowActivity this$0;

    public SlideshowListUpdater(int i, SlideshowActivity slideshowActivity, Continuation continuation) {
        super(2, continuation);
        this.$action = i;
        this.this$0 = slideshowActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        SlideshowListUpdater slideshowListUpdater = new SlideshowListUpdater(this.$action, this.this$0, continuation);
        slideshowListUpdater.L$0 = obj;
        return slideshowListUpdater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List. invoke runs the new instance straight away and
        // returns Unit.
        SlideshowListUpdater slideshowListUpdater = (SlideshowListUpdater) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        slideshowListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.L$0;
        int i = this.$action;
        SlideshowActivity slideshowActivity = this.this$0;
        // Any code other than 0 to 3 leaves the adapter untouched, and the block just returns
        // Unit.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        int i2 = SlideshowActivity.defaultPosition;
                        // The size is applied before setItems, so the adapter already holds the
                        // output width and height when the new items arrive.
                        slideshowActivity.getBinding().adapter.setSize(slideshowActivity.outputSize.getWidth(), slideshowActivity.outputSize.getHeight());
                        slideshowActivity.getBinding().adapter.setItems(list);
                    }
                } else {
                    int i3 = SlideshowActivity.defaultPosition;
                    slideshowActivity.getBinding().adapter.addItems(list, true);
                }
            } else {
                int i4 = SlideshowActivity.defaultPosition;
                slideshowActivity.getBinding().adapter.setItems(list);
            }
        } else {
            int i5 = SlideshowActivity.defaultPosition;
            slideshowActivity.getBinding().adapter.addItems(list, false);
            // Only code 0 starts this launch, so collectGuides starts only after addItems has
            // received the list.
            WindowStyleUtils.INSTANCE.launchWithLifecycle(slideshowActivity, c -> new PreferencesCollector(slideshowActivity).collectGuides(c));
        }
        return Unit.INSTANCE;
    }
}
