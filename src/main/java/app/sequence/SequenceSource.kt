package app.sequence

import app.function.StepFunction
import app.util2.InputRangesIterator

/**
 * Sequence whose iteration depends on the constructor that created it.
 */
class SequenceSource<T : Any> : Sequence<T> {
  // Selects the iterator returned by iterator()
  val kind: Int

  // Initial source: another sequence, an initializer or an input
  val source: Any

  // Reference to a step function or nextFunction
  val step: Function<*>

  // 4 constructors for different lambda patterns
  @Suppress("UNCHECKED_CAST")
  constructor(
    initializer: SequenceSource<*>,
    next: StepFunction,
  ) {
    // kind is fixed by the constructor, so iterator() always knows which types source and step
    // hold before its unchecked casts.
    kind = SEP
    source = initializer
    step = next
  }

  constructor(
    getInitialValue: () -> T?,
    getNextValue: (T) -> T?,
  ) {
    // GeneratorIterator calls source once for the first value, then step on each previous value; a
    // null from either ends the sequence.
    kind = BAI
    source = getInitialValue
    step = getNextValue
  }

  constructor(
    sequence: Sequence<T>,
    transform: (T) -> T,
  ) {
    kind = ODF
    source = sequence
    step = transform
  }

  constructor(
    input: CharSequence,
    pattern: (CharSequence, Int) -> Any?,
  ) {
    kind = FILE_PICKER
    source = input
    step = pattern
  }

  /** Iterates all items using the stored behavior mode. */
  @Suppress("UNCHECKED_CAST")
  override fun iterator(): Iterator<T> =
    when (kind) {
      // Anything not matched above goes to the input iterator, which only the fourth constructor
      // selects.
      SEP -> NestedSequenceIterator(this)
      BAI -> GeneratorIterator(this)
      ODF -> SequenceBase(this)
      else -> InputRangesIterator(this)
    }

  private companion object {
    const val SEP = 0
    const val BAI = 1
    const val ODF = 2
    const val FILE_PICKER = 3
  }
}
