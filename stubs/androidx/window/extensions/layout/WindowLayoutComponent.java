// Stands in for the device's Jetpack WindowManager extension (androidx.window.extensions, shipped by the device maker, not on Maven Central).
package androidx.window.extensions.layout;

/** The device's window layout (folding feature) component. */
public interface WindowLayoutComponent {
}
