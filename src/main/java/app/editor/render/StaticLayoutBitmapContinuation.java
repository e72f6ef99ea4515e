/*
 * Suspend lambda that receives a bitmap for a text layout and applies it to a text layer view.
 * invoke makes a copy through create, bound to the view, the layout, the continuation and the
 * incoming bitmap, then runs the copy's body directly. The body stores the bitmap as the view's
 * text bitmap, calls drawText with the layout and that bitmap, and invalidates the view.
 */
package app.editor.render;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stores the bitmap produced for a text layout and redraws the view.
public final class StaticLayoutBitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object bitmap;

    public final TextLayerView view;

    public final StaticLayout layout;

    public StaticLayoutBitmapContinuation(TextLayerView textLayerView, StaticLayout staticLayout, Continuation continuation) {
        super(2, continuation);
        this.view = textLayerView;
        this.layout = staticLayout;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy receives the bitmap, not this instance, so one lambda object can be invoked
        // many times with each call working on its own instance.
        StaticLayoutBitmapContinuation staticLayoutBitmapContinuation = new StaticLayoutBitmapContinuation(this.view, this.layout, continuation);
        staticLayoutBitmapContinuation.bitmap = value;
        return staticLayoutBitmapContinuation;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        StaticLayoutBitmapContinuation staticLayoutBitmapContinuation = (StaticLayoutBitmapContinuation) create((Bitmap) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        staticLayoutBitmapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = (Bitmap) this.bitmap;
        TextLayerView textLayerView = this.view;
        // Writes textBitmap, which is a separate field from the shadowTextBitmap set by the shadow
        // variant.
        textLayerView.textBitmap = bitmap;
        TextLayerView.drawText(textLayerView, this.layout, bitmap);
        this.view.invalidate();
        return Unit.INSTANCE;
    }
}
