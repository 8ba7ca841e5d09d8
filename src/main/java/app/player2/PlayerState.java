/*
 * Lists the playback states of a player, from idle through completed.
 */
package app.player2;

public enum PlayerState {
    idle, loading, buffering, ready, completed
}
