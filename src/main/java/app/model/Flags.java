package app.model;

/**
 * disabled is set when every outcome should carry its own exception, so the shared BooleanResult
 * instances are not made. Read once from a system property.
 */
public final class Flags {
    public static final boolean disabled = Boolean.getBoolean("guava.concurrent.generate_cancellation_cause");
}
