/*
 * Holds one private file record: stored and real names, bucket id with stored and shown bucket
 * names, size, type, dates, duration, orientation, relative path, a trash flag, and creation and
 * update times.
 */
package app.model2

data class PrivateDbFile(

    val fileName: String,

    val realName: String,

    val bucketId: Long,

    val bucketName: String,
    val showBucketName: String,

    val width: Int,
    val height: Int,
    val size: Long,
    val mimeType: String,
    val dateAdded: Long,
    val dateTaken: Long,
    val duration: Long,
    val isVideo: Boolean,

    val orientation: Int,

    val relativePath: String,

    val isTrash: Boolean,

    val createTime: Long,
    val updateTime: Long
)
