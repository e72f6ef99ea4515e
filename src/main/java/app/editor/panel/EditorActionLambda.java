/*
 * A single Function0 whose action is chosen by an integer kind, and every kind acts on the same
 * WatermarkSettingFragment. Kind 0 builds a WatermarkAdapter and passes new instances of this
 * class with kinds 1 and 2 as two of its callbacks, so those adapter actions route back here. Kind
 * 1 opens MaterialManagementActivity through the fragment's secondResultLauncher. Every other kind
 * opens a TextInputDialog seeded with the current watermark text.
 */
package app.editor.panel;

import android.content.Intent;
import android.os.Bundle;

import app.binding.BitmapLayerState;
import app.editor.WatermarkEditor;
import app.editor.adapter.WatermarkAdapter;
import callback.EditorCallback;
import kotlin.jvm.functions.Function0;
import app.overlay.WatermarkInfo;
import app.slideshow.ui.ActionDispatcher;
import trash.TrashActivityReferenceHandler;
import kotlin.Unit;
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity;
import sheets.TextInputDialog;

public final class EditorActionLambda implements Function0 {
    public final int kind;
    public final WatermarkSettingFragment owner;

    public EditorActionLambda(WatermarkSettingFragment editorHost, int i) {
        this.kind = i;
        this.owner = editorHost;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 falls to the default branch, so kind 2 and any unexpected
        // value both open the text dialog.
        switch (this.kind) {
            case 0:
                final WatermarkSettingFragment editorHost = this.owner;
                return new WatermarkAdapter(new ActionDispatcher(editorHost, 8), new EditorActionLambda(editorHost, 1), new EditorActionLambda(editorHost, 2), new TrashActivityReferenceHandler(1, editorHost));
            case 1:
                WatermarkSettingFragment editorHost2 = this.owner;
                // Only starts the activity; its result goes to whatever callback the fragment
                // registered for secondResultLauncher, and this call returns Unit at once.
                editorHost2.secondResultLauncher.launch(new Intent(editorHost2.getContext(), MaterialManagementActivity.class));
                return Unit.INSTANCE;
            default:
                EditorCallback editorCallback = this.owner.layerBinder;
                // With no layer binder, nothing is shown, but Unit is still returned.
                if (editorCallback != null) {
                    WatermarkEditor watermarkEditor = (WatermarkEditor) editorCallback;
                    WatermarkInfo watermarkInfo = ((BitmapLayerState) watermarkEditor.getLayerState()).layerStore.getWatermarkInfo();
                    // When no watermark info exists, the bundle holds a null "text" entry instead
                    // of skipping the dialog.
                    String str = watermarkInfo != null ? watermarkInfo.getWatermarkText() : null;
                    TextInputDialog textInputDialog = new TextInputDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("text", str);
                    textInputDialog.setArguments(bundle);
                    textInputDialog.show(watermarkEditor.activity.getSupportFragmentManager(), "TextInputBottomSheet");
                }
                return Unit.INSTANCE;
        }
    }
}
