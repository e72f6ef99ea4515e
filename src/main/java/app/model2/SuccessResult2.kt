package app.model2

data class SuccessResult2(
    val data: Any?,
    val extra: Int,
) : AlbumEvent() {

    /**
     * Prints as Success(...) instead of the default data-class form with the class name.
     */
    override fun toString(): String = "Success(data=$data, extra=$extra)"

}
