// Stand-in for a window-extension support status under a renamed package (support; no artifact holds it).
package support;

public enum SupportStatus {
    UNSUPPORTED_SDK, MISSING
}
