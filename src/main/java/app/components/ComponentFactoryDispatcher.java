/*
 * Wraps two factory behaviours behind one ComponentFactory, chosen by kind. Kind 0 runs the
 * payload Component's own factory inside a trace section named after libraryName. Any other kind
 * builds a library-version component from the name and a version extractor, then creates from
 * that. The payload's runtime type must match the kind, or the cast throws.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ComponentFactoryDispatcher implements ComponentFactory {
    public final int kind;
    public final String libraryName;
    public final Object payload;

    public ComponentFactoryDispatcher(String str, int i, Object obj) {
        this.kind = i;
        this.libraryName = str;
        this.payload = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                com.google.firebase.tracing.FirebaseTrace.pushTrace(this.libraryName);
                try {
                    return ((Component<?>) this.payload).getFactory().create(componentContainer);
                } finally {
                    com.google.firebase.tracing.FirebaseTrace.popTrace();
                }
            default:
                return LibraryVersionComponent.fromContext(this.libraryName, (LibraryVersionComponent.VersionExtractor) this.payload).getFactory().create(componentContainer);
        }
    }
}
