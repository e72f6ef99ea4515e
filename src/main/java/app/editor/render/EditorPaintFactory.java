/*
 * Zero-argument function bound to an image editor view and a kind code, so one class serves
 * several actions and paint builders. Kinds 0 and 1 run one of two static actions on the view and
 * return Unit. Kinds 2 and 3 build stroke paints from the view's brush or frame settings, and
 * every other kind builds a fill paint.
 */
package app.editor.render;

import android.graphics.Paint;

import com.brivinor.photoeditor.view.editor.ImageEditorView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class EditorPaintFactory implements Function0 {
    public final int kind;
    public final ImageEditorView owner;

    public EditorPaintFactory(ImageEditorView imageEditorView, int kind) {
        this.kind = kind;
        this.owner = imageEditorView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ImageEditorView imageEditorView = this.owner;
        // The paint cases read the view's fields at call time, so a paint reflects the brush or
        // frame settings as they are when invoke runs, not when the factory was made.
        switch (this.kind) {
            case 0:
                ImageEditorView.runPrimaryAction(imageEditorView);
                return unit;
            case 1:
                ImageEditorView.runSecondaryAction(imageEditorView);
                return unit;
            case 2:
                int initMarker = ImageEditorView.initMarker;
                Paint paint = new Paint();
                paint.setColor(imageEditorView.brushColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(imageEditorView.brushStrokeWidth);
                return paint;
            case 3:
                int initMarker2 = ImageEditorView.initMarker;
                Paint paint2 = new Paint();
                paint2.setColor(imageEditorView.frameColor);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeWidth(imageEditorView.frameStrokeWidth);
                return paint2;
            default:
                int initMarker3 = ImageEditorView.initMarker;
                Paint paint3 = new Paint();
                // The fill paint uses a fixed colour but still takes its stroke width from the
                // brush setting.
                paint3.setColor(-65536);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setStrokeCap(Paint.Cap.ROUND);
                paint3.setStrokeJoin(Paint.Join.ROUND);
                paint3.setStrokeWidth(imageEditorView.brushStrokeWidth);
                return paint3;
        }
    }
}
