// Stand-in for media3's ExtractorInput peek calls under a renamed interface (extract.PeekableInput; no artifact holds it).
package extract;

import java.io.IOException;

public interface PeekableInput {
    void peekFully(int offset, int length, byte[] target) throws IOException;

    void advancePeek(int length) throws IOException;

    void resetPeek();
}
