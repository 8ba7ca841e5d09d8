// Stand-in for navigation's NavDeepLinkRequest.Builder under its R8-renamed name (androidx.navigation.p_2; navigation is not served): a uri, b action, c mime type.
package androidx.navigation;

public final class p_2 {
    public Object a;
    public Object b;
    public Object c;
}
