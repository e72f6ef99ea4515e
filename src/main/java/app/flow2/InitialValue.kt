package app.flow2

import kotlinx.coroutines.flow.SharingStarted

/**
 * The view models' sharing start for their read sides (`stateIn(scope, InitialValue(), initial)`):
 * sharing starts at once and never stops, so the read side holds the initial value until the
 * source emits and then follows it for the view model's life.
 */
class InitialValue : SharingStarted by SharingStarted.Eagerly
