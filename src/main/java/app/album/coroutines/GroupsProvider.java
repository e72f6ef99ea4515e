/*
 * Builds, by kind, the objects AlbumGroupsActivity creates on demand: the reorder swipe callback,
 * the ItemTouchHelper that uses it, the album adapter, the surface gradient and color, the bottom
 * menu adapter and the view model creation extras. Kind 1 instead clears the activity's group
 * listener and returns Unit. Several kinds read other activity members, such as the group adapter
 * or reorderCallback, so the order in which values are first used can pull in those members first.
 */
package app.album.coroutines;

import app.editor.render.MediaQueryLambda;
import app.editor.save.CallbackDispatcher;
import app.async.ColorHelper;
import app.async.ToolItemFactory;
import app.editor.ui.BottomMenuAdapter;
import app.gallery.album.ReorderSwipeCallback;
import album.ui.AlbumAdapter;

import com.google.android.material.R;
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import dagger.hilt.android.lifecycle.HiltViewModelExtensions;

// Supplies the activity's lazily created members; kind selects which one.
public final class GroupsProvider
        implements kotlin.jvm.functions.Function0 {
    /**
     * Chosen at construction; values 0 to 6 each select a case, any other value takes the default
     * branch.
     */
    public final int kind;
    public final AlbumGroupsActivity activity;

    public GroupsProvider(AlbumGroupsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AlbumGroupsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int unused = AlbumGroupsActivity.staticInit;
                // Binds the swipe callback to the activity's group adapter, so that adapter is
                // fetched here.
                return new ReorderSwipeCallback(activity, this.activity.getGroupAdapter());
            }
            case 1: {
                GroupsProvider provider = this;
                // Clears the activity's groupListener as a side effect; the return value is only
                // Unit.
                provider.activity.groupListener = null;
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int unused = AlbumGroupsActivity.staticInit;
                // Reads reorderCallback's current value and casts it to ReorderSwipeCallback, so
                // that value must be of that type.
                return new androidx.recyclerview.widget.ItemTouchHelper((ReorderSwipeCallback) this.activity.reorderCallback.getValue());
            }
            case 3: {
                int unused = AlbumGroupsActivity.staticInit;
                // Both dispatchers are bound to activity methods named by name and JVM signature:
                // one takes an int position and returns nothing, the other takes an int and
                // returns an int view type.
                CallbackDispatcher checkStateCallback = new CallbackDispatcher(1, activity, AlbumGroupsActivity.class, "onItemCheckStateChanged", "onItemCheckStateChanged(I)V", 0, 19);
                CallbackDispatcher viewTypeCallback = new CallbackDispatcher(1, activity, AlbumGroupsActivity.class, "detectItemViewType", "detectItemViewType(I)I", 0, 20);
                // The argument order follows AlbumAdapter's constructor; the last two suppliers
                // always return 1.
                return new AlbumAdapter(
                        new MediaQueryLambda(21),
                        (kotlin.jvm.functions.Function1) new AlbumGroupsAction(activity, 1),
                        (kotlin.jvm.functions.Function1) new AlbumGroupsAction(activity, 2),
                        (kotlin.jvm.functions.Function1) new AlbumGroupsAction(activity, 3), (kotlin.jvm.functions.Function1) checkStateCallback,
                        (kotlin.jvm.functions.Function1) new AlbumGroupsAction(activity, 4),
                        new AlbumGroupsMenuHandler(activity, 1),
                        (kotlin.jvm.functions.Function1) viewTypeCallback,
                        () -> 1,
                        () -> 1);
            }
            case 4: {
                int unused = AlbumGroupsActivity.staticInit;
                // A gradient built from the activity's theme.
                return ColorHelper.INSTANCE.createSurfaceGradient(activity);
            }
            case 5: {
                int unused = AlbumGroupsActivity.staticInit;
                // Resolves the Material colorSurface attribute against the activity's theme.
                return ColorHelper.INSTANCE.getThemeColor(R.attr.colorSurface, activity);
            }
            case 6: {
                int unused = AlbumGroupsActivity.staticInit;
                // The menu items come from ToolItemFactory, and taps go to an
                // AlbumGroupsMenuHandler of kind 0.
                return new BottomMenuAdapter(
                        activity, ToolItemFactory.INSTANCE.createMenuItems(activity),
                        new AlbumGroupsMenuHandler(activity, 0));
            }
            default: {
                int unused = AlbumGroupsActivity.staticInit;
                // Adds a creation callback to the activity's default view model creation extras,
                // so the Hilt view model factory can hand assisted arguments to the view model
                // through AlbumGroupsAction of kind 0.
                return HiltViewModelExtensions.withCreationCallback(this.activity.getDefaultViewModelCreationExtras(),
                        (kotlin.jvm.functions.Function1) new AlbumGroupsAction(activity, 0));
            }
        }
    }
}
