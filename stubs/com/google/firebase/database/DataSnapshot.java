package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Firebase client's snapshot: a node's key and the value it held when read. */
public class DataSnapshot {

    private final List<String> path;
    private final Object value;

    DataSnapshot(List<String> path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A Map for a node, null where nothing is. */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String pathString) {
        List<String> keys = FirebaseDatabase.path(path, pathString);
        return new DataSnapshot(keys, FirebaseDatabase.get(value, keys.subList(path.size(), keys.size())));
    }

    /** The children in the database's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child(key.toString()));
            }
        }
        return children;
    }
}
