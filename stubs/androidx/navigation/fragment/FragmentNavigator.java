// Stand-in for navigation-fragment's FragmentNavigator (navigation is not served); callers only pass it on.
package androidx.navigation.fragment;

public class FragmentNavigator {
}
