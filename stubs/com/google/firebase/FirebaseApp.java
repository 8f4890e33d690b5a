/*
 * Stand-in for Firebase's app object (Firebase is not served here). One is made per process, by
 * FirebaseInitProvider when the host starts the app; the database, auth and instance-id
 * stand-ins keep their state in it, so a new process starts empty.
 */
package com.google.firebase;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Replaces any earlier app; the real one throws if a default app exists.
     */
    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp();
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    /** The app's one instance of type, made with its no-argument constructor on first use. */
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                component = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
