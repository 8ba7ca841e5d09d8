// Stand-in for lifecycle's ViewModelProvider.create under its R8-renamed name (d0_2; the served lifecycle 2.6.2 has no create): a gets the view model of a class from the owner's store.
package androidx.lifecycle;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class d0_2 {
    private final ViewModelProvider provider;

    private d0_2(ViewModelProvider provider) {
        this.provider = provider;
    }

    public static d0_2 create(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        return new d0_2(new ViewModelProvider(owner, factory));
    }

    public <T extends ViewModel> T a(KClass<T> modelClass) {
        return provider.get(JvmClassMappingKt.getJavaClass(modelClass));
    }
}
