package app.collections

/** Base of the read-only list views: everything but size and get comes from AbstractList. */
abstract class IndexedListBase<T>(@Suppress("UNUSED_PARAMETER") unused: Int) : AbstractList<T>()
