package app.device;

import java.util.List;

/** The parameter group a face camera runs with. */
public class CameraParams {
    public List params;
}
