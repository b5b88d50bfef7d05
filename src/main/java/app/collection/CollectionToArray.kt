package app.collection

/**
 * Shared empty array, returned by [toArray] when the collection yields no elements.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

/**
 * Copies the elements of this collection into a new array.
 *
 * The array starts at the collection's reported size. It grows by about half
 * when the iterator yields more elements, and it is trimmed when the iterator
 * yields fewer.
 */
fun Collection<*>.toArray(): Array<Any?> {
    val size: Int = this.size
    // Check if the collection is empty
    if (size == 0) {
        return EMPTY_ARRAY
    }
    // The reported size and the iterator can disagree, so the loop trusts hasNext() and trims or
    // grows as needed.
    val iterator: kotlin.collections.Iterator<*> = iterator()
    // The iterator may still be empty even though the reported size was not zero
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    var index = 0
    var arr = arrayOfNulls<Any?>(size)
    while (true) {
        arr[index++] = iterator.next()
        if (index < arr.size) {
            if (!iterator.hasNext()) {
                // Fewer elements than slots: a reported size of 5 with 3 elements yields an array
                // of length 3.
                return arr.copyOf(index)
            }
        } else {
            if (!iterator.hasNext()) {
                return arr
            }
            // resize
            var newSize = index * 3 + 1 ushr 1
            // newSize is (index * 3 + 1) ushr 1, since infix ushr binds looser than arithmetic: a
            // full array of 10 grows to 15. Past about 1.43 billion the product wraps, and newSize
            // falls to index or below.
            if (newSize <= index) {
                // Int.MAX_VALUE - 2 is the cap, and a full array already at the cap cannot grow.
                if (index >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            arr = arr.copyOf(newSize)
        }
    }
}

/**
 * Copies the elements of this collection into [array] when it is large enough,
 * otherwise into a new array of the same component type.
 *
 * When the elements are written into [array] and it has room left, the slot
 * after the last element is set to null.
 */
fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val size: Int = this.size
    // fast path if the collection is empty
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = iterator()
    // The iterator may still be empty even though the reported size was not zero
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    fun larger(a: Array<Any?>, newSize: Int): Array<Any?> {
        // Keeps the runtime component type of array, so a caller passing a String array gets a
        // String array back.
        return java.lang.reflect.Array.newInstance(a.javaClass.componentType, newSize) as Array<Any?>
    }

    var index = 0
    var arr = if (size <= array.size) array else larger(array, size)
    while (true) {
        arr[index++] = iterator.next()
        if (index < arr.size) {
            if (!iterator.hasNext()) {
                if (arr === array) {
                    array[index] = null   // mark the end of the copied elements
                    return array
                }
                return arr.copyOf(index)
            }
        } else {
            // Exactly full, so no null marker is written, even when arr is array itself.
            if (!iterator.hasNext()) return arr
            // resize
            var newSize = index * 3 + 1 ushr 1
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Int.MAX_VALUE - 2
            }
            arr = arr.copyOf(newSize)
        }
    }
}
