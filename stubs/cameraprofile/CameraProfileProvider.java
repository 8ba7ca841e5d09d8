// Stand-in for CameraX's EncoderProfilesProvider (renamed cameraprofile.CameraProfileProvider; CameraX is not served).
package cameraprofile;

public interface CameraProfileProvider {
}
