package app.dispatch

/**
 * The state of a [Connection] under its [name].
 */
class ConnectionState(val connection: Connection) {
    var name: String? = null
}

/**
 * A connection with the sessions of its ports. [bound] is set once a port has a session;
 * [refresh] counts the updates in [revision].
 */
class Connection {
    val ports = Ports()
    var bound = false
    var revision = 0

    fun refresh() {
        revision++
    }

    class Ports {
        val table = SessionTable()
    }

    /** The session of each local port. */
    class SessionTable {
        val sessions = HashMap<Int, Any>()
    }
}
