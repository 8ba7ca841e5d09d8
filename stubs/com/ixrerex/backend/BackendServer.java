// Stands in for the identity SDK's backend (authentication, settings, upload, results, digital identity and its web page/outcome, reusable-ID lookup): a local HTTP server on 127.0.0.1.
package com.ixrerex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths of the SDK are hidden, so calls are told apart by what they carry: an unknown bearer
 * token asks for a session (authentication); a JSON body with "sdkVersion" asks for the settings,
 * one with "redirectUrl" starts a digital identity; a multipart body is an upload; a GET with a
 * session token is a result request, or a reusable-ID lookup when its last path segment is a
 * lookup id handed out by an upload answer, an ID filed earlier or a credential the session uploaded for (found only where
 * an ID is filed for it); an upload whose
 * descriptor expects usability answers under "usabilityResultKeys" a key for each file by its multipart name, and a JSON body with "keys"
 * asks for the usability decision on those uploaded images or PDFs (with what was read from a document of that country and type,
 * as setDocumentData gives it); a GET that declares a JSON content type asks for the
 * digital identity's decision, which the user's visit of the provider page (/di/...) completes (the web page's
 * outcome too); that page sends the user back to the app's redirect link.
 */
public final class BackendServer implements AutoCloseable {

    /** One upload part as received. */
    public static final class Part {
        public final String name;
        public final String contentType;
        public final byte[] body;
        /** What the upload's descriptor says the file is (its uploadType, such as FRONT or FACE); else its name. */
        public String type;
        Part(String name, String contentType, byte[] body) { this.name = name; this.contentType = contentType; this.body = body; this.type = name; }
    }

    private final HttpServer server;
    private final Map<String, Boolean> customerTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<Part>> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> lookups = new ConcurrentHashMap<>();
    private final Map<String, String> identities = new ConcurrentHashMap<>();
    private final Map<String, Part> usabilityKeys = new ConcurrentHashMap<>();
    private final Map<String, String> usabilityDocuments = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> documentData = new ConcurrentHashMap<>();
    private final Map<String, String> digitalIdentities = new ConcurrentHashMap<>();
    private volatile JSONObject workflowSettings = new JSONObject();
    /** The account the customer's tokens are issued for; its workflow executions run under it. */
    private final String accountId = UUID.randomUUID().toString();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public String accountId() { return accountId; }

    /** A token the customer's server would get for a new workflow. */
    public String issueCustomerToken() { String t = UUID.randomUUID().toString(); customerTokens.put(t, true); return t; }

    /** Takes a token that the customer's server got for a new workflow elsewhere. */
    public void acceptCustomerToken(String token) { customerTokens.put(token, true); }

    /** The workflow's configuration, as the account defines it on the backend. */
    public void setWorkflowSettings(JSONObject settings) { workflowSettings = settings; }

    /** Opens a session directly (as authentication would) and returns its token. */
    public String openSession() { String s = "s." + UUID.randomUUID(); sessions.put(s, UUID.randomUUID().toString()); return s; }

    /** An ID on file from an earlier workflow, of the document type idType, which a lookup of lookupId finds. */
    public void fileIdentity(String lookupId, String idType) { identities.put(lookupId, idType); }

    /**
     * What the backend reads from an uploaded document of a country and type (idType), answered with a usable image of it:
     * e.g. "extractedData" (the machine-readable zone's idNumber, dateOfBirth, dateOfExpiry as yyyy-MM-dd, issuingCountry)
     * and "nfcProperties" (hasNfc, nfcStandard of its chip).
     */
    public void setDocumentData(String country, String idType, JSONObject data) { documentData.put(country + "/" + idType, data); }

    public List<Part> uploadsOf(String sessionToken) { return uploads.getOrDefault(sessionToken, new ArrayList<>()); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path0 = ex.getRequestURI().getPath();
            if (path0.startsWith("/di/")) {
                // The user's browser at the provider page: the verification of that workflow is done.
                String workflow = path0.substring(4);
                String done = null;
                for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(workflow) && digitalIdentities.containsKey(e.getKey())) done = e.getKey();
                if (done == null) { answer(ex, 404, new JSONObject().put("error", "no digital identity")); return; }
                digitalIdentities.put(done, "SUCCESS");
                // The provider sends the user back to the app's redirect link (eIDAS reads its success there).
                String query = ex.getRequestURI().getQuery();
                if (query == null || !query.startsWith("redirect=")) { answer(ex, 200, new JSONObject().put("status", "SUCCESS")); return; }
                String link = query.substring(9);
                ex.getResponseHeaders().set("Location", link + (link.contains("?") ? "&" : "?") + "success=true");
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (token == null) { answer(ex, 401, new JSONObject().put("error", "no token")); return; }
            if (!sessions.containsKey(token)) {
                if (customerTokens.remove(token) == null) { answer(ex, 401, new JSONObject().put("error", "unknown token")); return; }
                String session = openSession();
                answer(ex, 200, new JSONObject().put("sessionToken", session).put("expiresIn", 900).put("apiUrl", baseUrl()));
                return;
            }
            if (type != null && type.startsWith("multipart/form-data")) { upload(ex, token, type, body); return; }
            if (body.length > 0) {
                JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (req.has("sdkVersion")) {
                    JSONObject s = new JSONObject(workflowSettings.toString());
                    s.put("workflowExecution", new JSONObject().put("id", sessions.get(token)).put("accountId", accountId));
                    answer(ex, 200, s);
                } else if (req.has("redirectUrl")) {
                    digitalIdentities.put(token, "PENDING");
                    answer(ex, 200, new JSONObject().put("url", baseUrl() + "di/" + sessions.get(token) + "?redirect=" + req.getString("redirectUrl"))
                            .put("provider", req.optString("provider")).put("country", req.optString("country")));
                } else if (req.has("diSubtype")) {
                    // The page links the provider, whose visit decides the outcome.
                    digitalIdentities.put(token, "PENDING");
                    byte[] page = ("<html lang=\"" + req.optString("locale") + "\"><body class=\"" + (req.optBoolean("darkMode") ? "dark" : "light")
                            + "\"><a href=\"" + baseUrl() + "di/" + sessions.get(token) + "\" target=\"_blank\">" + req.optString("diSubtype") + "</a></body></html>").getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "text/html");
                    ex.sendResponseHeaders(200, page.length);
                    try (OutputStream out = ex.getResponseBody()) { out.write(page); }
                } else if (req.has("keys")) {
                    answer(ex, 200, usability(req.getString("keys")));
                } else if ("outcome".equals(req.optString("type"))) {
                    answer(ex, 200, new JSONObject().put("outcome", digitalIdentities.getOrDefault(token, "PENDING")));
                } else {
                    answer(ex, 400, new JSONObject().put("error", "unknown request"));
                }
                return;
            }
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            String accept = ex.getRequestHeaders().getFirst("Content-Type");
            if ("application/json".equals(accept)) {
                answer(ex, 200, new JSONObject().put("status", digitalIdentities.getOrDefault(token, "FAILED")));
                return;
            }
            if (identities.containsKey(last)) {
                answer(ex, 200, new JSONObject().put("lookupId", last).put("found", true).put("idType", identities.get(last)));
                return;
            }
            if (lookups.containsKey(last) || results(token).has(last)) {
                // A lookup of an upload's lookup id or of a credential the session uploaded for, with no ID on file for it.
                answer(ex, 200, new JSONObject().put("lookupId", last).put("found", false));
                return;
            }
            answer(ex, 200, results(token));
        } catch (Exception e) {
            byte[] bytes = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
    }

    /** Results per credential, from the descriptors the session uploaded. */
    private JSONObject results(String token) throws Exception {
        JSONObject out = new JSONObject();
        for (Part p : uploadsOf(token)) {
            if (!"application/json".equals(p.contentType)) continue;
            JSONObject d = new JSONObject(new String(p.body, StandardCharsets.UTF_8));
            String credential = d.optString("credentialId", p.name);
            JSONObject r = out.optJSONObject(credential);
            if (r == null) { r = new JSONObject().put("extractedData", new JSONObject()); out.put(credential, r); }
            if (d.has("idType")) r.put("idType", d.getString("idType"));
            if (d.has("country")) r.put("country", d.getString("country"));
            r.getJSONObject("extractedData").put(d.optString("uploadType", d.optString("multipartName", p.name)), d.optString("fileType"));
        }
        return out;
    }

    private void upload(HttpExchange ex, String token, String type, byte[] body) throws Exception {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> received = new ArrayList<>();
        JSONArray answerParts = new JSONArray();
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = chunk.substring(0, headerEnd);
            String content = chunk.substring(headerEnd + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            String name = between(headers, "name=\"", "\"");
            String ctype = between(headers.toLowerCase(), "content-type: ", "\r");
            String length = between(headers.toLowerCase(), "content-length: ", "\r");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (length != null && Integer.parseInt(length.trim()) != bytes.length) {
                answer(ex, 400, new JSONObject().put("error", "length mismatch in " + name));
                return;
            }
            received.add(new Part(name, ctype == null ? null : ctype.trim(), bytes));
            answerParts.put(new JSONObject().put("name", name).put("size", bytes.length));
        }
        if (received.isEmpty()) { answer(ex, 400, new JSONObject().put("error", "no parts")); return; }
        String lookupId = UUID.randomUUID().toString();
        lookups.put(lookupId, sessions.get(token));
        JSONObject reply = new JSONObject().put("parts", answerParts).put("lookupId", lookupId);
        boolean expected = false;
        String document = null;
        for (Part p : received) {
            if (!"application/json".equals(p.contentType)) continue;
            JSONObject d = new JSONObject(new String(p.body, StandardCharsets.UTF_8));
            expected |= d.optBoolean("usabilityExpected");
            if (d.has("idType")) document = d.optString("country") + "/" + d.getString("idType");
            for (Part f : received) if (d.has("uploadType") && f.name.equals(d.optString("multipartName"))) f.type = d.getString("uploadType");
        }
        uploads.computeIfAbsent(token, k -> new ArrayList<>()).addAll(received);
        if (expected) {
            JSONObject keys = new JSONObject();
            for (Part p : received) {
                if ("application/json".equals(p.contentType)) continue;
                String key = UUID.randomUUID().toString();
                usabilityKeys.put(key, p);
                if (document != null) usabilityDocuments.put(key, document);
                keys.put(p.name, key);
            }
            reply.put("usabilityResultKeys", keys);
        }
        answer(ex, 200, reply);
    }

    /** The decision on uploaded images: unreadable, too small (under 64 px a side) or blank ones are rejected; a pass carries the document's data. */
    private JSONObject usability(String keys) throws Exception {
        for (String key : keys.split(",")) {
            Part p = usabilityKeys.get(key);
            String code = p == null ? "404" : imageProblem(p.body);
            if (code != null) return new JSONObject().put("decisionType", "REJECT").put("rejectReason", new JSONObject().put("reasonCode", code));
        }
        JSONObject passed = new JSONObject().put("decisionType", "PASSED");
        JSONObject data = documentData.get(usabilityDocuments.getOrDefault(keys.split(",")[0], ""));
        for (java.util.Iterator<String> it = data == null ? java.util.Collections.emptyIterator() : data.keys(); it.hasNext(); ) {
            String name = it.next();
            passed.put(name, data.get(name));
        }
        return passed;
    }

    /** null for a usable image (or a PDF with a page), else the reason code: 415 unreadable, 413 too small, 204 blank. */
    private static String imageProblem(byte[] bytes) throws IOException {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (text.startsWith("%PDF-")) return java.util.regex.Pattern.compile("/Type\\s*/Page(?!s)").matcher(text).find() ? null : "204";
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        if (image == null) return "415";
        if (image.getWidth() < 64 || image.getHeight() < 64) return "413";
        int first = image.getRGB(0, 0);
        for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, y) != first) return null;
        return "204";
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) return null;
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? s.substring(i + start.length()) : s.substring(i + start.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int status, JSONObject json) throws Exception {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    @Override
    public void close() { server.stop(0); }
}
