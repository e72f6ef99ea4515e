package topics

import adtopics.TopicsRequest
import adtopics.TopicsService
import adtopics.TopicsServiceImpl
import adtopics.TopicsServiceProvider
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log
import coroutinemain.MainDispatcherHolder
import coroutinesupport.scopeOf
import coroutinesupport.startAsync
import futureadapters.toResultFuture
import sdkinfo.AdServicesExtensions
import sdkinfo.PlatformExtensions

class TopicsClient(@JvmField val topicsService: TopicsService) {

  /**
   * Queries the topics for [request] on the main dispatcher.
   *
   * @param request the request used for querying topics
   * @return a future holding the result of the query
   */
  fun fetchTopics(request: TopicsRequest) =
    scopeOf(MainDispatcherHolder.dispatcher)
      .startAsync { topicsService.loadTopics(request) }
      .toResultFuture()

  companion object {
    /**
     * Creates a [TopicsClient] from the given context
     *
     * @param context the current [Context]
     * @return a [TopicsClient] object or null if this API is not available.
     */
    @JvmStatic
    fun from(context: Context): TopicsClient? {
      // Branches run from the highest required extension level down, and the first match wins.
      // Below SDK 33 the extension level reads as 0, so only the SDK 31/32 branches can match
      // there.
      val topicsService: TopicsService? =
        if (Build.VERSION.SDK_INT >= 33 && PlatformExtensions.version() >= 11) {
          // Use the Android 13 Extensions 11 API.
          val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
          TopicsServiceImpl(manager, 2)
        } else if (
          (if (Build.VERSION.SDK_INT >= 33) PlatformExtensions.version() else 0) >= 5
        ) {
          // Fallback to Android 13 Extensions 5 API.
          val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
          TopicsServiceImpl(manager, 4)
        } else if (
          (if (Build.VERSION.SDK_INT >= 33) PlatformExtensions.version() else 0) == 4
        ) {
          // Fallback to Android 13 Extensions 4 API.
          val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
          TopicsServiceImpl(manager, 3)
        } else if (
          (if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32))
            AdServicesExtensions.version()
          else 0) >= 11
        ) {
          // Fallback to Android S Extensions 11 API.
          try {
            TopicsServiceProvider(context, 0).invoke(context) as TopicsService?
          } catch (e: NoClassDefFoundError) {
            Log.d(
              "TopicsManager",
              "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                (if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32))
                  AdServicesExtensions.version()
                else 0)
            )
            null
          }
        } else if (
          (if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32))
            AdServicesExtensions.version()
          else 0) >= 9
        ) {
          // Fallback to Android S Extensions 9 API.
          try {
            TopicsServiceProvider(context, 1).invoke(context) as TopicsService?
          } catch (e: NoClassDefFoundError) {
            Log.d(
              "TopicsManager",
              "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                (if ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32))
                  AdServicesExtensions.version()
                else 0)
            )
            null
          }
        } else null
      // Null whenever no branch matched or the service could not be loaded.
      return topicsService?.let { TopicsClient(it) }
    }
  }
}
