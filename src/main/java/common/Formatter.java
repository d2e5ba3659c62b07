package common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the one-entry property maps that describe an encoded field. */
public final class Formatter {
    public static Map<Class<?>, Object> mapOf(Class<?> key, Object value) {
        Map<Class<?>, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** An unmodifiable copy, so later changes to the source map do not show. */
    public static <K, V> Map<K, V> unmodifiable(Map<K, V> map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }
}
