package media.icy;

import static org.junit.Assert.*;

import androidx.media3.common.B_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IcyMetadataTest {
    @Test
    public void titleFillsTheBuilderAndTextNamesTheFields() {
        byte[] raw = "StreamTitle='Song';".getBytes();
        IcyMetadata icy = new IcyMetadata(raw, "Song", "http://127.0.0.1/s");
        B_2 builder = new B_2();
        icy.b(builder);
        assertEquals("Song", builder.a);
        new IcyMetadata(raw, null, null).b(builder); // no title: the builder keeps its value
        assertEquals("Song", builder.a);
        assertEquals("ICY: title=\"Song\", url=\"http://127.0.0.1/s\", rawMetadata.length=\"19\"", icy.toString());
        assertEquals(icy, new IcyMetadata(raw.clone(), "Other", null));
    }
}
