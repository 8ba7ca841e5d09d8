// Stand-in for a renamed drawer-layout callback interface (inject.ViewCommand; no artifact holds it).
package inject;

import android.view.View;

public interface ViewCommand {
    boolean closeDrawerIfOpen(View view);
}
