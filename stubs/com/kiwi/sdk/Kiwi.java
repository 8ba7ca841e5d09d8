// Stand-in for the Kiwi shield SDK (a vendor's native SDK, not served). Its service can't be had: a(), the SDK's
// start, answers the failure code -1, so callers take their no-shield path; b() finds no domain either.
package com.kiwi.sdk;

public final class Kiwi {
    public static int a() { return -1; }

    public static int b(String key, StringBuffer domain, StringBuffer port) { return -1; }
}
