// Stand-in for work-runtime's ListenableWorker.Result under its R8-renamed name (p_2; the served work-runtime has no such name).
package androidx.work;

public class p_2 {
}
