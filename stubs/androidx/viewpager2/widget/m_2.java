// Stand-in for viewpager2's PageAwareAccessibilityProvider under its R8-renamed name (m_2; the served viewpager2 has no such name): d its pager.
package androidx.viewpager2.widget;

public class m_2 {
    public final ViewPager2 d;

    public m_2(ViewPager2 pager) {
        this.d = pager;
    }
}
