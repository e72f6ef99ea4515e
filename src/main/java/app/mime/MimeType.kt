package app.mime

object MimeType {
    const val IMAGE_GIF = "image/gif"
}
