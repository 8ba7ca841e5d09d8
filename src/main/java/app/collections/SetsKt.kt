/*
 * Builds new insertion-ordered sets from a set plus or minus other elements, filling a fresh
 * LinkedHashSet sized up front by capacityFor, so results keep the input set's order with new
 * elements after it.
 */
package app.collections

import app.dispatch2.EnumEntriesFactory

fun <T> minus(set: Set<T>, elements: Iterable<T>): Set<T> {
  // A non-collection iterable is materialized first so it can be tested for emptiness and probed
  // repeatedly.
  val collection = if (elements is Collection) elements else materialize(elements)
  if (collection.isEmpty()) return copyToSet(set)
  // When the elements to remove form a set, each element is tested with that set's contains;
  // otherwise removeAll on a copy does the work.
  if (collection is Set<*>) {
    val result = LinkedHashSet<T>()
    for (element in set) {
      if (!collection.contains(element)) result.add(element)
    }
    return result
  } else {
    val result: MutableSet<T> = LinkedHashSet(set)
    result.removeAll(collection)
    return result
  }
}

fun <T> plusAll(set: Set<T>, elements: Iterable<T>): LinkedHashSet<T> {
  val count: Int? = if (elements is Collection) elements.size else null
  // An iterable of unknown size gets double the set's size as a guess; a 3-element set plus a
  // 2-element list sizes for 5.
  val capacity = if (count != null) set.size + count else set.size * 2
  val result = LinkedHashSet<T>(capacityFor(capacity))
  result.addAll(set)
  appendAll(result, elements)
  return result
}

fun <T> setOf(vararg elements: T): Set<T> {
  return when {
    elements.size == 0 -> EmptyElementSet
    elements.size == 1 -> EnumEntriesFactory.singletonSet(elements[0])
    else -> {
      val result = LinkedHashSet<T>(capacityFor(elements.size))
      for (element in elements) {
        result.add(element)
      }
      result
    }
  }
}

fun <T> plusElement(set: Set<T>, element: T): LinkedHashSet<T> {
  val result = LinkedHashSet<T>(capacityFor(set.size + 1))
  result.addAll(set)
  result.add(element)
  return result
}
