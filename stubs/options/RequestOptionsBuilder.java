// Stand-in for CameraX's Camera2ImplConfig.Builder under a renamed name (options.RequestOptionsBuilder; CameraX is not served).
package options;

public class RequestOptionsBuilder {
}
