package app.holder

/**
 * Carries the object a listener works on; tag tells the callers' uses apart (11 is the picker
 * sheet of the drag selection).
 */
class TaggedHolder(val target: Any, val tag: Int)
