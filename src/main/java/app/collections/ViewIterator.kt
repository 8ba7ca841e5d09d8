package app.collections

/** A list iterator that reads the given list by index, starting before startIndex. */
class ViewIterator<T>(private val list: List<T>, startIndex: Int) : ListIterator<T> {
    private var index = startIndex

    init {
        if (startIndex < 0 || startIndex > list.size) {
            throw IndexOutOfBoundsException("index: $startIndex, size: ${list.size}")
        }
    }

    override fun hasNext(): Boolean = index < list.size

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
