/*
 * Keeps the whole tree in one map guarded by this object's lock, so nothing outlives the process
 * or reaches other devices; .info is an ordinary child of the root here, whereas in Firebase it is
 * a read-only virtual location.
 */
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database): the
 * database is one JSON-like tree kept in memory for the process, with the reads, push keys,
 * multi-path updates and value listeners the app uses.
 */
public class FirebaseDatabase {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastPushTime;
    private int pushCounter;
    private final char[] pushRandom = new char[8];

    private FirebaseDatabase() {
        Map<String, Object> info = new LinkedHashMap<>();
        // The tree lives in this process, so the client is always connected and shares its clock.
        info.put("connected", true);
        info.put("serverTimeOffset", 0L);
        root.put(".info", info);
        // The hosted database flags the data protocol versions it serves; this app speaks 4.
        Map<String, Object> versions = new LinkedHashMap<>();
        versions.put("4", true);
        root.put("SupportedDBVersions", versions);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Only drops empty segments, whereas Firebase rejects keys containing '.', '#', '$', '[' or
     * ']'.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** Returns a copy of the value at path, or null when nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Writes every path (relative to base) in one step, then tells the value listeners. */
    void update(List<String> base, Map<String, Object> values) {
        List<Object[]> changed = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Query.Registration r : registrations) {
                before.add(read(r.path));
            }
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                List<String> path = new ArrayList<>(base);
                path.addAll(split(entry.getKey()));
                write(path, normalize(entry.getValue()));
            }
            for (int i = 0; i < registrations.size(); i++) {
                Query.Registration r = registrations.get(i);
                Object now = read(r.path);
                if (!Objects.equals(before.get(i), now)) {
                    changed.add(new Object[]{r, now});
                }
            }
        }
        // Listeners run synchronously on the writing thread here, whereas Firebase delivers value
        // events on the main thread.
        for (Object[] c : changed) {
            ((Query.Registration) c[0]).deliver(c[1]);
        }
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("the root cannot be replaced");
        }
        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
            // Empty parents vanish, as a node without children holds no value.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(last, value);
        }
    }

    /** Brings a written value to the stored form: maps of strings, Long, Double, Boolean, String. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) {
                    map.put(String.valueOf(e.getKey()), v);
                }
            }
            return map.isEmpty() ? null : map;
        } else if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            return normalize(map);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value == null || value instanceof Long || value instanceof Double
                || value instanceof Boolean || value instanceof String) {
            return value;
        }
        // Plain Java objects are refused here, whereas Firebase converts them to maps through its
        // bean mapping.
        throw new IllegalArgumentException("unsupported value type " + value.getClass());
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                map.put((String) e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        return node;
    }

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
    }

    synchronized void unregister(ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    /** A new key: 8 characters of the time, 8 random ones drawn each ms, then a 4-character count. */
    synchronized String newPushKey() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (now != lastPushTime) {
            lastPushTime = now;
            pushCounter = 0;
            for (int i = 0; i < 8; i++) {
                pushRandom[i] = PUSH_CHARS.charAt(random.nextInt(64));
            }
        }
        // Firebase keeps 12 random characters and increments them within one millisecond; this
        // stub reuses its 8 and counts in the last 4 instead.
        pushCounter++;
        System.arraycopy(pushRandom, 0, key, 8, 8);
        int c = pushCounter;
        for (int i = 19; i >= 16; i--) {
            key[i] = PUSH_CHARS.charAt(c % 64);
            c /= 64;
        }
        return new String(key);
    }
}
