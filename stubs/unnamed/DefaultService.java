// Stand-in for a library's default service under a renamed package (unnamed; no artifact holds it) that a default provider makes with no arguments.
package unnamed;

public final class DefaultService {
}
