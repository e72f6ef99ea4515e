/*
 * Suspend lambda that receives a bitmap rendered for a text layout and applies it to a text layer
 * view. invoke clones this lambda through create with the bitmap and continuation, then runs the
 * body directly. The body stores the bitmap on the view as its shadow text bitmap, calls
 * drawTextShadow with the layout and shadow settings, and requests a redraw. The view, layout and
 * shadow settings pass unchanged into each copy.
 */
package app.editor.render;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.parcel.ShadowInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stores the bitmap produced for a text layout with shadow and redraws the view.
public final class LayoutBitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the first lambda argument; create sets it before invokeSuspend casts it to Bitmap.
     */
    public Object bitmap;

    public final TextLayerView view;

    public final StaticLayout layout;

    public final ShadowInfo shadowInfo;

    /**
     * The parameter order differs from the field order, and create passes view, shadow settings,
     * continuation and layout in that order to match.
     */
    public LayoutBitmapContinuation(TextLayerView textLayerView, ShadowInfo shadowInfo, Continuation continuation, StaticLayout staticLayout) {
        super(2, continuation);
        this.view = textLayerView;
        this.layout = staticLayout;
        this.shadowInfo = shadowInfo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StaticLayout staticLayout = this.layout;
        ShadowInfo shadowInfo = this.shadowInfo;
        LayoutBitmapContinuation layoutBitmapContinuation = new LayoutBitmapContinuation(this.view, shadowInfo, continuation, staticLayout);
        layoutBitmapContinuation.bitmap = value;
        return layoutBitmapContinuation;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        LayoutBitmapContinuation layoutBitmapContinuation = (LayoutBitmapContinuation) create((Bitmap) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        layoutBitmapContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = (Bitmap) this.bitmap;
        TextLayerView textLayerView = this.view;
        // The view field is set before drawTextShadow runs and invalidate comes last, so the
        // redraw sees the stored bitmap and whatever drawTextShadow did.
        textLayerView.shadowTextBitmap = bitmap;
        TextLayerView.drawTextShadow(textLayerView, this.layout, bitmap, this.shadowInfo);
        this.view.invalidate();
        return Unit.INSTANCE;
    }
}
