/* Stand-in for media3's BinarySearchSeeker: its SeekTimestampConverter turns a time into a seek target. */
package androidx.media3.extractor;

public final class BinarySearchSeeker {
    private BinarySearchSeeker() {
    }

    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
