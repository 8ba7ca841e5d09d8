// Stand-in for CameraX's DynamicRange under a renamed name (core.ColorRange; CameraX is not served): callers only pass it on.
package core;

public final class ColorRange {
}
