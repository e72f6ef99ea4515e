/*
 * Declares the fragment-scoped component type as an empty abstract class that combines the app's
 * fragment interfaces with Hilt's FragmentComponent and its view model factory and
 * view-with-fragment builder entry points.
 */
package app.main;

import app.album.coroutines.FragmentEntryPoint;
import app.album3.DetailFragmentEntryPoint;
import app.album3.AlbumGroupSheetEntryPoint;
import app.album3.GroupsFragmentEntryPoint;
import app.dialog.DialogHostEntryPoint;
import app.dialog.TapTargetView;
import app.editing.EditFragmentEntryPoint;
import app.editing.EditPageEntryPoint;
import app.editing.EditSheetEntryPoint;
import app.mediadetails.HostFragmentEntryPoint;
import app.mediadetails.SheetEntryPoint;
import app.pages.PageFragmentEntryPoint;
import app.picker.PickerFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * app.gallery.delete.FragmentEntryPoint is written out in full because the imported
 * FragmentEntryPoint from another package already takes the short name.
 */
public abstract class FragmentComponentBase implements TapTargetView, DialogHostEntryPoint, FragmentEntryPoint, DetailFragmentEntryPoint, AlbumGroupSheetEntryPoint, GroupsFragmentEntryPoint, EditFragmentEntryPoint, EditSheetEntryPoint, EditPageEntryPoint, app.gallery.delete.FragmentEntryPoint, PickerFragmentEntryPoint, PageFragmentEntryPoint, HostFragmentEntryPoint, SheetEntryPoint, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
