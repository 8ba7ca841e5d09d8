// Stand-in for CameraX's FocusMeteringAction under a renamed name (core.MeteringAction; CameraX is not served): the AF, AE and AWB points and the auto-cancel delay in ms.
package core;

import java.util.List;

public class MeteringAction {
    public final List<Object> afPoints;
    public final List<Object> aePoints;
    public final List<Object> awbPoints;
    public final long autoCancelDelay;

    public MeteringAction(List<Object> afPoints, List<Object> aePoints, List<Object> awbPoints, long autoCancelDelay) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.autoCancelDelay = autoCancelDelay;
    }
}
