// Stand-in for CameraX's FocusMeteringAction under a renamed name (core.MeteringAction; CameraX is not served): the AF, AE and AWB points and the auto-cancel delay in ms.
package core;

import java.util.List;

public class MeteringAction {
    public List<Object> afPoints;
    public List<Object> aePoints;
    public List<Object> awbPoints;
    public long autoCancelDelay;
}
