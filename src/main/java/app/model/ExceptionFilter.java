package app.model;

// Turns a checked exception that a native call should never throw into an error.
public final class ExceptionFilter {
    private ExceptionFilter() {
    }

    public static AssertionError unexpected(Exception e) {
        return new AssertionError("Unexpected checked exception " + e.getClass(), e);
    }
}
