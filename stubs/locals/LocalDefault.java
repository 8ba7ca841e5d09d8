// Stand-in for a compose composition-local default under a renamed package (locals; no artifact holds it): instance is the default value.
package locals;

public final class LocalDefault {
    public static final LocalDefault instance = new LocalDefault();
}
