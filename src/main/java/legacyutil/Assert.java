package legacyutil;

public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
