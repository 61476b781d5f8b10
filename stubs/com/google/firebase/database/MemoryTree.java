// Stand-in for the Realtime Database's server and sync tree (com.google.firebase.database.core.Repo):
// the data of this process as a tree of sorted maps with String/Boolean/Long/Double leaves, Firebase's
// path and key rules, ServerValue resolution, value listeners raised on the main looper when their
// query result changes, and onDisconnect writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class MemoryTree {
    /** Firebase key order: keys that are 32-bit integers first, numerically; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = tryParseInt(a), ib = tryParseInt(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            c = c != 0 ? c : Integer.compare(a.length(), b.length());
            return c != 0 ? c : a.compareTo(b);
        }
        return ia != null ? -1 : ib != null ? 1 : a.compareTo(b);
    };

    /**
     * The whole tree lives only in this process's memory, unlike the hosted database. Nothing is
     * persisted or shared with other clients, so a new MemoryTree starts empty.
     */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<List<String>, Object> onDisconnect = new LinkedHashMap<>();

    private static final class Registration {
        Query query;
        ValueEventListener listener;
        Object last;
        volatile boolean active = true;
    }

    // ---- paths and values ----

    static List<String> parsePath(String path) {
        if (path.matches("(?s).*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return segments;
    }

    private static void validateKey(String key) {
        if (key.isEmpty() || key.matches("(?s).*[/.#$\\[\\]\\x00-\\x1f\\x7f].*")) {
            throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
        }
    }

    /** The key as a 32-bit integer (optional '-', digits only, at most 11 chars), else null. */
    static Integer tryParseInt(String s) {
        boolean negative = s.startsWith("-");
        if (s.length() > 11 || s.length() == (negative ? 1 : 0) || !s.substring(negative ? 1 : 0).chars().allMatch(c -> c >= '0' && c <= '9')) {
            return null;
        }
        long n = Long.parseLong(s);
        return n < Integer.MIN_VALUE || n > Integer.MAX_VALUE ? null : (int) n;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        }
        Object child = put(children.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            children.remove(path.get(i));
        } else {
            children.put(path.get(i), child);
        }
        return children.isEmpty() ? null : children;
    }

    /**
     * A written value as stored: beans as maps of their properties, lists as maps keyed "0", "1"...,
     * whole numbers as Long, other numbers as Double, ServerValue.TIMESTAMP as the time; nulls and empty
     * maps vanish.
     */
    static Object normalize(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number || value instanceof Character || value instanceof Enum || value.getClass().isArray()) {
            throw new DatabaseException("Serializing values of type " + value.getClass().getName() + " is not supported");
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.containsKey(".sv")) {
                if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                    return now;
                }
                throw new DatabaseException("Invalid server value: " + map);
            }
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                validateKey((String) e.getKey());
                Object child = normalize(e.getValue(), now);
                if (child != null) {
                    out.put((String) e.getKey(), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                indexed.put(Integer.toString(i++), item);
            }
            return normalize(indexed, now);
        }
        return normalize(ClassMapper.beanToMap(value), now);
    }

    /** A stored node as DataSnapshot.getValue() returns it: maps with keys 0..n (dense enough) become Lists. */
    static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new HashMap<>();
        boolean allInts = true;
        int maxKey = 0;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            String key = (String) e.getKey();
            out.put(key, export(e.getValue()));
            Integer k = tryParseInt(key);
            if (k == null || k < 0) {
                allInts = false;
            } else {
                maxKey = Math.max(maxKey, k);
            }
        }
        if (allInts && maxKey < 2 * out.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxKey; i++) {
                list.add(out.get(Integer.toString(i)));
            }
            return list;
        }
        return out;
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    // ---- writes ----

    /** Applies values at paths relative to ref atomically, raises value events, then completes. */
    Task<Void> write(DatabaseReference ref, Map<String, Object> values, DatabaseReference.CompletionListener listener) {
        // ServerValue.TIMESTAMP resolves to this device's clock here, unlike Firebase, where the
        // server fills in its own time when it applies the write.
        long now = System.currentTimeMillis();
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> path = new ArrayList<>(ref.path);
            path.addAll(parsePath(e.getKey()));
            writes.put(path, normalize(e.getValue(), now));
        }
        synchronized (this) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
                root = put(root, w.getKey(), 0, w.getValue());
            }
            raiseChanges();
        }
        // No security rules are checked, so every write succeeds. The Task and listener complete
        // on the next main-loop pass with a null error, unlike Firebase, which completes them only
        // after the server acknowledges or rejects the write.
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        post(() -> {
            done.setResult(null);
            if (listener != null) {
                listener.onComplete(null, ref);
            }
        });
        return done.getTask();
    }

    Task<Void> onDisconnect(List<String> path, Object value) {
        normalize(value, 0);
        synchronized (this) {
            onDisconnect.put(path, value);
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        post(() -> done.setResult(null));
        return done.getTask();
    }

    synchronized void runOnDisconnect() {
        long now = System.currentTimeMillis();
        for (Map.Entry<List<String>, Object> e : onDisconnect.entrySet()) {
            root = put(root, e.getKey(), 0, normalize(e.getValue(), now));
        }
        onDisconnect.clear();
        raiseChanges();
    }

    // ---- listeners ----

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration();
        r.query = query;
        r.listener = listener;
        r.last = query.evaluate(root);
        if (!once) {
            registrations.add(r);
        }
        raise(r, r.last, once);
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener.equals(listener) && (query.isDefault() ? r.query.path.equals(query.path) : r.query.sameSpec(query))) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void raiseChanges() {
        for (Registration r : registrations) {
            Object value = r.query.evaluate(root);
            if (!Objects.equals(value, r.last)) {
                r.last = value;
                raise(r, value, false);
            }
        }
    }

    private static void raise(Registration r, Object value, boolean once) {
        DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), value);
        post(() -> {
            if (r.active) {
                r.active = !once;
                r.listener.onDataChange(snapshot);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
