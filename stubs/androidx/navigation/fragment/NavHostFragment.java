// Stand-in for navigation-fragment's NavHostFragment (navigation is not served): a fragment with e its graph id.
package androidx.navigation.fragment;

import androidx.fragment.app.Fragment;

public class NavHostFragment extends Fragment {
    public int e;
}
