/*
 * Suspend lambda that takes a produced bitmap and applies it to an editor view as its shadow
 * layer. Each invoke call clones the lambda with create, carrying the view, source bitmap and
 * shadow settings, and runs the clone's body at once. The body stores the new bitmap in the view's
 * shadow field, calls drawShadow with the source bitmap, the new bitmap and the shadow settings,
 * then invalidates the view.
 */
package app.editor.render;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.parcel.ShadowInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stores the bitmap produced with shadow settings and redraws the view.
public final class PaintBitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object bitmap;

    public final EditorViewBase view;

    public final Bitmap sourceBitmap;

    public final ShadowInfo shadowInfo;

    public PaintBitmapContinuation(EditorViewBase editorViewBase, Bitmap bitmap, ShadowInfo shadowInfo, Continuation continuation) {
        super(2, continuation);
        this.view = editorViewBase;
        this.sourceBitmap = bitmap;
        this.shadowInfo = shadowInfo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Bitmap bitmap = this.sourceBitmap;
        ShadowInfo shadowInfo = this.shadowInfo;
        PaintBitmapContinuation paintBitmapContinuation = new PaintBitmapContinuation(this.view, bitmap, shadowInfo, continuation);
        paintBitmapContinuation.bitmap = value;
        return paintBitmapContinuation;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The cast to Bitmap throws ClassCastException for any other non-null argument; a null
        // passes the cast and is stored on the view.
        PaintBitmapContinuation paintBitmapContinuation = (PaintBitmapContinuation) create((Bitmap) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        paintBitmapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = (Bitmap) this.bitmap;
        EditorViewBase editorViewBase = this.view;
        editorViewBase.shadowBitmap = bitmap;
        EditorViewBase.drawShadow(editorViewBase, this.sourceBitmap, bitmap, this.shadowInfo);
        // Invalidation follows drawShadow, so the redraw it schedules comes after that call has
        // returned.
        this.view.invalidate();
        return Unit.INSTANCE;
    }
}
