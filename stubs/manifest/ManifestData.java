// Stand-in for media3's SsManifest under a renamed name (manifest.ManifestData; the SmoothStreaming module is not served): the base URI and the root element's name and attributes.
package manifest;

import java.util.Map;

public class ManifestData {
    public final String baseUri;
    public final String rootName;
    public final Map<String, String> attributes;

    public ManifestData(String baseUri, String rootName, Map<String, String> attributes) {
        this.baseUri = baseUri;
        this.rootName = rootName;
        this.attributes = attributes;
    }
}
