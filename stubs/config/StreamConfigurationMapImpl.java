// Stand-in for CameraX's StreamConfigurationMapCompat implementation (renamed config.*; CameraX is not served): holds the camera2 map.
package config;

public class StreamConfigurationMapImpl {
    public final Object streamConfigurationMap;

    public StreamConfigurationMapImpl(Object streamConfigurationMap) {
        this.streamConfigurationMap = streamConfigurationMap;
    }
}
