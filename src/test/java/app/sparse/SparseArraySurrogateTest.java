package app.sparse;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class SparseArraySurrogateTest {
    @Test
    public void keysComeWithTheirListSerializerAndBothFieldsAreRequired() {
        SparseArraySurrogate<String> surrogate = new SparseArraySurrogate<>(3, Arrays.asList(2, 5), Arrays.asList("a", "b"));
        assertEquals(Arrays.asList(2, 5), surrogate.keys);
        assertEquals(Arrays.asList("a", "b"), surrogate.values);

        // The keys serializer is built lazily by ServiceProvider(11): a list of ints.
        KSerializer<List<Integer>> keys = (KSerializer<List<Integer>>) SparseArraySurrogate.serializers[0].getValue();
        assertEquals("[2,5]", Json.Default.encodeToString(keys, surrogate.keys));
        assertEquals(Arrays.asList(7, 9), Json.Default.decodeFromString(keys, "[7,9]"));
        assertNull(SparseArraySurrogate.serializers[1]);

        assertThrows(MissingFieldException.class, () -> new SparseArraySurrogate<>(1, Arrays.asList(1), Arrays.asList("x")));
    }
}
