/*
 * Abstract window layout backend type that exposes ExtensionWindowBackend's companion as its
 * Companion field.
 */
package selrizo;

import androidx.window.layout.adapter.extensions.ExtensionWindowBackend;

public abstract class WindowBackend implements adapter.WindowLayoutBackend {
    public static final ExtensionWindowBackend.Companion Companion = ExtensionWindowBackend.Companion;
}
