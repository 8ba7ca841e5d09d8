// Stand-in for a renamed CameraX processor callback (binding.EntryProcessor; CameraX is not served): handles one output surface with its map entry.
package binding;

import java.util.Map;

import surface.OutputSurface;

public interface EntryProcessor {
    void processEntry(OutputSurface output, Map.Entry<Object, Object> entry);
}
