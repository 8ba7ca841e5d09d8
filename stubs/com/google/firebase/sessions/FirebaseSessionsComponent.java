// Stand-in for Firebase Sessions' component main module (firebase-sessions is not served): its session data-store corruption handler, which nothing here builds, refuses the call.
package com.google.firebase.sessions;

public interface FirebaseSessionsComponent {
    final class MainModule {
        public static final class Companion {
            public static Object c(androidx.datastore.core.b_2 failure) {
                throw new UnsupportedOperationException("FirebaseSessionsComponent.MainModule.c");
            }
        }
    }
}
