package app.components;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryDispatcherTest {
    @Test
    public void kindsCreateTracedComponentOrLibraryVersion() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
            .addComponent(Component.of(context, Context.class)).build();
        Component<String> inner = Component.builder(String.class).add(Dependency.required(Context.class))
            .factory(c -> "pkg:" + c.get(Context.class).getPackageName()).build();
        assertEquals("pkg:" + context.getPackageName(), new ComponentFactoryDispatcher("fire-core", 0, inner).create(runtime));

        LibraryVersionComponent.VersionExtractor<Context> extractor = c -> "v-" + c.getPackageName().length();
        Object version = new ComponentFactoryDispatcher("fire-x", 3, extractor).create(runtime);
        assertEquals("LibraryVersion{libraryName=fire-x, version=v-" + context.getPackageName().length() + "}", version.toString());
    }
}
