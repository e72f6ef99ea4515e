/*
 * Coroutine body that delivers a crop result to the crop panel. invoke receives a BitmapCache,
 * create stores it, and invokeSuspend hands it to the panel's callback3 and then hides the panel.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import app.editor.views.BaseCustomLayout;
import app.model2.BitmapCache;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ResultHandlerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create; an instance made by the constructor alone holds null here.
     */
    public Object result;
    public final CropPanel host;

    public ResultHandlerCoroutine(CropPanel croppanel, Continuation continuation) {
        super(2, continuation);
        host = croppanel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultHandlerCoroutine cropresulthandler = new ResultHandlerCoroutine(host, continuation);
        cropresulthandler.result = obj;
        return cropresulthandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        ((ResultHandlerCoroutine) create((BitmapCache)obj, (Continuation)obj1))
                .invokeSuspend(Unit.INSTANCE);
        // invoke returns Unit in every case, because the body has no value to pass on.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        app.model2.BitmapCache bitmapcache = (app.model2.BitmapCache)result;
        // The callback receives the result before the panel is hidden, so it runs while the panel
        // is still showing.
        host.callback3.invoke(bitmapcache);
        host.hide(true);
        return Unit.INSTANCE;
    }
}
