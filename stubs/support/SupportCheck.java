// Stand-in for a window-extension support check under a renamed package (support; no artifact holds it): the extension and its host.
package support;

public final class SupportCheck {
    public Object extension;
    public Object host;
}
