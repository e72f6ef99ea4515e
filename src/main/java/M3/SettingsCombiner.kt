package M3

import app.settings.GallerySettings

/**
 * combine step of SortOrderViewModel.items: the trigger only makes the combination emit, so the
 * user settings pass through unchanged.
 */
class SettingsCombiner : suspend (GallerySettings, Unit) -> GallerySettings {
    override suspend fun invoke(settings: GallerySettings, trigger: Unit): GallerySettings = settings
}
