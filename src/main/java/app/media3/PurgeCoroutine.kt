/*
 * Deletes every material row stored under the given key, then emits true.
 */
package app.media3

import kotlinx.coroutines.flow.FlowCollector

class PurgeCoroutine(private val repository: MediaRepository, private val key:String): suspend (FlowCollector<Boolean>) -> Unit {
	override suspend fun invoke(flow: FlowCollector<Boolean>) {
		repository.database.materialDao().deleteAll(key)
		flow.emit(true)
	}
}
