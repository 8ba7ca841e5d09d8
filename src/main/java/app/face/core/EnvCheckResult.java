/*
 * Lists one success value and three failure values for a device environment check.
 */
package app.face.core;

public enum EnvCheckResult {
    ENV_SUCCESS,
    ENV_ERROR_LOW_OS,
    ENV_ERROR_UNSUPPORTED_CPU,
    ENV_ERROR_NO_FRONT_CAMERA
}
