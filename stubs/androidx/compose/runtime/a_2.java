// Stand-in for compose runtime's R8-renamed source-information leaf (a_2; no artifact holds it): a child of a J_2 group.
package androidx.compose.runtime;

public class a_2 {
}
