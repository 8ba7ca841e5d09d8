/*
 * Provides twenty-five comparison rules over unrelated record types, each branch casting both
 * arguments to one type, so mixing types or passing null throws. Several rules delegate to helpers
 * such as EntryKeys, RankedCandidate and CrashlyticsReportPersistence, while kind 5 reduces each
 * list to maxima using fresh SortComparator(8) and SortComparator(9) instances, so those two rules
 * feed the list rule. Any kind outside 0 to 23 falls to the KeyedItem key comparison.
 */
package app.facecapture

import ranking.ComparableCandidate
import ranking.IndexedCandidate
import ranking.OrderedCandidate
import ranking.RankedCandidate
import ranking.RankingRules

import scoring.ScoredItem

import android.graphics.Rect
import android.util.Size
import android.view.View

import androidx.camera.core.impl.g_2
import androidx.compose.runtime.L_2
import androidx.compose.ui.node.I_2
import androidx.compose.ui.platform.m1_2
import androidx.media3.common.o_2

import com.google.common.collect.i0_2
import com.google.common.collect.k0_2
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence

import entries.EntryKeys
import entries.WrappedEntry
import grouping.GroupedItem
import keyed.KeyedItem
import priority.PrioritizedItem
import sequencing.SequencedEntry
import sequencing.SequencedItem

import java.io.File
import java.util.Collections
import java.util.Comparator

// Comparator whose ordering is selected by [kind].
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        // Arrays of different length are ordered by length only.
        0 -> (o1 as ByteArray).let { a ->
            (o2 as ByteArray).let { b ->
                if (a.size == b.size) {
                    for (i in a.indices) {
                        // Bytes compare as signed values, so -128 sorts before 0; for [1,5]
                        // against [1,7] the result is 5 - 7 = -2.
                        if (a[i] != b[i]) return a[i] - b[i]
                    }
                    0
                } else a.size - b.size
            }
        }
        1 -> (o1 as WrappedEntry).let { a ->
            (o2 as WrappedEntry).let { b ->
                EntryKeys.compareKeys(a.entry.key, b.entry.key)
            }
        }
        // Reversed operands give descending order: a larger j sorts first.
        2 -> (o1 as o_2).let { a ->
            (o2 as o_2).let { b ->
                b.j - a.j
            }
        }
        3 -> (o1 as Int).let { a ->
            (o2 as Int).let { b ->
                when {
                    // -1 sorts ahead of every other value: compare(-1, 0) is -1, compare(5, -1) is
                    // 1, and compare(2, 7) is 2 - 7 = -5.
                    a == -1 -> if (b == -1) 0 else -1
                    b == -1 -> 1
                    else -> a - b
                }
            }
        }
        // Only each list's first element counts, so both lists must be non-empty.
        4 -> (o1 as List<IndexedCandidate>).let { a ->
            (o2 as List<IndexedCandidate>).let { b ->
                Integer.compare(a[0].index, b[0].index)
            }
        }
        // Passes, in this order, compareCandidates on each list's maximum under SortComparator(8),
        // the two list sizes, and each list's maximum under SortComparator(9) together with that
        // comparator; Collections.max throws NoSuchElementException on an empty list.
        5 -> (o1 as List<RankedCandidate>).let { a ->
            (o2 as List<RankedCandidate>).let { b ->
                i0_2.g(
                    RankedCandidate.compareCandidates(
                        Collections.max(a, SortComparator(8)) as RankedCandidate,
                        Collections.max(b, SortComparator(8)) as RankedCandidate
                    )
                ).a(
                    a.size, b.size
                ).c(
                    SortComparator(9),
                    Collections.max(a, SortComparator(9)) as RankedCandidate,
                    Collections.max(b, SortComparator(9)) as RankedCandidate
                ).f()
            }
        }
        // Collections.max without a comparator uses the elements' natural order, so the candidates
        // must be mutually comparable; only the two maxima are then compared with compareWith.
        6 -> (o1 as List<ComparableCandidate>).let { a ->
            (o2 as List<ComparableCandidate>).let { b ->
                (Collections.max(a) as ComparableCandidate).compareWith(
                    Collections.max(b) as ComparableCandidate
                )
            }
        }
        7 -> (o1 as List<OrderedCandidate>).let { a ->
            (o2 as List<OrderedCandidate>).let { b ->
                a[0].compareWith(b[0])
            }
        }
        8 -> (o1 as RankedCandidate).let { a ->
            (o2 as RankedCandidate).let { b ->
                RankedCandidate.compareCandidates(a, b)
            }
        }
        9 -> (o1 as RankedCandidate).let { a ->
            (o2 as RankedCandidate).let { b ->
                // Ascending order only when both flags of the first candidate hold.
                val ordering = if (a.isWithinLimits && a.isSupported) {
                    RankingRules.naturalOrdering
                } else {
                    RankingRules.naturalOrdering.reverse()
                }
                // Throws NullPointerException when the first candidate has no source, before any
                // ranking is done.
                a.source!!
                // Rank and score are both passed with the same ordering chosen above.
                k0_2.a.c(ordering, a.rank, b.rank).c(
                    ordering,
                    a.score,
                    b.score
                ).f()
            }
        }
        10 -> (o1 as ScoredItem).let { a ->
            (o2 as ScoredItem).let { b ->
                a.order - b.order
            }
        }
        11 -> (o1 as ScoredItem).let { a ->
            (o2 as ScoredItem).let { b ->
                java.lang.Float.compare(a.score, b.score)
            }
        }
        12 -> (o1 as Size).let { a ->
            (o2 as Size).let { b ->
                java.lang.Long.signum((a.width * a.height.toLong()) - (b.width * b.height.toLong()))
            }
        }
        13 -> (o1 as g_2).let { a ->
            (o2 as g_2).let { b ->
                a.a.compareTo(b.a)
            }
        }
        14 -> (o1 as L_2).let { a ->
            (o2 as L_2).let { b ->
                a.b.compareTo(b.b)
            }
        }
        15 -> (o1 as I_2).let { a ->
            (o2 as I_2).let { b ->
                val first = a.G.o.C
                val second = b.G.o.C
                // Items with equal C values fall back to comparing n().
                if (first == second) a.n().compareTo(b.n()) else java.lang.Float.compare(
                    first,
                    second
                )
            }
        }
        16 -> (o1 as View).let { a ->
            (o2 as View).let { b ->
                when {
                    // An identical view returns 0 without looking up bounds; otherwise m1_2.d.g
                    // must return a rect for both views or the !! throws.
                    a === b -> 0
                    else -> m1_2.d.let { bounds ->
                        val rect = bounds.g(a)!! as Rect
                        val otherRect = bounds.g(b)!! as Rect
                        (rect.top - otherRect.top).let {
                            // Tops decide first; equal tops are ordered by bottom edge.
                            if (it == 0) {
                                rect.bottom - otherRect.bottom
                            } else it
                        }
                    }
                }
            }
        }
        17 -> (o1 as View).let { a ->
            (o2 as View).let { b ->
                when {
                    a === b -> 0
                    else -> m1_2.d.let { bounds ->
                        val rect = bounds.g(a)!! as Rect
                        val otherRect = bounds.g(b)!! as Rect
                        (rect.left - otherRect.left).let {
                            // Both the left difference and the right tie-break are multiplied by
                            // m1_2.c, so the sign of m1_2.c sets the direction of this order.
                            if (it == 0) {
                                (rect.right - otherRect.right) * m1_2.c
                            } else m1_2.c * it
                        }
                    }
                }
            }
        }
        18 -> (o1 as File).let { a ->
            (o2 as File).let { b ->
                CrashlyticsReportPersistence.f(a, b)
            }
        }
        19 -> (o1 as File).let { a ->
            (o2 as File).let { b ->
                CrashlyticsReportPersistence.e(a, b)
            }
        }
        20 -> (o1 as PrioritizedItem).let { a ->
            (o2 as PrioritizedItem).let { b ->
                Integer.compare(b.priority, a.priority)
            }
        }
        21 -> (o1 as GroupedItem).let { a ->
            (o2 as GroupedItem).let { b ->
                Integer.compare(a.group, b.group).let {
                    if (it == 0) {
                        // Equal groups are ordered by name.
                        a.name.compareTo(b.name)
                    } else it
                }
            }
        }
        22 -> (o1 as SequencedItem).let { a ->
            (o2 as SequencedItem).let { b ->
                Integer.compare(a.sequence.position, b.sequence.position)
            }
        }
        23 -> (o1 as SequencedEntry).let { a ->
            (o2 as SequencedEntry).let { b ->
                java.lang.Long.compare(a.sequenceNumber, b.sequenceNumber)
            }
        }
        else -> (o1 as KeyedItem).let { a ->
            (o2 as KeyedItem).let { b ->
                a.key.compareTo(b.key)
            }

        }
    }
}
