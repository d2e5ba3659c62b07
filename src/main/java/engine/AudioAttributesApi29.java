package engine;

import android.media.AudioAttributes;

/** Builder settings available from SDK 29. */
public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    /** Lets any app capture the audio, the default policy. */
    public static void apply(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
