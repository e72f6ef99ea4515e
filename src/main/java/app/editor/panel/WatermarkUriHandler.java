/*
 * Coroutine handler for an AlbumEvent whose success payload is a bitmap and URI pair. create
 * stores the event in value, and invoke runs the body at once and returns Unit, dropping the
 * body's result. On a SuccessResult2 with a layer binder present, it unpacks the pair and hands
 * the bitmap and URI to the watermark editor. Other event types, and success events with no
 * binder, are dropped.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.editor.WatermarkEditor;
import callback.EditorCallback;
import kotlin.jvm.functions.Function2;
import app.model2.AlbumEvent;
import app.model2.SuccessResult2;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class WatermarkUriHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final WatermarkSettingFragment owner;

    public WatermarkUriHandler(WatermarkSettingFragment editorHost, Continuation continuation) {
        super(2, continuation);
        this.owner = editorHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WatermarkUriHandler watermarkUriHandler = new WatermarkUriHandler(this.owner, continuation);
        watermarkUriHandler.value = obj;
        return watermarkUriHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WatermarkUriHandler watermarkUriHandler = (WatermarkUriHandler) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        watermarkUriHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AlbumEvent albumEvent = (AlbumEvent) this.value;
        if (albumEvent instanceof SuccessResult2) {
            EditorCallback editorCallback = this.owner.layerBinder;
            if (editorCallback != null) {
                WatermarkEditor watermarkEditor = (WatermarkEditor) editorCallback;
                // The payload must be a Pair with a Bitmap first and a Uri second; any other shape
                // fails these casts.
                Bitmap bitmap = (Bitmap) ((Pair) ((SuccessResult2) albumEvent).data).getFirst();
                watermarkEditor.setImage(bitmap, (Uri) ((Pair) ((SuccessResult2) albumEvent).data).getSecond());
            }
        }
        return Unit.INSTANCE;
    }
}
