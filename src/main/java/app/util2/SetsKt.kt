package app.util2

import java.util.LinkedHashSet

// Returns a new insertion-ordered set holding the elements of both sets.
fun <T> union(set: Set<T>, elements: Set<T>): LinkedHashSet<T> {
    // Elements of set come first, and duplicates keep their first position.
    val result = LinkedHashSet<T>(capacityFor(set.size + elements.size))
    result.addAll(set)
    addAllTo(elements, result)
    return result
}
