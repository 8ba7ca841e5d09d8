// Stand-in for navigation-fragment's DialogFragmentNavigator (navigation is not served): made with its context and fragment manager.
package androidx.navigation.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public final class DialogFragmentNavigator {
    public DialogFragmentNavigator(Context context, FragmentManager fragmentManager) {
    }
}
