/*
 * Stand-in for Firebase Realtime Database (a server, not served here): a copy of a node's value.
 * getValue(type) fills a new object (no-argument constructor) through its public fields or
 * setters by key; lists are read from children "0", "1", ...
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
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
        if (type instanceof ParameterizedType) {
            ArrayList<Object> list = new ArrayList<Object>();
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            for (Object child : ((Map<?, ?>) value).values()) {
                list.add(convert(child, item));
            }
            return list;
        }
        Class<?> target = (Class<?>) type;
        if (target == long.class || target == Long.class) {
            return ((Number) value).longValue();
        }
        if (target == int.class || target == Integer.class) {
            // The number is narrowed with no range check, whereas the real client throws
            // DatabaseException for a value outside int range.
            return ((Number) value).intValue();
        }
        if (target == double.class || target == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (!(value instanceof Map)) {
            // A leaf of the wrong type fails here with ClassCastException, whereas the real client
            // throws DatabaseException.
            return target.cast(value);
        }
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                String key = (String) child.getKey();
                Field field = publicField(target, key);
                if (field != null) {
                    Object converted = convert(child.getValue(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.set(object, converted);
                    }
                    continue;
                }
                for (Method setter : target.getMethods()) {
                    if (setter.getName().equalsIgnoreCase("set" + key) && setter.getParameterTypes().length == 1) {
                        setter.invoke(object, convert(child.getValue(), setter.getGenericParameterTypes()[0]));
                        break;
                    }
                }
            }
            return object;
        } catch (Exception e) {
            // Failures come out as IllegalArgumentException in this stub, whereas the real client
            // throws DatabaseException.
            throw new IllegalArgumentException("Cannot read " + target.getName(), e);
        }
    }

    private static Field publicField(Class<?> type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
