package app.dispatch

/**
 * A socket on [localPort]; [session] is its session, or null while it has none.
 */
class PortSocket(val localPort: Int, private val currentSession: Any?) {

    fun session(): Any? = currentSession
}
