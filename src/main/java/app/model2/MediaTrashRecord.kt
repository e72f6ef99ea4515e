package app.model2

/**
 * 媒体文件回收站信息数据类
 * Media file trash information data class
 * 用于存储媒体文件的回收站相关信息
 * Used to store trash-related information for media files
 */
data class MediaTrashRecord(
    /**
     * 文件名
     * File name
     */
    val fileName: String,

    /**
     * 真实文件名
     * Real file name
     */
    val realName: String,

    /**
     * 桶ID
     * Bucket ID
     */
    val bucketId: Long,

    /**
     * 桶名称
     * Bucket name
     */
    val bucketName: String,

    /**
     * 文件宽度
     * File width
     */
    val width: Int,

    /**
     * 文件高度
     * File height
     */
    val height: Int,

    /**
     * 文件大小
     * File size
     */
    val size: Long,

    /**
     * MIME 类型
     * MIME type
     */
    val mimeType: String,

    /**
     * 添加时间
     * Date added
     */
    val dateAdded: Long,

    /**
     * 拍摄日期
     * Date taken
     */
    val dateTaken: Long,

    /**
     * 时长
     * Duration
     */
    val duration: Long,

    /**
     * 是否为视频
     * Whether it's a video
     */
    val isVideo: Boolean,

    /**
     * 方向
     * Orientation
     */
    val orientation: Int,

    /**
     * 相对路径
     * Relative path
     */
    val relativePath: String,

    /**
     * 过期时间
     * Expiration time
     */
    val dateExpires: Long
)
