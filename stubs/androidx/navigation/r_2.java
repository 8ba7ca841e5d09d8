// Stand-in for navigation's NavDeepLinkRequest under its R8-renamed name (androidx.navigation.r_2; navigation is not served): uri, action and mime type.
package androidx.navigation;

public final class r_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public r_2(Object uri, Object action, Object mimeType) {
        this.a = uri;
        this.b = action;
        this.c = mimeType;
    }
}
