// Stand-in for navigation's saved-state view model under a renamed package (viewmodels; navigation is not served): keeps the saved-state handle it is made with.
package viewmodels;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public final Object handle;

    public StateViewModel(Object handle) {
        this.handle = handle;
    }
}
