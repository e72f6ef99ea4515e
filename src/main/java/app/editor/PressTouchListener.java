/*
 * Press-and-hold handler for several editor panels: while a finger is down the preview shows an
 * alternate state, and on release it goes back. The kind fixed at construction picks the panel
 * type and how the swap is done. The filter panel swaps GL filters, the crop-rotate panel toggles
 * compare mode, the second filter panel drops intensity to zero, and the default branch swaps in
 * the scroller filter and then the panel's source filter. Each branch sets the view's pressed
 * state to match the touch.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import app.binding.CompareState;
import app.binding.FilterBinding;
import app.binding.RulerBinding;
import app.editor.views.BaseCustomLayout;
import app.model2.PhotoFilterData;
import com.brivinor.opengllib.ScalableGLTextureView;
import photoeditor.filter.AdjustGlFilter;
import photoeditor.filter.BaseGlFilter;

public final class PressTouchListener implements View.OnTouchListener {
    public final int kind;
    public final BaseCustomLayout panel;

    public PressTouchListener(BaseCustomLayout baseCustomLayout, int i) {
        this.kind = i;
        this.panel = baseCustomLayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                // Raw action 0 is ACTION_DOWN and 1 is ACTION_UP. getAction keeps the
                // pointer-index bits, so secondary-pointer events match neither value and are
                // ignored.
                int action = event.getAction();
                FilterPanel filterPanel = (FilterPanel) this.panel;
                if (action == 0) {
                    v.setPressed(true);
                    ScalableGLTextureView glTextureView = ((RulerBinding) filterPanel.getBinding()).glView;
                    // getValue supplies the filter shown while the press lasts; release puts back
                    // the panel's adjust filter.
                    BaseGlFilter originalFilter = (BaseGlFilter) filterPanel.originalFilter.getValue();
                    ScalableGLTextureView.setFilter(glTextureView, originalFilter);
                } else if (action == 1) {
                    v.setPressed(false);
                    ScalableGLTextureView glTextureView2 = ((RulerBinding) filterPanel.getBinding()).glView;
                    AdjustGlFilter adjustFilter = filterPanel.getGlFilter();
                    ScalableGLTextureView.setFilter(glTextureView2, adjustFilter);
                }
                // Returning true consumes the down event, which is what lets this listener receive
                // the rest of the gesture.
                return true;
            }
            case 1: {
                int action = event.getAction();
                CropRotatePanel cropRotatePanel = (CropRotatePanel) this.panel;
                if (action == 0) {
                    v.setPressed(true);
                    ((CompareState) cropRotatePanel.getBinding()).compareView.setCompareMode(true);
                } else if (action == 1 || action == 3) {
                    v.setPressed(false);
                    ((CompareState) cropRotatePanel.getBinding()).compareView.setCompareMode(false);
                }
                return true;
            }
            // Intensity is set to 0.0 while the press lasts; release restores the intensity saved
            // in lastFilterData.
            case 2: {
                int action = event.getAction();
                FilterPanel2 filterPanel2 = (FilterPanel2) this.panel;
                if (action == 0) {
                    v.setPressed(true);
                    ScalableGLTextureView glTextureView3 = ((FilterBinding) filterPanel2.getBinding()).glView;
                    ScalableGLTextureView.setIntensity(glTextureView3, 0.0f);
                } else if (action == 1) {
                    v.setPressed(false);
                    PhotoFilterData lastFilterData = filterPanel2.lastFilterData;
                    // If lastFilterData is null, release leaves the intensity at 0.
                    if (lastFilterData != null) {
                        ScalableGLTextureView glTextureView4 = ((FilterBinding) filterPanel2.getBinding()).glView;
                        float f = lastFilterData.getIntensity();
                        ScalableGLTextureView.setIntensity(glTextureView4, f);
                    }
                }
                return true;
            }
            // Every kind other than 0, 1 and 2 lands here, again expecting a FilterPanel.
            default: {
                int action = event.getAction();
                FilterPanel previewPanel = (FilterPanel) this.panel;
                if (action == 0) {
                    v.setPressed(true);
                    ScalableGLTextureView glTextureView5 = ((RulerBinding) previewPanel.getBinding()).glView;
                    BaseGlFilter scrollerFilter = (BaseGlFilter) previewPanel.scrollerLazy.getValue();
                    ScalableGLTextureView.setFilter(glTextureView5, scrollerFilter);
                } else if (action == 1) {
                    v.setPressed(false);
                    ScalableGLTextureView glTextureView6 = ((RulerBinding) previewPanel.getBinding()).glView;
                    // Release sets the panel's source filter, not the one shown before the press.
                    ScalableGLTextureView.setFilter(glTextureView6, previewPanel.getSource());
                }
                return true;
            }
        }
    }
}
