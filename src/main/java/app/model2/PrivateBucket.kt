/*
 * Summarises a private bucket: name, item count, type, sort order and untyped file entries, empty
 * by default.
 */
package app.model2

data class PrivateBucket(
    val bucketName: String,
    val itemCount: Int,  // 数量
    val bucketType: Int,
    val sortOrder: Int = 0,

    val fileEntries: List<*> = emptyList<Any>()

)
