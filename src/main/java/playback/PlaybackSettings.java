package playback;

/** Playback parameters; DEFAULT is normal speed and pitch. */
public final class PlaybackSettings {
    public static final PlaybackSettings DEFAULT = new PlaybackSettings();
}
