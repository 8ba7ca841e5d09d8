/*
 * Applies window insets to a view as relative padding, adding the bottom, start and end
 * contributions selected by three flags and then passing the view, insets and adjusted values on
 * to a wrapped handler. The no-arg constructor instead stores a map in delegate and sets only lt.
 * clear walks that map's slot groups and then calls its a(). Because each entry point casts
 * delegate, clear works only on the map form and s only on the handler form.
 */
package app.insets

import android.view.View
import androidx.collection.L_2
import androidx.collection.T_2 as MutableObjectList
import androidx.core.view.L0_2
import support.RelativeInsets
import app.ui.misc.MultiRoleHandler
import com.google.android.material.internal.M_2
import com.google.android.material.internal.O_2

class InsetsPaddingListener : InsetsPaddingContract, O_2 {

    /**
     * Each flag enables one addition in s: lt adds a() to bottom, tb adds b() to start, and rb
     * adds c() to end, with start and end swapped when M_2.o(view) is true.
     */
    var lt: Boolean
    var tb: Boolean
    var rb: Boolean

    // Either the value map (no-arg constructor) or the wrapped insets handler.
    val delegate: Any

    constructor() {
        lt = true
        tb = false
        rb = false
        delegate = L_2()
    }

    constructor(lt: Boolean, tb: Boolean, rb: Boolean, owner: MultiRoleHandler) {
        this.lt = lt
        this.tb = tb
        this.rb = rb
        delegate = owner
    }

    fun clear() {
        val map = delegate as L_2
        val values = map.c
        val metadata = map.a
        // lastIndex is the metadata size minus two; with fewer than two words the walk is skipped
        // and only the final call runs.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups of eight slots that hold no live entry.
                if ((slot.inv() shl 7) and slot and GROUP_MASK != GROUP_MASK) {
                    // For a word before lastIndex, (i - lastIndex).inv() is non-negative, so the
                    // shift gives 0 and count is 8. At i equal to lastIndex, inv(0) is -1, the
                    // shift gives 1, and count is 7, which also ends the loop.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A slot byte below 128 has its high bit clear, marking a live entry; its
                        // value sits at word number times eight plus the byte position.
                        if ((slot and 0xffL) < 128L) {
                            val value = values[(i shl 3) + j]
                            if (value is MutableObjectList) {
                                val content = value.a
                                val size = value.b
                                // Visits each element of the list without using it.
                                for (k in 0 until size) {
                                    val element = content[k]
                                }
                            }
                        }
                        // Brings the next slot's byte into the low eight bits.
                        slot = slot shr 8
                    }
                    if (count != 8) break
                }
                if (i == lastIndex) break
                i++
            }
        }
        map.a()
    }

    /**
     * Changes the passed RelativeInsets in place before applying it as padding, so the wrapped
     * handler receives the values already adjusted here.
     */
    override fun s(view: View, windowInsetsCompat: L0_2, marginLayoutParams: RelativeInsets): L0_2 {
        if (lt) marginLayoutParams.bottom += windowInsetsCompat.a()
        val flipped = M_2.o(view)
        if (tb) {
            if (flipped) marginLayoutParams.end += windowInsetsCompat.b()
            else marginLayoutParams.start += windowInsetsCompat.b()
        }
        if (rb) {
            if (flipped) marginLayoutParams.start += windowInsetsCompat.c()
            else marginLayoutParams.end += windowInsetsCompat.c()
        }
        view.setPaddingRelative(
            marginLayoutParams.start, marginLayoutParams.top,
            marginLayoutParams.end, marginLayoutParams.bottom
        )
        (delegate as MultiRoleHandler).s(view, windowInsetsCompat, marginLayoutParams)
        return windowInsetsCompat
    }

    private companion object {
        // 0x8080808080808080: high bit of every byte in a metadata word.
        const val GROUP_MASK = -0x7f7f7f7f7f7f7f80L
    }
}
