// Stand-in for compose runtime's Recomposer.State under its R8-renamed name (w0_2; no artifact holds this name): the states a closing recomposer reaches.
package androidx.compose.runtime;

public enum w0_2 {
    ShutDown,
    ShuttingDown
}
