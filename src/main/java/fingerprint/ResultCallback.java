/*
 * Single-method callback that receives one result string.
 */
package fingerprint;

public interface ResultCallback {
    void onResult(String taid);
}
