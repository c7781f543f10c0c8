package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client, which no registry reached here serves: one
 * in-memory tree shared by every getInstance(). A node is a Map in key order; each write makes new
 * maps along its path, so a snapshot handed out earlier never changes.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a);
            Integer y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path(new ArrayList<String>(), path));
    }

    void listen(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Writes the value at the path and tells each listener whose node it changed. */
    void set(List<String> path, Object value) {
        Object before = root;
        root = put(root, path, 0, normalize(value));
        for (Map.Entry<ValueEventListener, List<String>> entry : new ArrayList<>(listeners.entrySet())) {
            if (!Objects.equals(get(before, entry.getValue()), get(root, entry.getValue()))) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    private void deliver(final ValueEventListener listener, List<String> path) {
        final DataSnapshot snapshot = new DataSnapshot(path, get(root, path));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onDataChange(snapshot);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        }
    }

    /** The keys of parent followed by those of a slash-separated path; empty segments are skipped. */
    static List<String> path(List<String> parent, String path) {
        List<String> keys = new ArrayList<>(parent);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Copies a Map into a node in key order; null children and empty nodes do not exist. */
    private static Object normalize(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = normalize(entry.getValue());
            if (child != null) {
                node.put(entry.getKey().toString(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Integer asInteger(String key) {
        try {
            return key.matches("0|-?[1-9][0-9]*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException tooLarge) {
            return null;
        }
    }
}
