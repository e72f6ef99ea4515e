/*
 * Carries a failure as an AlbumEvent: the Throwable plus an integer extra.
 */
package app.model2

data class ErrorResult2(
    @JvmField val error: Throwable,
    @JvmField val extra: Int,
) : AlbumEvent() {

    override fun toString(): String = "Error(error=$error, extra=$extra)"

}
