/*
 * Final subclass that adds nothing of its own. It hands the layout component and the consumer
 * adapter through ExtensionWindowLayoutAdapter up to WindowLayoutComponentAdapter.
 */
package selrizo;

import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;

public final class ConfiguredWindowLayoutAdapter extends ExtensionWindowLayoutAdapter {
    public ConfiguredWindowLayoutAdapter(WindowLayoutComponent windowLayoutComponent, ConsumerAdapter consumerAdapter) {
        super(windowLayoutComponent, consumerAdapter);
    }
}
