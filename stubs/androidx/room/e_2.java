// Stand-in for Room's InvalidationTracker.ObserverWrapper under its R8-renamed name (e_2; Room is not in this build).
package androidx.room;

public class e_2 {
}
