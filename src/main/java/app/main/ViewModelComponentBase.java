/*
 * Declares the view model component type, which Hilt's view model factory reads through
 * ViewModelFactoriesEntryPoint to get the provider map and the assisted factory map.
 */
package app.main;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
