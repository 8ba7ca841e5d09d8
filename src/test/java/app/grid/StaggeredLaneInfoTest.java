package app.grid;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaggeredLaneInfoTest {
    @Test
    public void capacityDoublesAndKeepsLanesAtTheOffset() {
        StaggeredLaneInfo info = new StaggeredLaneInfo();
        info.laneSizes[0] = 7;
        info.laneSizes[15] = 9;
        info.ensureCapacity(10, 0);
        assertEquals(16, info.laneSizes.length);

        info.ensureCapacity(40, 0);
        assertEquals(64, info.laneSizes.length);
        assertEquals(7, info.laneSizes[0]);
        assertEquals(9, info.laneSizes[15]);

        info.ensureCapacity(65, 4);
        assertEquals(128, info.laneSizes.length);
        assertEquals(0, info.laneSizes[0]);
        assertEquals(7, info.laneSizes[4]);
        assertEquals(9, info.laneSizes[19]);
    }
}
