/*
 * Suspend lambda that takes a produced bitmap and applies it to an editor view as its overlay.
 * invoke builds a copy through create that carries the view, the source bitmap and the new bitmap,
 * then runs the copy's body right away. The body stores the bitmap in the view's overlay field,
 * calls drawOverlay with the source and new bitmaps, and requests a redraw.
 */
package app.editor.render;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stores the bitmap produced from the source bitmap and redraws the view.
public final class OverlayBitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object bitmap;

    public final EditorViewBase view;

    /**
     * Captured at construction and passed unchanged to each copy made by create; only the incoming
     * bitmap differs per call.
     */
    public final Bitmap sourceBitmap;

    public OverlayBitmapContinuation(EditorViewBase editorViewBase, Continuation continuation, Bitmap bitmap) {
        super(2, continuation);
        this.view = editorViewBase;
        this.sourceBitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        OverlayBitmapContinuation overlayBitmapContinuation = new OverlayBitmapContinuation(this.view, continuation, this.sourceBitmap);
        overlayBitmapContinuation.bitmap = value;
        return overlayBitmapContinuation;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        OverlayBitmapContinuation overlayBitmapContinuation = (OverlayBitmapContinuation) create((Bitmap) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        overlayBitmapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here before the view is touched, so the overlay field keeps
        // its old value.
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = (Bitmap) this.bitmap;
        EditorViewBase editorViewBase = this.view;
        editorViewBase.overlayBitmap = bitmap;
        EditorViewBase.drawOverlay(editorViewBase, this.sourceBitmap, bitmap);
        this.view.invalidate();
        return Unit.INSTANCE;
    }
}
