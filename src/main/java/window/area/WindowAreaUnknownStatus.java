package window.area;

/**
 * Adds no members; all behavior comes from WindowAreaStatusBase.
 */
public final class WindowAreaUnknownStatus extends WindowAreaStatusBase {
}
