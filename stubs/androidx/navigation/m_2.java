// Stand-in for navigation's NavController under its R8-renamed name (androidx.navigation.m_2; navigation is not served): b its state (g the graph, f the current destination, the lifecycle observer, navigators, view model and saved back stacks), h its graph inflater, e whether a deep link was handled, i the save-state flag.
package androidx.navigation;

import android.os.Bundle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;

public class m_2 {
    public static boolean i;
    public Controller b = new Controller();
    public Lazy<Object> h;
    public boolean e;

    public static class Controller {
        public v_2 graph;
        public u_2 current;
        public final LifecycleObserver lifecycleObserver = (LifecycleEventObserver) (source, event) -> { };
        public final NavigatorProvider navigatorProvider = new NavigatorProvider();
        public LifecycleOwner lifecycleOwner;
        public Object viewModel;
        public final ArrayDeque<Object> backStack = new ArrayDeque<>();
        public final Map<String, Object> backStackStates = new LinkedHashMap<>();
        public Bundle navigatorStateToRestore;
        public Bundle[] backStackToRestore;
        public final Map<Integer, String> backStackMap = new LinkedHashMap<>();

        public v_2 g() {
            return graph;
        }

        public u_2 f() {
            return current;
        }

        public void setGraph(v_2 graph, Bundle args) {
            this.graph = graph;
        }
    }

    public static final class NavigatorProvider {
        public void a(Object navigator) {
        }
    }
}
