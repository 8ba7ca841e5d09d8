// Stand-in for media3's Player interface under its R8-renamed name (N_2; the served media3-common has no such name): the base of the app's player wrappers.
package androidx.media3.common;

public interface N_2 {
}
