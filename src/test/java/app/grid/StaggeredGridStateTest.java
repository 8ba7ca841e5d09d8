package app.grid;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class StaggeredGridStateTest {
    @Test
    public void savedLanesRestoreANewStateBeforeLayout() {
        int[] initialLanes = {3, 7};
        int[] lanes = {12, 0};
        List<?> saved = (List<?>) StaggeredGridState.DEFAULT_SPEC.save(new StaggeredGridState(initialLanes, lanes));

        StaggeredGridState restored = (StaggeredGridState) StaggeredGridState.DEFAULT_SPEC.restore(saved);
        assertArrayEquals(initialLanes, restored.positionHolder.e);
        assertArrayEquals(lanes, restored.positionHolder.f);
        assertSame(GridDefaults.EMPTY_MEASURE_RESULT, restored.layoutResultState.a);
    }
}
