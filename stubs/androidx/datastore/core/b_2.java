// Stand-in for an R8-renamed datastore failure (b_2; datastore is not served) that a data store's corruption handler takes: the read failure with its message.
package androidx.datastore.core;

public class b_2 extends java.io.IOException {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
