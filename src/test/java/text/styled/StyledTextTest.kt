package text.styled

import androidx.compose.ui.text.TextRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyledTextTest {
    @Test
    fun rangesAreKeptInsideTheTextAndEqualityIsByContent() {
        val text = StyledText("hello", TextRange(1, 10), TextRange(8, 3))
        assertEquals(TextRange(1, 5), text.selection)
        assertEquals(TextRange(5, 3), text.composition)
        assertNull(StyledText("hi", TextRange(0), null).composition)
        assertEquals(5, text.length)
        assertEquals('e', text[1])
        assertEquals("ell", text.subSequence(1, 4).toString())
        val same = StyledText(StringBuilder("hello"), TextRange(1, 5), TextRange(5, 3))
        assertEquals(text, same)
        assertEquals(text.hashCode(), StyledText("hello", TextRange(1, 5), TextRange(5, 3)).hashCode())
        assertNotEquals(text, StyledText("hello", TextRange(2), TextRange(0, 3)))
        assertEquals("hello", StyledText(text, TextRange(0), null).toString())
    }
}
