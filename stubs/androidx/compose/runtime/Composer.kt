// Stand-in for compose runtime's Composer (compose runtime is not in this build): only Composer.Empty, the marker of an empty slot.
package androidx.compose.runtime

interface Composer {
    companion object {
        @JvmField
        val Empty: Any = Any()
    }
}
