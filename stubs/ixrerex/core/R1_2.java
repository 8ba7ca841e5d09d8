// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.R1_2; no file of the tree holds it): a is its callable lambda over a runnable, which runs it and gives no value.
package ixrerex.core;

public final class R1_2 {
    public static Object a(Runnable runnable) {
        runnable.run();
        return null;
    }
}
