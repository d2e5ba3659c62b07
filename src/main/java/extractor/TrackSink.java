package extractor;

import bytes.ByteReader;

/** Receives one track's sample bytes and, per sample, its time and flags. */
public interface TrackSink {
    /** Takes length bytes from data, advancing its position. */
    void sampleData(int length, ByteReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
