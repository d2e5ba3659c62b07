package clock;

import playback.PlaybackSettings;

/** Holds the playback settings it runs at. */
public interface PositionClock {
    void setPlaybackParameters(PlaybackSettings settings);

    PlaybackSettings getPlaybackParameters();
}
