package app.bridge;

import static org.junit.Assert.*;

import androidx.compose.ui.text.input.t_2;

import app.factory.RangeEntry;

import geometry.PackedOffset;
import graphics.ShadowSpec;
import saveable.StateHolderStore;
import style.IndentSpec;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposeSaverFunctionTest {
    private static Object save(int kind, Object value) {
        return new ComposeSaverFunction(kind).invoke(null, value);
    }

    @Test
    public void textSaversGiveTheirSavedForms() {
        // Text field value: text plus its selection range split into start and end.
        assertEquals(Arrays.asList("hello", Arrays.asList(2, 5)), save(17, new t_2("hello", (2L << 32) | 5L)));
        // Shadow: colour, offset (x, y) and blur; the unspecified offset saves as false.
        long offset = ((long) Float.floatToIntBits(1.5f) << 32) | (Float.floatToIntBits(-2f) & 0xffffffffL);
        assertEquals(Arrays.asList(0xff00ff00L, Arrays.asList(1.5f, -2f), 4f), save(27, new ShadowSpec(0xff00ff00L, offset, 4f)));
        long unspecified = 0x7fc000007fc00000L;
        assertEquals(Boolean.FALSE, ((List<?>) save(27, new ShadowSpec(0, unspecified, 0f))).get(1));
        // Indent: each text unit as [value, type] (type 1 = sp).
        long sp12 = (1L << 32) | Float.floatToIntBits(12f);
        assertEquals(Arrays.asList(Arrays.asList(12f, 1L), Arrays.asList(12f, 1L)), save(21, new IndentSpec(sp12, sp12)));
        assertEquals(Collections.singletonList(Arrays.asList("b", 0, 3, "bold")), save(25, Collections.singletonList(new RangeEntry("b", 0, 3, "bold"))));
        // Kind 0 merges two results: the later one wins unless it is missing.
        assertEquals("first", new ComposeSaverFunction(0).invoke("first", null));
        // A saver given a non-null accumulator where none belongs fails.
        assertThrows(ClassCastException.class, () -> new ComposeSaverFunction(19).invoke("x", null));
    }

    @Test
    public void stateHolderSaveDropsEmptyRegistriesAndGivesNullWhenNothingIsLeft() {
        Map<Object, Object> saved = new HashMap<>();
        saved.put("gone", Collections.singletonMap("k", 1));
        StateHolderStore store = new StateHolderStore(saved);
        for (int i = 0; i < 10; i++) {
            int n = i;
            store.registries.put("r" + i, (saveable.StateRegistry) () -> n % 2 == 0 ? Collections.singletonMap("v", n) : Collections.emptyMap());
        }
        store.registries.put("gone", (saveable.StateRegistry) Collections::emptyMap);
        Map<?, ?> result = (Map<?, ?>) save(1, store);
        assertEquals(5, result.size());
        assertEquals(Collections.singletonMap("v", 8), result.get("r8"));
        assertFalse(result.containsKey("gone"));

        StateHolderStore empty = new StateHolderStore(new HashMap<>());
        empty.registries.put("a", (saveable.StateRegistry) Collections::emptyMap);
        assertNull(save(1, empty));
    }
}
