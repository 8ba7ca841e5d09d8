package selrizo;

import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;

/** Window layout backend over the device's layout component and the consumer adapter. */
public class WindowLayoutComponentAdapter {
    public final WindowLayoutComponent component;
    public final ConsumerAdapter consumerAdapter;

    public WindowLayoutComponentAdapter(WindowLayoutComponent component, ConsumerAdapter consumerAdapter) {
        this.component = component;
        this.consumerAdapter = consumerAdapter;
    }
}
