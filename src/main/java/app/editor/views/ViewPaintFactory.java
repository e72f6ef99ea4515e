/*
 * Supplies the paints, path, color table and EglHelper that various editor views draw with,
 * choosing by the kind passed at construction. Kinds 0 through 28 each have their own case. Kind
 * 29, or any negative or larger value, falls to the default filled paint rather than failing. Most
 * cases follow one of a few recipes. One is a paint from InterpolationUtils.createPaint(1, true),
 * either returned as is or restyled. Another is a new anti-aliased paint with dithering and bitmap
 * filtering, which smooths bitmaps drawn scaled or rotated. The result is typed Object, so each
 * caller must cast it to the type its kind returns.
 */
package app.editor.views;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.brivinor.photoeditor.view.AddAlbumView;
import com.brivinor.photoeditor.view.AlbumGroupPreview;
import com.brivinor.photoeditor.view.AlbumGroupView;
import com.brivinor.photoeditor.view.BackgroundColorView;
import com.brivinor.photoeditor.view.BlurImageView;
import com.brivinor.photoeditor.view.CheckCountView;
import com.brivinor.photoeditor.view.ColorGridView;
import com.brivinor.photoeditor.view.CropImageView;
import com.brivinor.photoeditor.view.EditMenuView;
import com.brivinor.photoeditor.view.FontPreviewView;
import com.brivinor.photoeditor.view.FontTextView;
import com.brivinor.photoeditor.view.GifView;
import com.brivinor.photoeditor.view.IconColorMenuView;
import com.brivinor.photoeditor.view.LayerPreviewImageView;
import com.brivinor.photoeditor.view.PatternLockView;
import com.brivinor.photoeditor.view.SaveLoadingButton;
import com.brivinor.photoeditor.view.VideoEditTrackView;
import com.brivinor.photoeditor.view.ViewPagerIndicatorView;

import app.gl.texture.EglHelper;
import app.graphics.InterpolationUtils;
import kotlin.jvm.functions.Function0;

/** Builds the paints and other drawing objects of the editor views, selected by kind. */
public final class ViewPaintFactory implements Function0<Object> {
    public final int kind;

    public ViewPaintFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final int i = AddAlbumView.DEFAULT_STATE;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Kinds 0, 16 and 24 share this rounded stroke setup: round caps and joins give
                // line ends and corners a rounded shape.
                paint.setStrokeJoin(Paint.Join.ROUND);
                return paint;
            }
            case 1: {
                final int i = AlbumGroupPreview.DEFAULT_STATE;
                // Kinds 1, 2, 4, 6, 7, 8, 15 and 27 return createPaint's result unchanged.
                return InterpolationUtils.createPaint(1, true);
            }
            case 2: {
                final int i = AlbumGroupPreview.DEFAULT_STATE;
                return InterpolationUtils.createPaint(1, true);
            }
            case 3: {
                final int i = AlbumGroupPreview.DEFAULT_STATE;
                // Kinds 3, 5, 14, 17, 18, 21, 26 and 28 build this same paint: flag 1 is
                // Paint.ANTI_ALIAS_FLAG, dithering softens colour banding, and filtering smooths
                // scaled bitmaps.
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 4: {
                final int i = AlbumGroupView.DEFAULT_STATE;
                return InterpolationUtils.createPaint(1, true);
            }
            case 5: {
                final int i = AlbumGroupView.DEFAULT_STATE;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 6: {
                return InterpolationUtils.createPaint(1, true);
            }
            case 7: {
                final int i = BackgroundColorView.DEFAULT_DISPLAY_MODE;
                return InterpolationUtils.createPaint(1, true);
            }
            case 8: {
                final int i = BackgroundColorView.DEFAULT_DISPLAY_MODE;
                return InterpolationUtils.createPaint(1, true);
            }
            case 9: {
                final int i = BackgroundColorView.DEFAULT_DISPLAY_MODE;
                // The 361 entries cover hues from 360 down to 0 inclusive, all at full saturation
                // and value. Index 0 gets hue 360, index 180 gets hue 180, and index 360 gets hue
                // 0, so the table runs through the hue range in reverse order.
                final int[] colors = new int[361];
                for (int i2 = 0; i2 < colors.length; i2++) {
                    final float[] hsv = {360 - i2, 1.0f, 1.0f};
                    colors[i2] = Color.HSVToColor(hsv);
                }
                return colors;
            }
            case 10: {
                final int i = BackgroundColorView.DEFAULT_DISPLAY_MODE;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            case 11: {
                return o5.A_2.c();
            }
            case 12: {
                final int i = BlurImageView.defaultStyle;
                // A new empty Path is returned on each call, so each caller gets its own.
                return new Path();
            }
            case 13: {
                final int i = BlurImageView.defaultStyle;
                // Each call constructs a separate EglHelper; two invocations never share one.
                return new EglHelper();
            }
            case 14: {
                final int i = BlurImageView.defaultStyle;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 15: {
                final int i = CheckCountView.zeroValue;
                return InterpolationUtils.createPaint(1, true);
            }
            case 16: {
                final int i = ColorGridView.zeroValue;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                return paint;
            }
            case 17: {
                final int i = CropImageView.defaultStyle;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 18: {
                final int i = EditMenuView.DEFAULT_ZERO;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 19: {
                final int i = FontPreviewView.DEFAULT_STATE;
                // Kinds 19 and 20 return a bare anti-aliased paint with no style, color or
                // filtering set.
                return new Paint(1);
            }
            case 20: {
                final int i = FontTextView.NONE;
                return new Paint(1);
            }
            case 21: {
                final int i = GifView.DEFAULT_STATE;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 22: {
                final int i = IconColorMenuView.DEFAULT_VALUE;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            case 23: {
                final int i = LayerPreviewImageView.DEFAULT_VALUE;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            case 24: {
                final int i = PatternLockView.STATE_IDLE;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                return paint;
            }
            case 25: {
                final int i = SaveLoadingButton.DEFAULT_VALUE;
                // Unlike the other filled paints here, kind 25 is built directly with new Paint(1)
                // rather than through createPaint.
                final Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
            case 26: {
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            case 27: {
                final int i = VideoEditTrackView.DRAG_NONE;
                return InterpolationUtils.createPaint(1, true);
            }
            case 28: {
                final int i = VideoEditTrackView.DRAG_NONE;
                final Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                return paint;
            }
            // Kinds 10, 22 and 23 build this same filled paint. Any kind not listed above,
            // including negative values, ends here.
            default: {
                final int i = ViewPagerIndicatorView.INITIAL_INDEX;
                final Paint paint = InterpolationUtils.createPaint(1, true);
                paint.setStyle(Paint.Style.FILL);
                return paint;
            }
        }
    }
}
