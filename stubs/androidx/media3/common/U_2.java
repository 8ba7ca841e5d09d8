// Stand-in for media3's TrackGroup under its R8-renamed name (U_2; the served media3 has no such name).
package androidx.media3.common;

public class U_2 {
}
