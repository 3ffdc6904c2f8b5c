/*
 * Holds a detached copy of one node and maps it to Java types by reflection, throwing
 * IllegalArgumentException where the Firebase SDK throws DatabaseException.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database DataSnapshot: a copy of the value at one place of the
 * in-memory tree. getValue(Class) fills a class through its no-arg constructor and its setters or
 * public fields, skipping properties marked @Exclude and keys the class does not have.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * A node written from a list comes back here as a map keyed "0", "1", ..., whereas Firebase
     * returns such a node as a List when its keys are mostly consecutive integers.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Children come in the stored map's insertion order, whereas Firebase orders them by priority
     * and then by key, with integer-like keys first.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == Object.class) {
            return value;
        } else if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? value instanceof String : value instanceof Boolean) {
                return value;
            }
        } else if (value instanceof Number && (raw.isPrimitive() || Number.class.isAssignableFrom(raw))) {
            Number n = (Number) value;
            if (raw == Long.class || raw == long.class) {
                return n.longValue();
            } else if (raw == Integer.class || raw == int.class) {
                return n.intValue();
            } else if (raw == Double.class || raw == double.class) {
                return n.doubleValue();
            } else if (raw == Float.class || raw == float.class) {
                return n.floatValue();
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[List.class.isAssignableFrom(raw) ? 0 : 1]
                    : Object.class;
            if (List.class.isAssignableFrom(raw)) {
                // Lists are stored as maps keyed "0", "1", ...
                List<Object> list = new ArrayList<>();
                for (int i = 0; map.containsKey(String.valueOf(i)); i++) {
                    list.add(convert(map.get(String.valueOf(i)), element));
                }
                return list;
            } else if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> result = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    result.put((String) e.getKey(), convert(e.getValue(), element));
                }
                return result;
            }
            return toBean(map, raw);
        }
        throw new IllegalArgumentException("Failed to convert a value of type "
                + value.getClass().getName() + " to " + raw.getName());
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                if (isExcluded(type, name)) {
                    continue;
                }
                Method setter = find(type, "set", name, 1);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else {
                    for (Field field : type.getFields()) {
                        if (field.getName().equals(name)) {
                            field.set(bean, convert(e.getValue(), field.getGenericType()));
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Failed to fill " + type.getName(), e);
        }
    }

    private static boolean isExcluded(Class<?> type, String name) {
        Method[] accessors = {find(type, "set", name, 1), find(type, "get", name, 0), find(type, "is", name, 0)};
        for (Method m : accessors) {
            if (m != null && m.isAnnotationPresent(Exclude.class)) {
                return true;
            }
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && field.isAnnotationPresent(Exclude.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Method find(Class<?> type, String prefix, String name, int parameters) {
        String wanted = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(wanted) && m.getParameterTypes().length == parameters) {
                return m;
            }
        }
        return null;
    }
}
