/*
 * Empty Hilt-injected view model with no state or behavior of its own.
 */
package app.viewmodel;

import android.annotation.SuppressLint;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

@SuppressLint({"StaticFieldLeak"})
@HiltViewModel
public final class SharedViewModel extends ViewModel {
}
