package media;

import java.util.UUID;

public final class Constants {
    /** The all-zero UUID, used where no scheme applies. */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private Constants() {
    }
}
