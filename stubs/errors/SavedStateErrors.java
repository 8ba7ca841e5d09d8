// Stand-in for savedstate's error helper under a renamed package (errors; the served savedstate 1.2.0 has none): keyNotFound throws for a missing key.
package errors;

public final class SavedStateErrors {
    public static <T> T keyNotFound(String key) {
        throw new IllegalArgumentException("No saved state under the key " + key);
    }
}
