// Stand-in for an R8-renamed compose animation spec (a_2; no artifact holds it); callers only pass it on.
package androidx.compose.animation.core;

public class a_2 {
}
