package selvovio;

import static org.junit.Assert.*;

import androidx.media3.extractor.SeekMap.SeekPoints;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelvoVioTest {
    @Test
    public void xingTableMapsTimesAndPositions() {
        long[] toc = new long[100];
        for (int i = 0; i < 100; i++) toc[i] = i * 256L / 100;
        XingSelvoVio xing = new XingSelvoVio(100, 10, 10_000_000, 128000, 10000, toc);
        SeekPoints half = xing.getSeekPoints(5_000_000);
        assertEquals(5_000_000, half.first.timeUs);
        assertEquals(5100, half.first.position);
        assertEquals(5_000_000, xing.getPosition(5100));
        assertEquals(0, xing.getPosition(105)); // inside the Xing frame
        assertEquals(10_100, xing.getEndOffset());
        // No table: every seek goes to the first frame.
        SeekPoints none = new XingSelvoVio(100, 10, 10_000_000, 128000, 10000, null).getSeekPoints(7_000_000);
        assertEquals(110, none.first.position);
        assertEquals(0, none.first.timeUs);
    }

    @Test
    public void tableSeekerPicksNeighbouringEntries() {
        TableSelvoVio table = new TableSelvoVio(new long[] {0, 1_000_000, 2_000_000}, new long[] {100, 600, 1100},
            2_000_000, 100, 1600, 64000);
        SeekPoints between = table.getSeekPoints(1_500_000);
        assertEquals(600, between.first.position);
        assertEquals(2_000_000, between.second.timeUs);
        assertEquals(1100, between.second.position);
        SeekPoints exact = table.getSeekPoints(1_000_000);
        assertSame(exact.first, exact.second);
        assertEquals(1_000_000, table.getPosition(700));
    }
}
