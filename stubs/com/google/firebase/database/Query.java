// Stand-in for com.google.firebase.database.Query: a location plus orderByChild / startAt / endAt /
// limitToLast, evaluated over the in-memory tree with Firebase's ordering; value listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private List<String> orderBy;
    private Object start, end;
    private boolean hasStart, hasEnd;
    private int limitLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.start = start;
        q.end = end;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.limitLast = limitLast;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is in memory, so it is always in sync.
    }

    public Query orderByChild(String childPath) {
        if (childPath == null) {
            throw new NullPointerException("Key can't be null");
        }
        if (orderBy != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        Query q = copy();
        q.orderBy = MemoryTree.parsePath(childPath);
        return q;
    }

    public Query startAt(String value) {
        return bound(value, true);
    }

    public Query endAt(String value) {
        return bound(value, false);
    }

    private Query bound(Object value, boolean isStart) {
        if (isStart ? hasStart : hasEnd) {
            // The library throws the same exception type, but its message also names equalTo(), as
            // in "Can't call startAt() or equalTo() multiple times".
            throw new IllegalArgumentException("Can't call " + (isStart ? "startAt" : "endAt") + "() multiple times");
        }
        Query q = copy();
        if (isStart) {
            q.start = value;
            q.hasStart = true;
        } else {
            q.end = value;
            q.hasEnd = true;
        }
        return q;
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitLast > 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.tree.addListener(this, Objects.requireNonNull(listener, "listener must not be null"), false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.tree.addListener(this, Objects.requireNonNull(listener, "listener must not be null"), true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.tree.removeListener(this, Objects.requireNonNull(listener, "listener must not be null"));
    }

    boolean isDefault() {
        return orderBy == null && !hasStart && !hasEnd && limitLast == 0;
    }

    boolean sameSpec(Query o) {
        return path.equals(o.path) && Objects.equals(orderBy, o.orderBy) && hasStart == o.hasStart
                && hasEnd == o.hasEnd && Objects.equals(start, o.start) && Objects.equals(end, o.end)
                && limitLast == o.limitLast;
    }

    /** The query's result over the given tree root: the node, or its matching children in query order. */
    @SuppressWarnings("unchecked")
    Object evaluate(Object root) {
        Object node = MemoryTree.get(root, path);
        if (isDefault() || !(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        children.sort((a, b) -> {
            int c = orderBy == null ? 0 : MemoryTree.compareValues(MemoryTree.get(a.getValue(), orderBy), MemoryTree.get(b.getValue(), orderBy));
            return c != 0 ? c : MemoryTree.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : children) {
            if ((!hasStart || compareToBound(e, start) >= 0) && (!hasEnd || compareToBound(e, end) <= 0)) {
                kept.add(e);
            }
        }
        if (limitLast > 0 && kept.size() > limitLast) {
            kept = kept.subList(kept.size() - limitLast, kept.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) {
            result.put(e.getKey(), e.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private int compareToBound(Map.Entry<String, Object> e, Object bound) {
        // With no orderByChild, this stub compares a bound with the child's key, whereas the
        // library then orders by priority and applies startAt/endAt to the priority.
        if (orderBy == null) {
            return MemoryTree.KEY_ORDER.compare(e.getKey(), String.valueOf(bound));
        }
        return MemoryTree.compareValues(MemoryTree.get(e.getValue(), orderBy), bound);
    }
}
