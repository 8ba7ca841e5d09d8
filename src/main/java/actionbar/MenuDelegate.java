package actionbar;

import android.view.Menu;
import android.view.Window;

/** An action bar's menu with the window callback that fills it (TaskRunnable kind 23 rebuilds it). */
public abstract class MenuDelegate {
    public Window.Callback windowCallback;

    public abstract Menu getMenu();
}
