// Stand-in for CameraX's UseCase.State (R8-renamed z.J0_2; CameraX is not served).
package z;

public enum J0_2 {
    ACTIVE, INACTIVE
}
