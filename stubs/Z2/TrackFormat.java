/* Stand-in for media3's Format: the format of a track. */
package Z2;

public final class TrackFormat {
}
