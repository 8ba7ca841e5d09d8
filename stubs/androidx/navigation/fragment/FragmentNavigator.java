// Stand-in for navigation-fragment's FragmentNavigator (navigation is not served): made with its context, fragment manager and container id.
package androidx.navigation.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class FragmentNavigator {
    public FragmentNavigator(Context context, FragmentManager fragmentManager, int containerId) {
    }
}
