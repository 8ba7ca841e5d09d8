package app.dispatch

/**
 * A task on a connection: [holder] keeps the connection's state (a [ConnectionState]).
 */
class ConnectionTask(val holder: StateHolder) {

    class StateHolder(var state: Any?)
}
