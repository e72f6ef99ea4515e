/*
 * Applies a value from an attribute panel control to the editor view's layers, with the target
 * chosen by two fields fixed at construction. When kind is 0, the arguments are an Integer value
 * and an Integer action, and index picks the text color, the color list, the image or text
 * outline, the image or text shadow, the text background, or the background border. Any other kind
 * takes a Float alpha and a Boolean commit flag, and index picks text, background or image
 * opacity. Every branch except the color list one first checks the layer type and returns Unit
 * unchanged if it does not match.
 */
package app.editor3;

import android.view.View;

import app.editor.listener.EditorListener;
import app.editor.render.BackgroundLayerView;
import app.editor.render.ImageLayerView;
import app.editor.render.LayerView;
import app.editor.render.TextLayerView;
import app.parcel.BackgroundBorderInfo;
import app.parcel.EditorAttribute;
import app.parcel.EditorBackgroundAttribute;
import app.parcel.EditorImageAttribute;
import app.parcel.EditorTextAttribute;
import app.parcel.OutlineInfo;
import app.parcel.ShadowInfo;
import app.parcel.TextBackgroundInfo;

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity;
import com.brivinor.photoeditor.view.editor.ImageEditorView;

/**
 * Implements the raw two-argument function interface, so argument types are only checked by the
 * casts inside invoke; a wrong type throws ClassCastException there.
 */
public final class EditorValueCallback implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        // kind decides how first and second are read; any kind other than 0 goes to the opacity
        // branch.
        switch (this.kind) {
            case 0:
                // Unboxing happens before any editor state is touched, so a null or non-Integer
                // argument throws with nothing changed.
                int value = ((Integer) first).intValue();
                // Action 3 commits the change and notifies the editor listener
                int action = ((Integer) second).intValue();
                // An index outside 0 to 7 matches no case, and the call just returns Unit.
                switch (this.index) {
                    case 0: {
                        AttributePanelController controller = this.owner;
                        boolean commit;
                        if (action == 3) {
                            commit = true;
                        } else {
                            commit = false;
                        }

                        // The color is set on the layer for every action value; only the commit
                        // and the layer list refresh wait for the committing action.
                        ImageEditorView editorView = controller.binding.editorView;
                        LayerView layerView = editorView.getCurrentLayerView();
                        Object candidate = null;
                        // Any current layer that is not a text layer leaves candidate null, so the
                        // cast below is on null and cannot fail.
                        if (layerView instanceof TextLayerView) {
                            candidate = layerView;
                        }

                        TextLayerView textLayerView = (TextLayerView) candidate;
                        if (textLayerView != null) {
                            textLayerView.setTextColor(value);
                            if (commit) {
                                editorView.commitChange();
                                // With no listener set, the change is still committed but the
                                // layer list is not refreshed.
                                EditorListener listener = editorView.getEditorListener();
                                if (listener != null) {
                                    // The listener is cast to ImageEditorActivity on the next
                                    // line, so any other EditorListener implementation would throw
                                    // ClassCastException at that point.
                                    EditorTextAttribute textAttribute = textLayerView.getTextAttribute();
                                    ((ImageEditorActivity) listener).updateLayerList(2, textAttribute);
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        AttributePanelController controller = this.owner;
                        boolean commit;
                        if (action == 3) {
                            commit = true;
                        } else {
                            commit = false;
                        }

                        ImageEditorView editorView = controller.binding.editorView;
                        // The single value goes into a one-element array because applyColors takes
                        // an array. This case has no layer type check and leaves all commit
                        // handling to applyColors.
                        int[] colors = new int[1];
                        colors[0] = value;
                        editorView.applyColors(commit, colors);
                        break;
                    }
                    case 2: {
                        AttributePanelController controller = this.owner;
                        // Only an image layer is handled here; for any other attribute type, or
                        // none, imageAttribute stays null and the case exits.
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorImageAttribute imageAttribute = null;
                        if (attribute instanceof EditorImageAttribute) {
                            imageAttribute = (EditorImageAttribute) attribute;
                        }

                        if (imageAttribute == null) {
                            break;
                        }

                        // The outline is changed only if one already exists; a null outline is not
                        // created here, so the control has no effect until an outline is on.
                        if (imageAttribute.getOutline() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            // copy keeps the current outline width and blur radius and puts value
                            // in its middle argument. getOutline is called again for each
                            // argument, so it must keep returning the same object.
                            OutlineInfo outline = imageAttribute.getOutline().copy(imageAttribute.getOutline().getOutlineWidth(), value, imageAttribute.getOutline().getBlurRadius());
                            // commit is passed through, so updateImageOutline decides whether this
                            // step is recorded.
                            controller.binding.editorView.updateImageOutline(outline, commit);
                        }
                        break;
                    }
                    case 3: {
                        AttributePanelController controller = this.owner;
                        // Same steps as case 2, but for a text layer's outline, applied through
                        // updateTextOutline.
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorTextAttribute textAttribute = null;
                        if (attribute instanceof EditorTextAttribute) {
                            textAttribute = (EditorTextAttribute) attribute;
                        }

                        if (textAttribute == null) {
                            break;
                        }

                        if (textAttribute.getOutline() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            OutlineInfo outline = textAttribute.getOutline().copy(textAttribute.getOutline().getOutlineWidth(), value, textAttribute.getOutline().getBlurRadius());
                            controller.binding.editorView.updateTextOutline(outline, commit);
                        }
                        break;
                    }
                    case 4: {
                        AttributePanelController controller = this.owner;
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorImageAttribute imageAttribute = null;
                        if (attribute instanceof EditorImageAttribute) {
                            imageAttribute = (EditorImageAttribute) attribute;
                        }

                        if (imageAttribute == null) {
                            break;
                        }

                        // The shadow is changed only if the image layer already has one.
                        if (imageAttribute.getShadow() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            // Both offsets, the blur radius and the opacity are carried over;
                            // value replaces the third argument of copy.
                            ShadowInfo shadow = imageAttribute.getShadow().copy(imageAttribute.getShadow().getHorizontalOffset(), imageAttribute.getShadow().getVerticalOffset(), value, imageAttribute.getShadow().getBlurRadius(), imageAttribute.getShadow().getShadowOpacity());
                            controller.binding.editorView.updateImageShadow(shadow, commit);
                        }
                        break;
                    }
                    case 5: {
                        AttributePanelController controller = this.owner;
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorTextAttribute textAttribute = null;
                        if (attribute instanceof EditorTextAttribute) {
                            textAttribute = (EditorTextAttribute) attribute;
                        }

                        if (textAttribute == null) {
                            break;
                        }

                        // Mirrors case 4 for text layers: only an existing shadow is changed, with
                        // the same four fields kept and value in the third argument.
                        if (textAttribute.getShadow() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            ShadowInfo shadow = textAttribute.getShadow().copy(textAttribute.getShadow().getHorizontalOffset(), textAttribute.getShadow().getVerticalOffset(), value, textAttribute.getShadow().getBlurRadius(), textAttribute.getShadow().getShadowOpacity());
                            controller.binding.editorView.updateTextShadow(shadow, commit);
                        }
                        break;
                    }
                    case 6: {
                        AttributePanelController controller = this.owner;
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorTextAttribute textAttribute = null;
                        if (attribute instanceof EditorTextAttribute) {
                            textAttribute = (EditorTextAttribute) attribute;
                        }

                        if (textAttribute == null) {
                            break;
                        }

                        // Only an existing text background is changed; nothing is created when it
                        // is null.
                        if (textAttribute.getBackground() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            // copy takes value as its first argument and keeps the current
                            // background radius.
                            TextBackgroundInfo background = textAttribute.getBackground().copy(value, textAttribute.getBackground().getBackgroundRadius());
                            controller.binding.editorView.updateTextBackground(background, commit);
                        }
                        break;
                    }
                    case 7: {
                        AttributePanelController controller = this.owner;
                        EditorAttribute attribute = controller.binding.editorView.getCurrentLayerAttribute();
                        EditorBackgroundAttribute backgroundAttribute = null;
                        if (attribute instanceof EditorBackgroundAttribute) {
                            backgroundAttribute = (EditorBackgroundAttribute) attribute;
                        }

                        if (backgroundAttribute == null) {
                            break;
                        }

                        // Applies only to a background layer that already has a border.
                        if (backgroundAttribute.getBorder() != null) {
                            boolean commit;
                            if (action == 3) {
                                commit = true;
                            } else {
                                commit = false;
                            }

                            // The border width is kept and value goes into the second argument of
                            // copy.
                            BackgroundBorderInfo border = backgroundAttribute.getBorder().copy(backgroundAttribute.getBorder().getBorderWidth(), value);
                            controller.binding.editorView.updateBackgroundBorder(border, commit);
                        }
                    }
                }

                return kotlin.Unit.INSTANCE;
            default:
                // In this branch, first must be a Float and second a Boolean, unlike the Integer
                // pair of kind 0; the commit flag arrives ready-made instead of being derived from
                // an action code.
                float alpha = ((Float) first).floatValue();
                boolean commit = ((Boolean) second).booleanValue();
                // Index values other than 0, 1 and 2 do nothing.
                switch (this.index) {
                    case 0: {
                        AttributePanelController controller = this.owner;
                        ImageEditorView editorView = controller.binding.editorView;
                        LayerView layerView = editorView.getCurrentLayerView();
                        Object candidate = null;
                        if (layerView instanceof TextLayerView) {
                            candidate = layerView;
                        }

                        TextLayerView textLayerView = (TextLayerView) candidate;
                        if (textLayerView != null) {
                            // The alpha is applied to the layer at once; the commit flag only
                            // controls whether the change is recorded and the layer list
                            // refreshed.
                            textLayerView.setTextAlpha(alpha);
                            if (commit) {
                                editorView.commitChange();
                                EditorListener listener = editorView.getEditorListener();
                                if (listener != null) {
                                    EditorTextAttribute textAttribute = textLayerView.getTextAttribute();
                                    ((ImageEditorActivity) listener).updateLayerList(2, textAttribute);
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        AttributePanelController controller = this.owner;
                        ImageEditorView editorView = controller.binding.editorView;
                        // The background layer is looked up as the editor view's first child, not
                        // as the current layer, so it is found whatever layer is selected. If
                        // child 0 is not a BackgroundLayerView, or the view has no children and
                        // getChildAt returns null, nothing happens.
                        View firstChild = editorView.getChildAt(0);
                        Object candidate = null;
                        if (firstChild instanceof BackgroundLayerView) {
                            candidate = firstChild;
                        }

                        BackgroundLayerView backgroundLayerView = (BackgroundLayerView) candidate;
                        if (backgroundLayerView != null) {
                            EditorBackgroundAttribute backgroundAttribute = backgroundLayerView.getBackgroundAttribute();
                            // The attribute is replaced by a copy with only the opacity changed; a
                            // null attribute stays null.
                            backgroundLayerView.setBackgroundAttribute(backgroundAttribute == null ? null : backgroundAttribute.copy(backgroundAttribute.getId(), backgroundAttribute.getLayerType(), backgroundAttribute.isLocked(), backgroundAttribute.getBgCachePath(), backgroundAttribute.getBgColor(), alpha, backgroundAttribute.getBorder(), backgroundAttribute.getFlipInfo()));
                            // applyBackgroundColor and invalidate come after the attribute swap,
                            // so the redraw uses the new alpha.
                            backgroundLayerView.applyBackgroundColor();
                            backgroundLayerView.invalidate();
                            if (commit) {
                                editorView.commitChange();
                                EditorListener listener = editorView.getEditorListener();
                                if (listener != null) {
                                    EditorBackgroundAttribute updatedAttribute = backgroundLayerView.getBackgroundAttribute();
                                    ((ImageEditorActivity) listener).updateLayerList(2, updatedAttribute);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        AttributePanelController controller = this.owner;
                        ImageEditorView editorView = controller.binding.editorView;
                        LayerView layerView = editorView.getCurrentLayerView();
                        Object candidate = null;
                        if (layerView instanceof ImageLayerView) {
                            candidate = layerView;
                        }

                        ImageLayerView imageLayerView = (ImageLayerView) candidate;
                        if (imageLayerView != null) {
                            EditorImageAttribute imageAttribute = imageLayerView.getImageAttribute();
                            // The image attribute is rebuilt with the new alpha and every other
                            // field carried over; a null attribute is stored as null.
                            imageLayerView.setImageAttribute(imageAttribute == null ? null : imageAttribute.copy(imageAttribute.getId(), imageAttribute.getLayerType(), imageAttribute.isLocked(), imageAttribute.getImageCachePath(), alpha, imageAttribute.getOutline(), imageAttribute.getShadow(), imageAttribute.getFlipInfo(), imageAttribute.isCropped(), imageAttribute.getAdjustImageInfo(), imageAttribute.getFilterInfo()));
                            // Paint alpha is an int on a 0 to 255 scale, so alpha is multiplied by
                            // 255 and truncated: 0.5 gives 127.5, stored as 127. The paint is
                            // updated even when the attribute was null.
                            imageLayerView.getImagePaint().setAlpha((int) (alpha * 255));
                            imageLayerView.invalidate();
                            if (commit) {
                                editorView.commitChange();
                                EditorListener listener = editorView.getEditorListener();
                                if (listener != null) {
                                    // Unlike the other branches, this one gives the listener the
                                    // result of snapshotState rather than the attribute getter.
                                    EditorAttribute snapshot = imageLayerView.snapshotState();
                                    ((ImageEditorActivity) listener).updateLayerList(2, snapshot);
                                }
                            }
                        }
                    }
                }

                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Selects the target within the group chosen by kind.
     */
    public final int index;
    /**
     * Supplies the binding through which every branch reaches the editor view.
     */
    public final AttributePanelController owner;
    /**
     * 0 selects the Integer value group; any other value selects the opacity group.
     */
    public final int kind;

    public EditorValueCallback(int index, AttributePanelController owner, int kind) {
        this.kind = kind;
        this.index = index;
        this.owner = owner;
    }
}
