// Stand-in for navigation-fragment's FragmentNavigator (navigation is not served): its context, fragment manager and container id.
package androidx.navigation.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class FragmentNavigator {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final int containerId;

    public FragmentNavigator(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }
}
