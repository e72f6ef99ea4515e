package app.model2

/**
 * What an album, media or editor operation reports on its state flow: LoadingState while it runs,
 * then SuccessResult2 or ErrorResult2; AlbumStateEvent and EmptyEvent are the idle states.
 */
abstract class AlbumEvent

/** The operation has started and has no result yet. */
class LoadingState : AlbumEvent() {
    override fun toString(): String = "Loading"
}

/** Idle: nothing is running and nothing is to be shown. */
class AlbumStateEvent : AlbumEvent() {
    override fun toString(): String = "Idle"
}

/** An operation finished with nothing to hand on. */
class EmptyEvent : AlbumEvent() {
    override fun toString(): String = "Empty"
}

typealias SuccessResult = SuccessResult2<*>
typealias OperationSuccess<T> = SuccessResult2<T>
typealias OperationError = ErrorResult2
