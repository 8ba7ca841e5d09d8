package camera;

import com.alipay.zoloz.toyger.face.ToygerFaceService;

/** The face screen's presenter: the camera host with the face engine of the run. */
public class PresenterApi extends CameraHost {
    public ToygerFaceService faceService;

    public PresenterApi(CameraListener listener) {
        super(listener);
    }
}
