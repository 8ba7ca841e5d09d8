package drag;

/** A draggable surface whose drag state TaskRunnable kind 6 resets to 0 (idle). */
public interface SurfaceController {
    void setDragState(int state);
}
