// Stand-in for navigation-fragment's DialogFragmentNavigator (navigation is not served): its context and fragment manager.
package androidx.navigation.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public final class DialogFragmentNavigator {
    public final Context context;
    public final FragmentManager fragmentManager;

    public DialogFragmentNavigator(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }
}
