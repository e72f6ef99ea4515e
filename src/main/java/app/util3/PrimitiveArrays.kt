/*
 * Shared empty arrays plus binary searches over the first size elements of a sorted int or long
 * array. Each search returns a matching index, or the inverted insertion point.
 */
package app.util3

object PrimitiveArrays {
    val EMPTY_INTS: IntArray = intArrayOf()
    val EMPTY_LONGS: LongArray = longArrayOf()
    val EMPTY_OBJECTS: Array<out Any?> = emptyArray<Any>()

    fun binarySearchInts(array: IntArray, size: Int, key: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // ushr keeps the midpoint non-negative even when lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < key) lo = mid + 1
            else if (midVal > key) hi = mid - 1
            else return mid
        }
        // Searching 4 in [1,3,5] ends with lo 2 and returns -3, and size 0 returns -1.
        return lo.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, key: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < key) lo = mid + 1
            else if (midVal > key) hi = mid - 1
            else return mid
        }
        return lo.inv()
    }
}
