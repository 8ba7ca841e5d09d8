// Stand-in for the face SDK's camera choice record under a renamed name (holders.CameraSelection; no artifact holds it): the chosen camera id and the details recorded for it.
package holders;

public class CameraSelection {
    public final int kind;
    public int cameraId;
    public Object details;

    public CameraSelection(int kind, boolean flag) {
        this.kind = kind;
    }
}
