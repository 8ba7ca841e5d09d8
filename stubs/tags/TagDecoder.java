// Stand-in for media3's Id3Decoder under a renamed class (tags.TagDecoder; no artifact holds it): decode reads the tag with the served media3 Id3Decoder.
package tags;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

public class TagDecoder {
    public final Object framePredicate;

    public TagDecoder(Object framePredicate) {
        this.framePredicate = framePredicate;
    }

    public Metadata decode(int size, byte[] data) {
        return new Id3Decoder().decode(data, size);
    }
}
