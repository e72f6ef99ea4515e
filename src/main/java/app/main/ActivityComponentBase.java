/*
 * Declares the activity-scoped component type as an abstract class with no body. It joins a list
 * of app interfaces with Hilt's ActivityComponent and the entry points Hilt uses to reach the view
 * model factory and the fragment and view component builders. ActivityComponentImpl extends it and
 * supplies the methods those interfaces require, so an activity can cast its component to any of
 * them.
 */
package app.main;

import app.album.coroutines.ActivityEntryPoint;
import app.edit.actions.EditPhotoEntryPoint;
import app.edit.actions.MaterialManagementEntryPoint;
import app.edit.actions.VideoCropEntryPoint;
import app.editor.callbacks.EditorHost;
import app.extras.ExtraActivityEntryPoint;
import app.gif.MakeGifEntryPoint;
import app.locker.ui.BoolPrefContinuation2;
import app.locker.ui.LockerGalleryEntryPoint;
import app.locker.ui.SecuritySettingsEntryPoint;
import app.locker.ui.SetLockerEntryPoint;
import app.locker.ui.SetSecurityQuestionEntryPoint;
import app.media.collect.MediaListEntryPoint;
import app.media.collect.MediaPickEntryPoint;
import app.media.collect.MediaSelectionEntryPoint;
import app.media.collect.SelectMediasEntryPoint;
import app.photoeditor.main.ColorPickerDialog;
import app.preview2.PreviewEntryPoint;
import app.slideshow.support.SlideshowActivityEntryPoint;
import app.tools.ToolActivityEntryPoint;
import app.ui.settings.SettingsEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Adding an interface here for a new activity means any abstract method it declares must also be
 * implemented in ActivityComponentImpl, or that class will not compile.
 */
public abstract class ActivityComponentBase implements ActivityEntryPoint, EditPhotoEntryPoint, MaterialManagementEntryPoint, VideoCropEntryPoint, EditorHost, MakeGifEntryPoint, MediaListEntryPoint, MediaPickEntryPoint, MediaSelectionEntryPoint, SelectMediasEntryPoint, LockerGalleryEntryPoint, SecuritySettingsEntryPoint, SetLockerEntryPoint, SetSecurityQuestionEntryPoint, BoolPrefContinuation2, ColorPickerDialog, ToolActivityEntryPoint, PreviewEntryPoint, SettingsEntryPoint, SlideshowActivityEntryPoint, ExtraActivityEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
