/*
 * Holds MIME type strings for GIF images and MP4 videos.
 */
package app.mime

object MimeType {
    const val IMAGE_GIF = "image/gif"
    const val VIDEO_MP4 = "video/mp4"
}
