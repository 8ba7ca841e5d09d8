// Stand-in for compose runtime's ComposerImpl under its R8-renamed name (n_2): D = shouldExecute(parametersChanged, flags), G = skipToGroupEnd.
package androidx.compose.runtime;

public interface n_2 extends k_2 {
    boolean D(int force, boolean shouldRun);

    void G();
}
