// Stand-in for an R8-renamed compose foundation lazy-layout holder (c; no artifact holds it): made with no arguments.
package androidx.compose.foundation.lazy.layout;

public class c {
}
