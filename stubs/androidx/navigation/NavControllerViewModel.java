// Stand-in for navigation's NavControllerViewModel (navigation is not served): one per view-model store.
package androidx.navigation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class NavControllerViewModel extends ViewModel {
    private static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new NavControllerViewModel();
        }
    };

    public static NavControllerViewModel getInstance(ViewModelStore store) {
        return new ViewModelProvider(store, FACTORY).get(NavControllerViewModel.class);
    }
}
