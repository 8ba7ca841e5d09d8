// Stand-in for the R8 outline of FirebaseInstallations' delete callable (FirebaseInstallations.a; the served class keeps its body private as deleteFirebaseInstallationId): a runs that body.
package com.google.firebase.installations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeleteCallable {
    public static Object a(FirebaseInstallations installations) throws FirebaseInstallationsException {
        try {
            Method body = FirebaseInstallations.class.getDeclaredMethod("deleteFirebaseInstallationId");
            body.setAccessible(true);
            return body.invoke(installations);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof FirebaseInstallationsException) throw (FirebaseInstallationsException) cause;
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
