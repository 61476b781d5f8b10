/*
 * Serves the app's outgoing HTTP calls on the loopback interface: handle records every exchange in
 * requests, then routes it by path to the FCM, OTP, gateway or store-page handler, each of which
 * adds to its own list only what it accepts. Tests call start first, point server.url at the
 * returned base URL, and then read the recorded lists or steer the state through markSubscribed
 * and setStoreVersion. A second start returns the same URL without opening another port.
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the remote hosts that the app's code names, served on 127.0.0.1 (JDK HttpServer).
 * Requests reach it through the {@code server.url} setting of {@code app.device.RequestManager},
 * which keeps each URL's path and query. It stands in for:
 * <ul>
 * <li>Firebase Cloud Messaging's legacy send API ({@code POST /fcm/send}): checks the
 *     {@code Authorization: key=...} header and the target, records each push and answers as FCM
 *     does ({@code multicast_id}, {@code success}, {@code failure}, {@code results}).</li>
 * <li>the carrier's OTP and subscription server ({@code otp2.php}, {@code verify2.php}):
 *     {@code otp2.php} issues a random six-digit code (sent as an SMS, here logged and recorded)
 *     with a {@code referenceNo}; {@code verify2.php} checks the code for that reference. A number
 *     counts as subscribed only after a test's own {@link #markSubscribed(String)}; every other
 *     number is answered "not subscribed".</li>
 * <li>the SMS gateway ({@code reqonline2.php}, {@code permisms2.php}, {@code sosm2.php} by JSON
 *     POST, {@code sos.php} by GET): records each call.</li>
 * <li>the app's store page ({@code /store/apps/details?id=...}) that the update check reads: it
 *     shows the app's own version (versionName of the manifest) unless a test publishes a newer
 *     one with {@link #setStoreVersion(String)}.</li>
 * </ul>
 */
public class StandInServer {

    private static final Logger LOG = Logger.getLogger("StandInServer");
    private static final String PACKAGE = "com.ixnodor.wheresapplk";
    /** How long an issued code stays valid, and how many wrong tries it takes. */
    private static final long OTP_VALID_MS = 5 * 60 * 1000L;
    private static final int OTP_MAX_TRIES = 3;
    /** At most this many codes per number within OTP_WINDOW_MS (then E1853). */
    private static final int OTP_MAX_REQUESTS = 5;
    private static final long OTP_WINDOW_MS = 60 * 60 * 1000L;

    /** One HTTP call as received. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Recorded(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A request header by name (case-insensitive), or null. */
        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** The body parsed as a JSON object. */
        public JSONObject json() throws JSONException {
            return new JSONObject(body);
        }

        /** A query parameter (decoded), or null. */
        public String param(String name) {
            return parseQuery(query).get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    /** A text message that the OTP server sent to a phone number. */
    public static final class Sms {
        public final String to;
        public final String text;

        Sms(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    private static final class Otp {
        final String number;
        final String code;
        final long expires;
        int tries;

        Otp(String number, String code, long expires) {
            this.number = number;
            this.code = code;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private final List<Recorded> pushes = Collections.synchronizedList(new ArrayList<Recorded>());
    private final List<Recorded> gatewayCalls = Collections.synchronizedList(new ArrayList<Recorded>());
    private final List<Sms> sms = Collections.synchronizedList(new ArrayList<Sms>());
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, List<Long>> otpRequests = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();
    private final Map<String, String> subscriberIds = new HashMap<>();
    private String storeVersion;
    private HttpServer server;
    private String baseUrl;

    /**
     * Starts on 127.0.0.1 at a free port and returns the base URL (e.g. http://127.0.0.1:41234),
     * the value for the {@code server.url} system property.
     */
    public synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        if (storeVersion == null) {
            storeVersion = manifestVersion();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        LOG.info("stand-in server at " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every call received, in order. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The FCM sends that were accepted, in order. */
    public List<Recorded> pushes() {
        synchronized (pushes) {
            return new ArrayList<>(pushes);
        }
    }

    /** The SMS gateway calls that were accepted, in order. */
    public List<Recorded> gatewayCalls() {
        synchronized (gatewayCalls) {
            return new ArrayList<>(gatewayCalls);
        }
    }

    /** The OTP messages sent, in order. */
    public List<Sms> sms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    /** The text of the last OTP message sent to a number, or null. */
    public String lastSmsTo(String number) {
        String n = normalize(number);
        String text = null;
        for (Sms s : sms()) {
            if (s.to.equals(n)) {
                text = s.text;
            }
        }
        return text;
    }

    /**
     * Test-only: the carrier accepts a subscription for this number (it may be charged). Without
     * this call a verified number is answered "not subscribed".
     */
    public synchronized void markSubscribed(String number) {
        subscribed.add(normalize(number));
    }

    /** The subscriberId issued to a number when its subscription was verified, or null. */
    public synchronized String subscriberIdOf(String number) {
        return subscriberIds.get(normalize(number));
    }

    /** Test-only: publishes a version on the store page (by default the app's own). */
    public synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = readBody(ex.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            Headers h = ex.getRequestHeaders();
            for (String name : h.keySet()) {
                headers.put(name, h.getFirst(name));
            }
            Recorded r = new Recorded(method, path, query, headers, body);
            requests.add(r);
            LOG.fine("received " + r);

            if (path.equals("/fcm/send")) {
                fcmSend(ex, r);
            } else if (path.endsWith("/otp2.php")) {
                otpRequest(ex, r);
            } else if (path.endsWith("/verify2.php")) {
                otpVerify(ex, r);
            } else if (path.endsWith("/reqonline2.php") || path.endsWith("/permisms2.php")
                    || path.endsWith("/sosm2.php") || path.endsWith("/sos.php")) {
                gateway(ex, r);
            } else if (path.equals("/store/apps/details")) {
                storePage(ex, r);
            } else {
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (Exception e) {
            LOG.warning("stand-in server error: " + e);
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (IOException | RuntimeException ignored) {
                // the answer had begun already
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- FCM legacy send

    private void fcmSend(HttpExchange ex, Recorded r) throws IOException {
        if (!r.method.equals("POST")) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        String auth = r.header("Authorization");
        // Real FCM answers 401 to any key that is not a valid server key for the project. This
        // stub accepts any non-empty text after "key=", so "key=x" passes, and only a missing
        // header, another scheme or a bare "key=" gets the 401.
        if (auth == null || !auth.startsWith("key=") || auth.length() == 4) {
            send(ex, 401, "text/html", "<HTML><BODY><H1>Unauthorized</H1></BODY></HTML>");
            return;
        }
        JSONObject msg;
        try {
            msg = r.json();
        } catch (JSONException e) {
            send(ex, 400, "text/plain", "JSON_PARSING_ERROR: " + e.getMessage());
            return;
        }
        List<String> targets = new ArrayList<>();
        // Real FCM rejects a registration_ids array with no entries or more than 1000 entries.
        // This stub sets no limit: an empty array gives success 0, failure 0 and empty results
        // with status 200.
        if (msg.has("registration_ids")) {
            JSONArray ids = msg.optJSONArray("registration_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                targets.add(ids.optString(i, ""));
            }
        } else if (msg.has("to")) {
            // Real FCM treats a "to" value that starts with "/topics/" as a topic and answers with
            // a top-level message_id and no results array. This stub handles a topic like a single
            // device token and answers with one entry in results.
            targets.add(msg.optString("to", ""));
        } else {
            send(ex, 400, "text/plain", "Missing \"to\" or \"registration_ids\" field");
            return;
        }
        int success = 0;
        JSONArray results = new JSONArray();
        try {
            for (String target : targets) {
                JSONObject result = new JSONObject();
                // Real FCM answers InvalidRegistration for a malformed token and NotRegistered for
                // a token it does not know. Here only an empty target or the text "null" fails;
                // any other string counts as delivered. For example, ["abc", ""] gives success 1,
                // failure 1, and the request is still recorded in pushes because one target
                // succeeded.
                if (target.isEmpty() || target.equals("null")) {
                    result.put("error", "InvalidRegistration");
                } else {
                    result.put("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(random.nextLong()));
                    success++;
                }
                results.put(result);
            }
            if (success > 0) {
                pushes.add(r);
            }
            JSONObject answer = new JSONObject();
            answer.put("multicast_id", random.nextLong() & Long.MAX_VALUE);
            answer.put("success", success);
            answer.put("failure", targets.size() - success);
            // Real FCM reports a registration_id in a result, and counts it in canonical_ids, when
            // a token has been replaced by a newer one. This stub always reports 0 and never adds
            // a registration_id.
            answer.put("canonical_ids", 0);
            answer.put("results", results);
            sendJson(ex, answer);
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    // ---------------------------------------------------------------- OTP and subscription

    private void otpRequest(HttpExchange ex, Recorded r) throws IOException, JSONException {
        JSONObject in = bodyOrNull(r);
        String number = in == null ? null : normalize(in.optString("id", ""));
        if (number == null || number.length() != 9) {
            sendJson(ex, status("E1857", "Request is invalid", null));
            return;
        }
        String apphash = in.optString("apphash", "");
        long now = System.currentTimeMillis();
        String reference;
        String code;
        synchronized (this) {
            if (subscriberIds.containsKey(number)) {
                JSONObject answer = status("E1351", "user already registered", null);
                answer.put("subscriberId", subscriberIds.get(number));
                sendJson(ex, answer);
                return;
            }
            List<Long> times = otpRequests.get(number);
            if (times == null) {
                times = new ArrayList<>();
                otpRequests.put(number, times);
            }
            List<Long> recent = new ArrayList<>();
            for (Long t : times) {
                if (now - t < OTP_WINDOW_MS) {
                    recent.add(t);
                }
            }
            times.retainAll(recent);
            if (times.size() >= OTP_MAX_REQUESTS) {
                sendJson(ex, status("E1853", "Maximum number of OTP requests reached", null));
                return;
            }
            times.add(now);
            code = String.format("%06d", random.nextInt(1000000));
            do {
                reference = Long.toString(100000000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000000L);
            } while (otps.containsKey(reference));
            otps.put(reference, new Otp(number, code, now + OTP_VALID_MS));
        }
        // The SMS: "<#>" first and the app hash last, as the SMS Retriever expects.
        String text = "<#> Your verification code is " + code + "\n" + apphash;
        sms.add(new Sms(number, text));
        System.out.println("[stand-in OTP server] code " + code + " for " + number + " (referenceNo " + reference + ")");
        LOG.info("OTP " + code + " sent to " + number + ", referenceNo " + reference);
        sendJson(ex, status("S1000", "Success", reference));
    }

    private void otpVerify(HttpExchange ex, Recorded r) throws IOException, JSONException {
        JSONObject in = bodyOrNull(r);
        if (in == null || !in.has("ref") || !in.has("otp") || !in.has("id")) {
            sendJson(ex, status("E1857", "Request is invalid", null));
            return;
        }
        String number = normalize(in.optString("id", ""));
        String reference = in.optString("ref", "");
        String code = in.optString("otp", "").trim();
        long now = System.currentTimeMillis();
        JSONObject answer;
        synchronized (this) {
            Otp otp = otps.get(reference);
            if (otp != null && otp.expires < now) {
                otps.remove(reference);
                otp = null;
            }
            if (otp == null || !otp.number.equals(number)) {
                answer = status("E1850", "Could not find OTP", null);
            } else if (!otp.code.equals(code)) {
                if (++otp.tries >= OTP_MAX_TRIES) {
                    otps.remove(reference);
                }
                answer = status("E1854", "Invalid OTP", null);
            } else {
                otps.remove(reference);
                if (subscriberIds.containsKey(number)) {
                    answer = status("E1351", "user already registered", null);
                    answer.put("subscriberId", subscriberIds.get(number));
                } else if (!subscribed.contains(number)) {
                    answer = status("E1356", "User not subscribed", null);
                } else {
                    String id = "tel:" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                    subscriberIds.put(number, id);
                    answer = status("S1000", "Success", null);
                    answer.put("subscriberId", id);
                    answer.put("subscriptionStatus", "REGISTERED");
                }
            }
        }
        LOG.info("verify " + number + " ref " + reference + ": " + answer);
        sendJson(ex, answer);
    }

    private static JSONObject status(String code, String detail, String reference) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("statusCode", code);
        o.put("statusDetail", detail);
        if (reference != null) {
            o.put("referenceNo", reference);
        }
        o.put("version", "1.0");
        return o;
    }

    /**
     * A Sri Lankan mobile number as its 9 national digits: "+94 77 123 4567", "0771234567" and
     * "771234567" are the same number.
     */
    private static String normalize(String number) {
        String d = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (d.length() == 11 && d.startsWith("94")) {
            d = d.substring(2);
        } else if (d.length() == 10 && d.startsWith("0")) {
            d = d.substring(1);
        }
        return d;
    }

    // ---------------------------------------------------------------- SMS gateway

    private void gateway(HttpExchange ex, Recorded r) throws IOException, JSONException {
        String to;
        String from;
        if (r.method.equals("GET")) {
            to = r.param("to");
            from = r.param("from");
        } else {
            JSONObject in = bodyOrNull(r);
            to = in == null ? null : in.optString("to", null);
            from = in == null ? null : in.optString("from", null);
        }
        if (to == null || to.isEmpty() || from == null || from.isEmpty()) {
            sendJson(ex, status("E1312", "Request is invalid: to and from are required", null));
            return;
        }
        gatewayCalls.add(r);
        JSONObject answer = status("S1000", "Success", null);
        answer.put("requestId", Long.toString(random.nextLong() & Long.MAX_VALUE));
        sendJson(ex, answer);
    }

    // ---------------------------------------------------------------- store page

    private void storePage(HttpExchange ex, Recorded r) throws IOException {
        String version;
        synchronized (this) {
            version = storeVersion;
        }
        if (!PACKAGE.equals(r.param("id")) || version == null) {
            send(ex, 404, "text/html", "<html><body>We're sorry, the requested URL was not found on this server.</body></html>");
            return;
        }
        String[][] rows = {{"Updated", "January 1, 2026"}, {"Size", "Varies with device"},
                {"Installs", "1,000+"}, {"Current Version", version}, {"Requires Android", "5.0 and up"}};
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>App details</title></head><body>")
                .append("<h1>").append(PACKAGE).append("</h1><div class=\"IxB2fe\">");
        for (String[] row : rows) {
            html.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                    .append(row[1]).append("</span></div></span></div>");
        }
        html.append("</div></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    /** versionName of the app's manifest (src/main/AndroidManifest.xml from the working directory). */
    private static String manifestVersion() {
        Path manifest = Paths.get(System.getProperty("standin.manifest", "src/main/AndroidManifest.xml"));
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"")
                    .matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            LOG.warning("no manifest at " + manifest.toAbsolutePath() + ": " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static JSONObject bodyOrNull(Recorded r) {
        try {
            return r.json();
        } catch (JSONException e) {
            return null;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(k, v);
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", o.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
