/*
 * Coroutine handler for an AlbumEvent carrying picked watermark material. create stores the event
 * in value, and invoke runs the body right away and always returns Unit, dropping the body's
 * result. On a SuccessResult2 it passes the material's thumbnail and URI to the watermark editor
 * when the fragment has a layer binder, then records the URI on the fragment and asks its view
 * model to collect stickers. Events of other types are ignored.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.editor.WatermarkEditor;
import callback.EditorCallback;
import app.editor2.EditorViewModel;
import kotlin.jvm.functions.Function2;
import app.model2.AlbumEvent;
import app.model2.SuccessResult2;
import app.model2.WatermarkMaterialData;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class WatermarkResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final WatermarkSettingFragment owner;

    public WatermarkResultHandler(WatermarkSettingFragment editorHost, Continuation continuation) {
        super(2, continuation);
        this.owner = editorHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WatermarkResultHandler watermarkResultHandler = new WatermarkResultHandler(this.owner, continuation);
        watermarkResultHandler.value = obj;
        return watermarkResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WatermarkResultHandler watermarkResultHandler = (WatermarkResultHandler) create((AlbumEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        watermarkResultHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AlbumEvent albumEvent = (AlbumEvent) this.value;
        if (albumEvent instanceof SuccessResult2) {
            // A success payload here must be a WatermarkMaterialData, or this cast throws
            // ClassCastException.
            WatermarkMaterialData materialData = (WatermarkMaterialData) ((SuccessResult2) albumEvent).data;
            Bitmap thumb = materialData.getImageThumb();
            Uri imageUri = materialData.getImageUri();
            // The image is only set when both the thumbnail and the URI are present.
            if (!(thumb == null || imageUri == null)) {
                EditorCallback editorCallback = this.owner.layerBinder;
                if (editorCallback != null) {
                    ((WatermarkEditor) editorCallback).setImage(thumb, imageUri);
                }
            }
            // Runs even when the image was not set, so photoUri becomes null when the material had
            // no URI.
            this.owner.photoUri = imageUri;
            // Sticker collection is requested on every success event, whether or not an image was
            // applied.
            this.owner.getViewModel().collectStickers();
        }
        return Unit.INSTANCE;
    }
}
