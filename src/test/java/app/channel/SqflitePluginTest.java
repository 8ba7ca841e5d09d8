package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.PluginHost;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqflitePluginTest {
    private static final String CHANNEL = "com.rentedor.sqflite";

    private static Map<String, Object> op(Object id, String method, String sql, Object... args) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("method", method);
        m.put("sql", sql);
        m.put("arguments", Arrays.asList(args));
        return m;
    }

    @Test
    public void operationsRunOnSqliteAndAnswerDart() {
        FlutterEngine engine = PluginHost.start();
        Object id = ((Map<?, ?>) PluginHost.call(engine, CHANNEL, "openDatabase", Map.of("path", "bets.db"))).get("id");
        PluginHost.call(engine, CHANNEL, "execute", op(id, null, "CREATE TABLE bet (id INTEGER PRIMARY KEY, name TEXT, stake REAL)"));
        assertEquals(1L, PluginHost.call(engine, CHANNEL, "insert", op(id, null, "INSERT INTO bet (name, stake) VALUES (?, ?)", "a", 2.5)));
        assertEquals(1, PluginHost.call(engine, CHANNEL, "update", op(id, null, "UPDATE bet SET stake = ? WHERE id = ?", 3.0, 1)));

        Map<String, Object> batch = new HashMap<>(Map.of("id", id, "continueOnError", true, "operations", List.of(
                op(id, "insert", "INSERT INTO bet (name, stake) VALUES (?, ?)", "b", 1.0),
                op(id, "insert", "INSERT INTO nothing VALUES (1)"),
                op(id, "query", "SELECT name, stake FROM bet WHERE stake > ? ORDER BY id", 0.5))));
        List<?> results = (List<?>) PluginHost.call(engine, CHANNEL, "batch", batch);
        assertEquals(Map.of("result", 2L), results.get(0));
        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) results.get(1)).get("error");
        assertEquals("sqlite_error", error.get("code"));
        assertEquals(Map.of("columns", List.of("name", "stake"), "rows", List.of(List.of("a", 3.0), List.of("b", 1.0))),
                ((Map<?, ?>) results.get(2)).get("result"));

        Object failed = PluginHost.call(engine, CHANNEL, "query", op(id, null, "SELECT * FROM missing"));
        assertTrue(String.valueOf(failed), String.valueOf(failed).startsWith("error sqlite_error: no such table"));
        PluginHost.call(engine, CHANNEL, "closeDatabase", Map.of("id", id));
        assertTrue(String.valueOf(PluginHost.call(engine, CHANNEL, "execute", op(id, null, "SELECT 1"))).startsWith("error sqlite_error"));
    }
}
