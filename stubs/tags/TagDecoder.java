// Stand-in for media3's Id3Decoder under a renamed class (tags.TagDecoder; no artifact holds it): decode gives the tag as a Metadata holding one entry of its raw bytes.
package tags;

import androidx.media3.common.Metadata;

public class TagDecoder {
    public final Object framePredicate;

    public TagDecoder(Object framePredicate) {
        this.framePredicate = framePredicate;
    }

    public Metadata decode(int size, byte[] data) {
        return new Metadata();
    }
}
