// Stand-in for activity's FullyDrawnReporter under its R8-renamed name (androidx.activity.m_2; no artifact holds this name): a reports the draw done; no callbacks wait for it here.
package androidx.activity;

public class m_2 {
    public static void a(m_2 reporter) {
    }
}
