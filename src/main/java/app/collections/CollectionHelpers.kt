@file:JvmName("CollectionHelpers")

package app.collections

/** The index in the underlying list for an index of a reversed view: the last element comes first. */
fun delegateIndex(index: Int, list: List<*>): Int {
    val lastIndex = list.size - 1
    if (index !in 0..lastIndex) {
        throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
    }
    return lastIndex - index
}

/** The elements as a collection: a collection as it is, anything else copied into a list. */
fun <T> materialize(elements: Iterable<T>): Collection<T> =
    if (elements is Collection) elements else elements.toList()

/** A read-only copy of the set that keeps its order. */
fun <T> copyToSet(set: Set<T>): Set<T> = when (set.size) {
    0 -> EmptyElementSet
    1 -> java.util.Collections.singleton(set.iterator().next())
    else -> LinkedHashSet(set)
}

/** A hash capacity that holds the count without rehashing (load factor 0.75). */
fun capacityFor(count: Int): Int = when {
    count < 0 -> count
    count < 3 -> count + 1
    count < (1 shl 30) -> ((count / 0.75f) + 1.0f).toInt()
    else -> Int.MAX_VALUE
}

/** Adds every element to the collection. */
fun <T> appendAll(target: MutableCollection<in T>, elements: Iterable<T>): Boolean {
    if (elements is Collection) return target.addAll(elements)
    var changed = false
    for (element in elements) {
        if (target.add(element)) changed = true
    }
    return changed
}

/** The empty read-only set. */
object EmptyElementSet : Set<Nothing>, java.io.Serializable {
    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Nothing> = EmptyIterator.INSTANCE as Iterator<Nothing>
    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"
}
