// Stand-in for navigation's saved-state view model under a renamed package (navstate; navigation is not served): the handle a back-stack entry hands out.
package navstate;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class SavedStateViewModel extends ViewModel {
    public SavedStateHandle savedStateHandle = new SavedStateHandle();
}
