package app.channel;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.operation.HttpPoster;

/**
 * sqflite on "com.rentedor.sqflite": openDatabase/closeDatabase, and execute, insert, update, query and batch
 * run as operations (MethodCallRequest, MapMethodCall for each batch entry) on SQLite.
 */
public class SqflitePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private Context context;
    private final Map<Integer, SQLiteDatabase> databases = new HashMap<>();
    private int lastId;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.rentedor.sqflite");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        for (SQLiteDatabase db : databases.values()) db.close();
        databases.clear();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodCallRequest request = new MethodCallRequest(call, result);
        switch (call.method) {
            case "getDatabasesPath":
                result.success(context.getDatabasePath("sqflite").getParent());
                return;
            case "openDatabase": {
                String path = call.argument("path");
                File file = path.startsWith("/") ? new File(path) : context.getDatabasePath(path);
                file.getParentFile().mkdirs();
                try {
                    databases.put(++lastId, SQLiteDatabase.openOrCreateDatabase(file, null));
                } catch (SQLException e) {
                    request.getResultSink().error(null, "open_failed " + path);
                    return;
                }
                Map<String, Object> answer = new HashMap<>();
                answer.put("id", lastId);
                result.success(answer);
                return;
            }
            case "closeDatabase": {
                SQLiteDatabase db = databases.remove((Integer) call.argument("id"));
                if (db != null) db.close();
                result.success(null);
                return;
            }
            default:
                break;
        }
        SQLiteDatabase db = databases.get((Integer) call.argument("id"));
        if (db == null) {
            request.getResultSink().error(null, "database_closed " + call.argument("id"));
            return;
        }
        if (call.method.equals("batch")) {
            batch(db, request, Boolean.TRUE.equals(call.argument("continueOnError")));
        } else {
            run(db, request);
        }
    }

    private static void batch(SQLiteDatabase db, HttpPoster request, boolean continueOnError) {
        ArrayList results = new ArrayList();
        for (Object entry : (List<?>) request.argument("operations")) {
            MapMethodCall operation = new MapMethodCall((Map) entry, request.isSuccessful());
            if (run(db, operation)) {
                operation.addResultEnvelope(results);
            } else if (continueOnError) {
                operation.addErrorEnvelope(results);
            } else {
                request.getResultSink().error(operation.resultHolder.errorData, (String) operation.resultHolder.errorMessage);
                return;
            }
        }
        request.getResultSink().success(request.isSuccessful() ? null : results);
    }

    /** Runs one operation and hands its outcome to its sink; false when SQLite failed. */
    static boolean run(SQLiteDatabase db, HttpPoster operation) {
        String sql = (String) operation.argument("sql");
        List<?> arguments = (List<?>) operation.argument("arguments");
        Object[] bind = arguments == null ? new Object[0] : arguments.toArray();
        ResultSink sink = operation.getResultSink();
        try {
            switch (operation.getMethodName()) {
                case "execute":
                    db.execSQL(sql, bind);
                    sink.success(null);
                    break;
                case "insert": {
                    db.execSQL(sql, bind);
                    long[] changes = changes(db);
                    sink.success(changes[0] > 0 ? changes[1] : null);
                    break;
                }
                case "update":
                    db.execSQL(sql, bind);
                    sink.success((int) changes(db)[0]);
                    break;
                case "query":
                    sink.success(query(db, sql, bind));
                    break;
                default:
                    sink.error(null, "unknown method " + operation.getMethodName());
                    return false;
            }
            return true;
        } catch (SQLException e) {
            Map<String, Object> details = new HashMap<>();
            details.put("sql", sql);
            details.put("arguments", arguments);
            sink.error(details, e.getMessage());
            return false;
        }
    }

    private static long[] changes(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT changes(), last_insert_rowid()", null)) {
            c.moveToFirst();
            return new long[] {c.getLong(0), c.getLong(1)};
        }
    }

    /** The rows as sqflite answers them: {columns: [names], rows: [[values]]}. */
    private static Map<String, Object> query(SQLiteDatabase db, String sql, Object[] bind) {
        SQLiteDatabase.CursorFactory binder = (database, driver, table, program) -> {
            bindAll(program, bind);
            return new SQLiteCursor(driver, table, program);
        };
        List<Object> rows = new ArrayList<>();
        String[] columns;
        try (Cursor c = db.rawQueryWithFactory(binder, sql, null, null)) {
            columns = c.getColumnNames();
            while (c.moveToNext()) {
                List<Object> row = new ArrayList<>();
                for (int i = 0; i < columns.length; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row.add(c.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: row.add(c.getDouble(i)); break;
                        case Cursor.FIELD_TYPE_STRING: row.add(c.getString(i)); break;
                        case Cursor.FIELD_TYPE_BLOB: row.add(c.getBlob(i)); break;
                        default: row.add(null);
                    }
                }
                rows.add(row);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("columns", java.util.Arrays.asList(columns));
        answer.put("rows", rows);
        return answer;
    }

    private static void bindAll(SQLiteProgram program, Object[] bind) {
        for (int i = 0; i < bind.length; i++) {
            Object v = bind[i];
            if (v == null) program.bindNull(i + 1);
            else if (v instanceof byte[]) program.bindBlob(i + 1, (byte[]) v);
            else if (v instanceof Double || v instanceof Float) program.bindDouble(i + 1, ((Number) v).doubleValue());
            else if (v instanceof Number) program.bindLong(i + 1, ((Number) v).longValue());
            else if (v instanceof Boolean) program.bindLong(i + 1, (Boolean) v ? 1 : 0);
            else program.bindString(i + 1, v.toString());
        }
    }
}
