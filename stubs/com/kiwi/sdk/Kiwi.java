// Stand-in for the Kiwi shield SDK (a vendor's native SDK, not served). a(), the SDK's start, answers 0 (started);
// b() gives the shielded domain and port of a key from the setting kiwi.<key> (host:port), or -1 when there is none.
package com.kiwi.sdk;

public final class Kiwi {
    public static int a() { return 0; }

    public static int b(String key, StringBuffer domain, StringBuffer port) {
        String address = System.getProperty("kiwi." + key);
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon < 0) return -1;
        domain.append(address, 0, colon);
        port.append(address.substring(colon + 1));
        return 0;
    }
}
