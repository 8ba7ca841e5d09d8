package text.styled

import androidx.compose.ui.text.TextRange
import app.factory.B_2

/**
 * A representation of text and styles.
 */
class StyledText(
    textOrText: CharSequence,
    selection: TextRange,
    composition: TextRange?,
    spanStyles: List<*>? = null
) : CharSequence {
    /**
     * The plain text represented by this class.
     */
    val text: CharSequence = if (textOrText is StyledText) textOrText.text else textOrText

    /**
     * The span styles represented by this class.
     */
    val spanStyles = spanStyles

    /**
     * The paragraph styles represented by this class.
     */
    val paragraphStyles: List<*>? = null

    /**
     * The selection.
     */
    val selection = B_2.b(textOrText.length, selection)

    /**
     * The composition, if there is any.
     */
    val composition = composition?.let { B_2.b(textOrText.length, it) }

    /**
     * This is always null here, yet it still takes part in equals and hashCode.
     */
    val pairs: Pair<*, *>? = null

    override val length: Int get() = text.length

    override fun get(index: Int): Char = text[index]

    /**
     * This returns plain text and carries no selection or styles.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return text.subSequence(startIndex, endIndex)
    }

    /**
     * Null parts count as 0 here, and paragraphStyles is left out.
     */
    override fun hashCode(): Int {
        var result = text.toString().hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result + (composition?.hashCode() ?: 0)
        result = 31 * result + (pairs?.hashCode() ?: 0)
        result = 31 * result + (spanStyles?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyledText) return false
        // The text is compared by content, so different CharSequence types with the same
        // characters match.
        return !(selection != other.selection ||
                composition != other.composition ||
                pairs != other.pairs ||
                spanStyles != other.spanStyles ||
                !text.contentEquals(other.text))
    }

    /**
     * Only the text is returned, without selection, composition or styles.
     */
    override fun toString(): String = text.toString()
}
