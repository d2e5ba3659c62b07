package clock;

import playback.PlaybackSettings;

/** Holds the playback settings it runs at. */
public interface PositionClock {
    void onStateChanged(PlaybackSettings settings);

    PlaybackSettings getInitialState();
}
