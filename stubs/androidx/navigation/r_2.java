// Stand-in for navigation's NavDeepLinkRequest under its R8-renamed name (androidx.navigation.r_2; navigation is not served): made from uri, action and mime type.
package androidx.navigation;

public final class r_2 {
    public r_2(Object uri, Object action, Object mimeType) {
    }
}
