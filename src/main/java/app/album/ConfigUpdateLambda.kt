/*
 * Writes SetMessageFlag with the given flag into the locker gallery config store when invoked.
 */
package app.album

import app.media3.SetMessageFlag

class ConfigUpdateLambda(private val viewModel: ConfigViewModel,
                         private val isEnabled: Boolean) {
    suspend operator fun invoke() {
        viewModel.configRepository.lockerGalleryConfig.
                updateData(SetMessageFlag(isEnabled))
    }
}
