// Stand-in for the speech gateway (NLS websocket server) that app.speech talks to: a small local WebSocketServer.
package nls.gateway;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Audio is 16-bit little-endian PCM in blocks of 160 samples; a block whose mean level is L carries
 * the character L / 64, a quiet block is a gap. Synthesis writes text that way, recognition reads it.
 */
public final class NlsGateway extends WebSocketServer {
    static final int BLOCK = 160;
    static final int STEP = 64;

    public NlsGateway() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** ws URL of this server once started. */
    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/ws/v1";
    }

    public static byte[] synthesize(String text) {
        ByteBuffer out = ByteBuffer.allocate(text.length() * 2 * BLOCK * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (char c : text.toCharArray()) {
            for (int i = 0; i < BLOCK; i++) {
                out.putShort((short) ((i % 2 == 0 ? 1 : -1) * c * STEP));
            }
            for (int i = 0; i < BLOCK; i++) {
                out.putShort((short) 0);
            }
        }
        return out.array();
    }

    public static String recognize(byte[] pcm) {
        ByteBuffer in = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        StringBuilder text = new StringBuilder();
        while (in.remaining() >= BLOCK * 2) {
            long sum = 0;
            for (int i = 0; i < BLOCK; i++) {
                sum += Math.abs(in.getShort());
            }
            int level = (int) Math.round(sum / (double) BLOCK / STEP);
            if (level > 0) {
                text.append((char) level);
            }
        }
        return text.toString();
    }

    private static String reply(JSONObject request, String name, int status, Object payload) {
        JSONObject header = new JSONObject();
        JSONObject in = request == null ? null : request.getJSONObject("header");
        header.put("message_id", UUID.randomUUID().toString().replace("-", ""));
        header.put("task_id", in == null ? null : in.getString("task_id"));
        header.put("namespace", in == null ? null : in.getString("namespace"));
        header.put("name", name);
        header.put("status", status);
        JSONObject message = new JSONObject();
        message.put("header", header);
        if (payload != null) {
            message.put("payload", payload);
        }
        return message.toJSONString();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String desc = handshake.getResourceDescriptor();
        if (!desc.contains("token=") || desc.endsWith("token=")) {
            conn.close(4001, "token missing");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JSONObject request;
        try {
            request = JSON.parseObject(message);
        } catch (RuntimeException e) {
            conn.send(reply(null, "TaskFailed", 40000000, null));
            return;
        }
        JSONObject header = request.getJSONObject("header");
        String action = header == null ? null : header.getString("action");
        if (action == null) {
            action = header == null ? null : header.getString("name");
        }
        if ("StartTranscription".equals(action)) {
            conn.setAttachment(new StringBuilder());
            conn.send(reply(request, "TranscriptionStarted", 20000000, null));
        } else if ("StopTranscription".equals(action)) {
            conn.send(reply(request, "TranscriptionCompleted", 20000000, null));
            conn.close(1000, "completed");
        } else if ("StartSynthesis".equals(action)) {
            JSONObject payload = request.getJSONObject("payload");
            String text = payload == null ? null : payload.getString("text");
            if (text == null || text.isEmpty()) {
                conn.send(reply(request, "TaskFailed", 40000001, "text missing"));
                conn.close(1000, "failed");
                return;
            }
            conn.send(reply(request, "SynthesisStarted", 20000000, null));
            conn.send(synthesize(text));
            conn.send(reply(request, "SynthesisCompleted", 20000000, null));
        } else {
            conn.send(reply(request, "TaskFailed", 40000002, "unknown action"));
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        StringBuilder started = conn.getAttachment();
        if (started == null) {
            conn.send(reply(null, "TaskFailed", 40000003, "transcription not started"));
            return;
        }
        byte[] pcm = new byte[audio.remaining()];
        audio.get(pcm);
        String text = recognize(pcm);
        if (!text.isEmpty()) {
            JSONObject payload = new JSONObject();
            payload.put("index", started.length());
            payload.put("result", text);
            started.append(text);
            conn.send(reply(null, "SentenceEnd", 20000000, payload));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
