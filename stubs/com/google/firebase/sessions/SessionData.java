// Stand-in for Firebase Sessions' SessionData (firebase-sessions is not served): its default provider, which nothing here builds, refuses the call.
package com.google.firebase.sessions;

public final class SessionData {
    public static Object a() {
        throw new UnsupportedOperationException("SessionData.a");
    }
}
