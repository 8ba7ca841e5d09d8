// Stand-in for an R8-renamed media3 state update (z_2; the served media3-exoplayer has no such name): apply gives the new state from the old one.
package androidx.media3.exoplayer;

public interface z_2 {
    Object apply(Object state);
}
