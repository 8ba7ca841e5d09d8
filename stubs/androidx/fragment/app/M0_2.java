// Stand-in for an R8-renamed fragment transaction record (androidx.fragment.app.M0_2; no artifact holds this name): c its fragment,
// whose enter transition callback is read through the fragment's own (package) getter.
package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

public class M0_2 {
    public static class FragmentRef {
        public final Fragment fragment;

        public FragmentRef(Fragment fragment) {
            this.fragment = fragment;
        }

        public SharedElementCallback getEnterTransitionCallback() {
            return fragment.getEnterTransitionCallback();
        }
    }

    public final FragmentRef c;

    public M0_2(Fragment fragment) {
        c = new FragmentRef(fragment);
    }
}
