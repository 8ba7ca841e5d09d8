// Stand-in for an R8-renamed state holder (util.StateUpdater; no artifact holds it) whose update is posted.
package util;

public interface StateUpdater {
    void update();
}
