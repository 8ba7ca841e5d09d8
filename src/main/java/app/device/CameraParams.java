package app.device;

/** The parameter group a face camera runs with. */
public class CameraParams {
}
