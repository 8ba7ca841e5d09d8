package app.factory

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.coerceIn

/** Text-range helpers that R8 gathered in one class. */
object B_2 {
    /** The range with both ends kept within 0..length. */
    @JvmStatic
    fun b(length: Int, range: TextRange): TextRange = range.coerceIn(0, length)
}
