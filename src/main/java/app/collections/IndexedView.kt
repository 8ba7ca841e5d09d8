/*
 * Presents either a plain list or the groups of a match object as a read-only indexed list, and
 * every list operation branches on the kind chosen by whichever secondary constructor built it. In
 * MATCHES mode, size is the group count plus one, so indices run from 0 through groupCount(), and
 * a group that yields null reads as an empty string. Lookups of non-String elements return false
 * or -1 at once. In BY_INDEX mode, get maps the index through delegateIndex and iteration uses
 * ViewIterator; everything else falls to IndexedListBase.
 */
package app.collections

import kotlin.text.n_2

class IndexedView private constructor(
  val kind: Kind, val source: Any
) : IndexedListBase<Any?>(0) {
  override val size: Int get() = when (kind) {
    Kind.BY_INDEX -> (source as List<*>).size
    Kind.MATCHES -> (source as n_2).a.groupCount() + 1
  }

  override fun get(index: Int): Any? = when (kind) {
    Kind.BY_INDEX -> (source as List<*>)[delegateIndex(index, this)]
    Kind.MATCHES -> (source as n_2).a.group(index).orEmpty()
  }

  override fun contains(element: Any?): Boolean = when (kind) {
    Kind.MATCHES -> element is String && super.contains(element)
    else -> super.contains(element)
  }

  override fun indexOf(element: Any?): Int = when (kind) {
    Kind.MATCHES -> if (element !is String) -1 else super.indexOf(element)
    else -> super.indexOf(element)
  }

  override fun lastIndexOf(element: Any?): Int = when (kind) {
    Kind.MATCHES -> if (element !is String) -1 else super.lastIndexOf(element)
    else -> super.lastIndexOf(element)
  }

  override fun iterator(): Iterator<Any?> = when (kind) {
    Kind.BY_INDEX -> ViewIterator(this, 0)
    else -> super.iterator()
  }

  override fun listIterator(): ListIterator<Any?> = when (kind) {
    Kind.BY_INDEX -> ViewIterator(this, 0)
    else -> super.listIterator()
  }

  override fun listIterator(index: Int): ListIterator<Any?> = when (kind) {
    Kind.BY_INDEX -> ViewIterator(this, index)
    else -> super.listIterator(index)
  }

  constructor(matresult: n_2) : this(Kind.MATCHES, matresult)
  constructor(delegate: List<*>) : this(Kind.BY_INDEX, delegate)

  enum class Kind { BY_INDEX, MATCHES, }
}
