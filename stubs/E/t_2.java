// Stand-in for an R8-renamed CameraX state holder (E.t_2; CameraX is not served): setValue posts a new value.
package E;

public interface t_2 {
    void setValue(Object value);
}
