// Stands in for the device's Jetpack WindowManager extension (androidx.window.extensions, shipped by the device maker, not on Maven Central): the window-area component type.
package androidx.window.extensions.area;

public interface WindowAreaComponent {
}
