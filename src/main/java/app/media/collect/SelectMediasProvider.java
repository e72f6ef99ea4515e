/*
 * Supplies either view-model creation extras or the gallery adapter for the select medias screen,
 * chosen by the id given at construction. Id 0 yields extras carrying a Hilt creation callback,
 * and any other id builds a new adapter on each call.
 */
package app.media.collect;

import androidx.activity.ComponentActivity;

import com.brivinor.photoeditor.ui.list.SelectMediasActivity;

import app.crop.BitmapPaintFactory;
import app.editor.LambdaDispatcher;
import app.editor.render.MediaQueryLambda;
import app.editor.render.PlaceholderFunction;
import app.editor.save.CallbackDispatcher;
import app.gallery.GalleryAdapter;

import dagger.hilt.android.lifecycle.HiltViewModelExtensions;

import kotlin.jvm.functions.Function0;

public final class SelectMediasProvider implements Function0 {
    public final int id;
    public final SelectMediasActivity selectMediasActivity;

    public SelectMediasProvider(final SelectMediasActivity selectMediasActivity, final int id) {
        this.id = id;
        this.selectMediasActivity = selectMediasActivity;
    }

    @Override
    public final Object invoke() {
        if (this.id == 0) {
            int flag = SelectMediasActivity.SELECT_MEDIAS_FLAG;
            final ComponentActivity activity = this.selectMediasActivity;
            // Hilt calls the LambdaDispatcher with the view model's assisted factory when it
            // creates the view model.
            return HiltViewModelExtensions.withCreationCallback(activity.getDefaultViewModelCreationExtras(),
                    (kotlin.jvm.functions.Function1) new LambdaDispatcher(activity, 14));
        }
        int flag = SelectMediasActivity.SELECT_MEDIAS_FLAG;
        final SelectMediasActivity selectMediasActivity;
        // Bound to the activity's setOnCheckedItemChanged with descriptor (I)V, a method taking
        // one int and returning void.
        final kotlin.jvm.functions.Function1 checkedItemChanged = new CallbackDispatcher(1, selectMediasActivity = this.selectMediasActivity,
                SelectMediasActivity.class, "setOnCheckedItemChanged", "setOnCheckedItemChanged(I)V", 0, 13);
        // A fresh adapter is returned on every call; nothing here keeps it.
        return new GalleryAdapter(selectMediasActivity, new BitmapPaintFactory(19), new MediaQueryLambda(4), checkedItemChanged,
                new PlaceholderFunction(1));
    }
}
