package media;

import android.media.AudioAttributes;

/** Builder settings available from SDK 32. */
public final class AudioHelper {
    private AudioHelper() {
    }

    /** Lets the platform spatialize the audio when it can, the default behaviour. */
    public static void apply(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }
}
