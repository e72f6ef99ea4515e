package Z3

import app.media2.SortOrderViewModel
import app.media3.FlowCollectSwitch
import app.model2.MediaItem2
import app.settings.GallerySettings
import kotlinx.coroutines.flow.Flow

/**
 * flatMapLatest step of SortOrderViewModel.items (kind 2, the photos grid): stores the settings'
 * sort type in sortOrder, then maps the repository's media files into date-grouped rows sorted that
 * way (FlowCollectSwitch mode 0, MediaTimelineMapper).
 */
class ItemsTransform(
    private val owner: SortOrderViewModel,
    private val kind: Int,
) : suspend (GallerySettings) -> Flow<List<MediaItem2>> {
    override suspend fun invoke(settings: GallerySettings): Flow<List<MediaItem2>> {
        val sortType = settings.sortType
        owner.sortOrder.value = sortType
        @Suppress("UNCHECKED_CAST")
        return FlowCollectSwitch(owner.repository.mediaFilesFlow, sortType, 0) as Flow<List<MediaItem2>>
    }
}
