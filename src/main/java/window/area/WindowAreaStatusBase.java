package window.area;

/** Base of the window area status kinds. */
public abstract class WindowAreaStatusBase {
}
