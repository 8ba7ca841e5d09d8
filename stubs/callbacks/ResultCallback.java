// Stand-in for a renamed library callback interface (callbacks.ResultCallback; no artifact holds it) that MultiRoleHandler implements; no member of it is called.
package callbacks;

public interface ResultCallback {
}
