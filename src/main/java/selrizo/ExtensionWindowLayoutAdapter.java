/*
 * Non-final pass-through layer that forwards its window layout component and consumer adapter
 * unchanged to WindowLayoutComponentAdapter.
 */
package selrizo;

import androidx.window.core.ConsumerAdapter;
import androidx.window.extensions.layout.WindowLayoutComponent;

public class ExtensionWindowLayoutAdapter extends WindowLayoutComponentAdapter {
    public ExtensionWindowLayoutAdapter(WindowLayoutComponent windowLayoutComponent, ConsumerAdapter consumerAdapter) {
        super(windowLayoutComponent, consumerAdapter);
    }
}
