// Stand-in for a renamed library interface (insets.InsetsHost; no artifact holds it) that MultiRoleHandler implements; no member of it is called.
package insets;

public interface InsetsHost {
}
