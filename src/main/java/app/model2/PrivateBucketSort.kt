/*
 * Records a bucket's sort order with its creation and update times.
 */
package app.model2

data class PrivateBucketSort(
    val bucketName: String,
    val sortOrder: Int,
    val createTime: Long,
    val updateTime: Long,
) {

    /**
     * Sets both times to current epoch seconds by dividing milliseconds by 1000, so 5999 ms
     * becomes 5.
     */
    constructor(
        bucketName: String,
        sortOrder: Int
    ) : this(
        bucketName,
        sortOrder,
        System.currentTimeMillis() / 1000,
        System.currentTimeMillis() / 1000
    )

}
