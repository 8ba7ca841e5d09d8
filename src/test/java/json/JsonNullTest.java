package json;

import static org.junit.Assert.*;

import app.serialization.SerializationException;
import app.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonNullTest {
    @Test
    public void jsonNullWritesAndReadsTheNullLiteral() {
        assertEquals("null", JsonNull.INSTANCE.getContent());
        assertEquals("null", JsonNull.INSTANCE.toString());
        KSerializer<JsonNull> serializer = (JsonNullSerializer) JsonNull.INSTANCE.serializer();
        assertEquals("kotlinx.serialization.json.JsonNull", serializer.getDescriptor().getSerialName());
        assertEquals("null", Json.Default.encodeToString(serializer, JsonNull.INSTANCE));
        assertEquals("null", Json.Default.encodeToString(JsonPrimitiveSerializer.INSTANCE, JsonNull.INSTANCE));
        assertSame(JsonNull.INSTANCE, Json.Default.decodeFromString(serializer, "null"));
    }

    @Test
    public void unknownFieldNamesItsIndexAndIsASerializationError() {
        UnknownFieldException e = new UnknownFieldException(5);
        assertEquals("An unknown field for index 5", e.getMessage());
        assertTrue(e instanceof SerializationException && e instanceof IllegalArgumentException);
    }
}
