// Stand-in for an R8-renamed identity-SDK parser (ixrerex.core.I0_2; no file of the tree holds it or the JSON and string lambdas it merged, and nothing here builds their kinds): each refuses the call.
package ixrerex.core;

import org.json.JSONObject;

public final class I0_2 {
    public static Object a(boolean flag, I0_2 parser, JSONObject json) {
        throw new UnsupportedOperationException("I0_2 parser lambda");
    }

    public static Object a(JSONObject json) { throw new UnsupportedOperationException("I0_2.a"); }

    public static Object a(String value) { throw new UnsupportedOperationException("I0_2.a"); }

    public static Object b(String value) { throw new UnsupportedOperationException("I0_2.b"); }

    public static Object c(String value) { throw new UnsupportedOperationException("I0_2.c"); }

    public static Object d(String value) { throw new UnsupportedOperationException("I0_2.d"); }

    public static Object e(String value) { throw new UnsupportedOperationException("I0_2.e"); }

    public static Object f(String value) { throw new UnsupportedOperationException("I0_2.f"); }

    public static Object g(String value) { throw new UnsupportedOperationException("I0_2.g"); }

    public static Object h(String value) { throw new UnsupportedOperationException("I0_2.h"); }
}
