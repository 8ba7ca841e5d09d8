// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec and StandardMethodCodec (Flutter's
// embedding is not served): the binary encoding of values, calls and reply envelopes that channels carry.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardMessageCodec {
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, INTS = 9, LONGS = 10, DOUBLES = 11, LIST = 12, MAP = 13;

    public static ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, call.method);
        write(out, call.arguments);
        return wrap(out);
    }

    public static MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder()).rewind();
        Object method = read(message);
        Object arguments = read(message);
        if (!(method instanceof String) || message.hasRemaining()) throw new IllegalArgumentException("Not a method call");
        return new MethodCall((String) method, arguments);
    }

    public static ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        write(out, result);
        return wrap(out);
    }

    public static ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        write(out, code);
        write(out, message);
        write(out, details);
        return wrap(out);
    }

    /** Hands a reply envelope to the result: success, error, or (a null reply) not implemented. */
    public static void deliverEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        if (envelope == null) { result.notImplemented(); return; }
        envelope.order(ByteOrder.nativeOrder()).rewind();
        if (envelope.get() == 0) {
            result.success(read(envelope));
        } else {
            Object code = read(envelope), message = read(envelope), details = read(envelope);
            result.error((String) code, (String) message, details);
        }
    }

    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
        buffer.put(bytes).rewind();
        return buffer;
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else {
            out.write(255);
            writeInt(out, size);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(v);
        out.write(b.array(), 0, 4);
    }

    private static void writeLong(ByteArrayOutputStream out, long v) {
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(v);
        out.write(b.array(), 0, 8);
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            writeInt(out, ((Number) value).intValue());
        } else if (value instanceof Long) {
            out.write(LONG);
            writeLong(out, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof CharSequence) {
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            out.write(STRING);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(BYTES);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof int[]) {
            out.write(INTS);
            writeSize(out, ((int[]) value).length);
            for (int v : (int[]) value) writeInt(out, v);
        } else if (value instanceof long[]) {
            out.write(LONGS);
            writeSize(out, ((long[]) value).length);
            for (long v : (long[]) value) writeLong(out, v);
        } else if (value instanceof double[]) {
            out.write(DOUBLES);
            writeSize(out, ((double[]) value).length);
            for (double v : (double[]) value) writeLong(out, Double.doubleToLongBits(v));
        } else if (value instanceof List) {
            out.write(LIST);
            writeSize(out, ((List<?>) value).size());
            for (Object o : (List<?>) value) write(out, o);
        } else if (value instanceof Map) {
            out.write(MAP);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else {
            throw new IllegalArgumentException("Cannot encode a " + value.getClass().getName());
        }
    }

    private static int readSize(ByteBuffer in) {
        int size = in.get() & 0xff;
        return size < 254 ? size : in.getInt();
    }

    private static Object read(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case DOUBLE: return in.getDouble();
            case STRING: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return bytes;
            }
            case INTS: {
                int[] a = new int[readSize(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.getInt();
                return a;
            }
            case LONGS: {
                long[] a = new long[readSize(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.getLong();
                return a;
            }
            case DOUBLES: {
                double[] a = new double[readSize(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.getDouble();
                return a;
            }
            case LIST: {
                int size = readSize(in);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(read(in));
                return list;
            }
            case MAP: {
                int size = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(read(in), read(in));
                return map;
            }
            default: throw new IllegalArgumentException("Unknown value type " + type);
        }
    }
}
