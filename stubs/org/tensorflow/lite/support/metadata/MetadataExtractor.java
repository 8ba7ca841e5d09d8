// Stand-in for TensorFlow Lite Support's MetadataExtractor (org.tensorflow:tensorflow-lite-metadata): reads the files packed in the model as a zip archive appended to the flatbuffer; no metadata flatbuffer is parsed.
package org.tensorflow.lite.support.metadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MetadataExtractor {
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public MetadataExtractor(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate();
        b.rewind();
        byte[] all = new byte[b.remaining()];
        b.get(all);
        // the associated files are a zip archive inside the model; find its first local header
        for (int i = 0; i + 3 < all.length; i++) {
            if (all[i] == 'P' && all[i + 1] == 'K' && all[i + 2] == 3 && all[i + 3] == 4) {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(all, i, all.length - i))) {
                    ZipEntry e;
                    while ((e = zip.getNextEntry()) != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        zip.transferTo(out);
                        files.put(e.getName(), out.toByteArray());
                    }
                } catch (IOException ignored) {
                    files.clear();
                }
                break;
            }
        }
    }

    public boolean hasMetadata() {
        return !files.isEmpty();
    }

    public Set<String> getAssociatedFileNames() {
        return files.keySet();
    }

    public InputStream getAssociatedFile(String fileName) {
        byte[] data = files.get(fileName);
        if (data == null) throw new IllegalArgumentException("No associated file " + fileName);
        return new ByteArrayInputStream(data);
    }
}
