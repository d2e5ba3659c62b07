/* Stand-in for media3's BinarySearchSeeker.SeekTimestampConverter: a time to a seek target. */
package n1;

public interface TimeToPositionMapper {
    long d(long timeUs);
}
