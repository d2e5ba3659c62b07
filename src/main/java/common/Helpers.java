package common;

import java.util.Map;

/** String building for messages, and the property maps of Formatter under the names callers use. */
public final class Helpers {
    /** prefix, value and separator, left open for the rest of the message. */
    public static StringBuilder startMessage(long value, String prefix, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    public static String appendSuffix(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static Map<Class<?>, Object> create(Class<?> key, Object value) {
        return Formatter.mapOf(key, value);
    }

    public static <K, V> Map<K, V> add(Map<K, V> map) {
        return Formatter.unmodifiable(map);
    }
}
