package app.collections

import kotlin.text.n_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionViewsTest {
    @Test
    fun listViewIsReversedAndMatchViewListsTheGroups() {
        val reversed = IndexedView(listOf("a", "b", "c"))
        assertEquals(listOf("c", "b", "a"), reversed.toList())
        assertEquals("c", reversed[0])
        assertEquals(listOf("b", "a"), reversed.listIterator(1).asSequence().toList())
        assertEquals(2, reversed.indexOf("a"))

        val matcher = Regex("a(b)?(c)").toPattern().matcher("ac").also { it.find() }
        val groups = IndexedView(n_2(matcher))
        assertEquals(listOf("ac", "", "c"), groups.toList())
        assertFalse(groups.contains(5))
        assertEquals(-1, groups.indexOf(5))
    }

    @Test
    fun setHelpersKeepFirstSeenOrder() {
        assertEquals(listOf(1, 3), minus(linkedSetOf(1, 2, 3), listOf(2)).toList())
        assertEquals(listOf(3, 1), minus(linkedSetOf(3, 2, 1), setOf(2)).toList())
        assertEquals(listOf(1, 2, 3), plusAll(linkedSetOf(1, 2), sequenceOf(2, 3).asIterable()).toList())
        assertEquals(listOf(2, 1), setOf(2, 1, 2).toList())
        assertSame(EmptyElementSet, setOf<Int>())
        assertTrue(setOf("x") == java.util.Collections.singleton("x"))
        assertEquals(listOf(1, 2), plusElement(linkedSetOf(1), 2).toList())
    }
}
