/*
 * Tests cover caption extraction from SEI units, PCR reading from transport stream packets,
 * decoder capability rating, and the many uses of PolymorphicStream through its different
 * constructors. Input bytes are built with raw and bytes. The Sink records everything written to a
 * TrackSink, so tests compare whole byte streams and "time/flags/size" metadata lines. Several
 * tests rely on Robolectric shadows: the codec list is filled for each case and emptied with
 * reset, and the system clock is advanced by hand.
 */
package app.model;

import static org.junit.Assert.*;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.SparseLongArray;
import bytes.ByteReader;
import collect.ArrayFrozenList;
import effect.FrameProcessor;
import extractor.OutputSink;
import extractor.PeekableInput;
import extractor.SeekPoints;
import extractor.SegmentChunks;
import extractor.TrackSink;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import legacy.ChunkTable;
import lines.LineSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSystemClock;
import playback.FrameListener;
import playback.FrameProcessingException;
import tracking.ProgressState;

/**
 * Robolectric supplies the android.media and android.util classes and the codec list and clock
 * shadows these tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPartsTest {
    /**
     * Equal to Long.MIN_VALUE + 1. Tests pass it as an unset time and expect it back when no PCR
     * value can be read.
     */
    private static final long UNSET = -9223372036854775807L;

    /** Keeps every byte and metadata call it gets. */
    static final class Sink implements TrackSink {
        /**
         * Each sampleData payload is appended in arrival order, so one toByteArray call shows
         * everything a whole SEI unit produced.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * Holds one "time/flags/size" string per sampleMetadata call. Offset and crypto data are
         * dropped, so assertions cover only those three values.
         */
        final List<String> metadata = new ArrayList<>();

        /**
         * Reads exactly length bytes from the reader into a fresh array, then appends that array
         * to bytes.
         */
        @Override
        public void sampleData(int length, ByteReader data) {
            byte[] chunk = new byte[length];
            data.readBytes(chunk, 0, length);
            bytes.write(chunk, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            // For example, time 1000 with flag 1 and size 6 becomes "1000/1/6".
            metadata.add(timeUs + "/" + flags + "/" + size);
        }
    }

    /**
     * Wraps the bytes built by raw in a ByteReader for the extractor code under test.
     */
    private static ByteReader bytes(int... values) {
        return new ByteReader(raw(values));
    }

    /**
     * Each int keeps only its low 8 bits, so tests can write unsigned values such as 0xFF, or
     * chars such as 'G', and get the matching signed byte.
     */
    private static byte[] raw(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    @Test
    public void consumeSeiMessagesPassesCaptionsToEveryOutput() {
        // Payload types add up over leading 255 bytes, so 255 then 5 gives 260. In the two caption
        // messages, the low bits of the flag byte count three-byte triples: 0x42 gives 2 triples
        // (6 bytes) and 0x41 gives 1 triple (3 bytes). The 0xFF after each flag byte is not part
        // of the output, and the trailing 0x80 closes the unit.
        ByteReader sei = bytes(
                255, 5, 2, 0xAA, 0xBB, // type 260, size 2: not captions, skipped
                4, 16, 0xB5, 0x00, 0x31, 'G', 'A', '9', '4', 3, 0x42, 0xFF, 0xFC, 0x94, 0x2C, 0xFD, 0x80, 0x80, // GA94
                4, 10, 0xB5, 0x00, 0x2F, 3, 0x05, 0x41, 0xFF, 0xFC, 0x21, 0x22, // provider 0x002F, one entry
                4, 16, 0xB5, 0x00, 0x31, 'G', 'A', '9', '5', 3, 0x41, 0xFF, 1, 2, 3, 4, 5, 6, // GA95: skipped
                4, 10, 0xB5, 0x00, 0x2F, 4, 0x05, 0x41, 0xFF, 7, 8, 9, // user data type 4: skipped
                0x80);
        Sink first = new Sink();
        Sink second = new Sink();
        // Both outputs get the same calls. Each metadata size comes from the caption bytes of its
        // message (6 and 3), not from the SEI payload sizes of 16 and 10.
        CeaUtil.consumeSeiMessages(1000L, sei, new TrackSink[] {first, second});
        for (Sink sink : new Sink[] {first, second}) {
            assertArrayEquals(raw(0xFC, 0x94, 0x2C, 0xFD, 0x80, 0x80, 0xFC, 0x21, 0x22), sink.bytes.toByteArray());
            assertEquals(Arrays.asList("1000/1/6", "1000/1/3"), sink.metadata);
        }
    }

    @Test
    public void consumeSeiMessagesStopsAtCutOffPayloads() {
        Sink sink = new Sink();
        // Size 20 with 10 bytes left: the rest of the unit is skipped.
        ByteReader oversized = bytes(4, 20, 181, 49, 'G', 'A', '9', '4', 3, 0x41, 0xFF, 1);
        CeaUtil.consumeSeiMessages(1000L, oversized, new TrackSink[] {sink});
        // A position equal to the limit shows that the rest of the input was skipped rather than
        // parsed as further messages.
        assertEquals(oversized.limit, oversized.position);
        // A type still continuing with 255 at the end of data.
        ByteReader cutType = bytes(5, 1, 0, 255, 255);
        CeaUtil.consumeSeiMessages(1000L, cutType, new TrackSink[] {sink});
        assertEquals(cutType.limit, cutType.position);
        // Neither cut-off unit wrote any caption bytes.
        assertEquals(0, sink.bytes.size());
        // Unset time: data passes, metadata does not.
        CeaUtil.consumeCcData(UNSET, bytes(0x41, 0xFF, 7, 8, 9), new TrackSink[] {sink});
        // The flag byte 0x41 asks for one triple, so exactly the bytes 7, 8 and 9 arrive.
        assertEquals(3, sink.bytes.size());
        assertTrue(sink.metadata.isEmpty());
    }

    @Test
    public void readPcrTakesThe33BitValueAfterTheHeader() {
        // Two leading bytes, then pid 0x101 with the flag, length 7, flag byte and six value bytes.
        assertEquals(3L, TsPcrReader.readPcrFromPacket(
                bytes(9, 9, 0x47, 0x01, 0x01, 0x20, 7, 0x10, 0, 0, 0, 1, 0x80, 0), 2, 0x101));
        // The first four value bytes, 0x80000000, shift left by one to 1 << 32, and the top bit of
        // the fifth byte (0x80) adds 1. The first case works the same way from offset 2: 1 shifted
        // left gives 2, plus 1 makes 3.
        assertEquals((1L << 32) + 1, TsPcrReader.readPcrFromPacket(
                bytes(0x47, 0x01, 0x01, 0x20, 7, 0x10, 0x80, 0, 0, 0, 0x80, 0), 0, 0x101));
    }

    @Test
    public void readPcrIsUnsetForWrongPidOrMissingFlags() {
        // Same layout as the passing case. Each step below changes one byte, so each UNSET comes
        // from that change alone.
        int[] packet = {0x47, 0x01, 0x01, 0x20, 7, 0x10, 0, 0, 0, 1, 0x80, 0};
        // Pid 0x102 doesn't match the packet's 0x101.
        assertEquals(UNSET, TsPcrReader.readPcrFromPacket(bytes(packet), 0, 0x102));
        packet[3] = 0x10; // no PTS flag
        assertEquals(UNSET, TsPcrReader.readPcrFromPacket(bytes(packet), 0, 0x101));
        packet[3] = 0x20;
        packet[5] = 0; // flag byte without 16
        assertEquals(UNSET, TsPcrReader.readPcrFromPacket(bytes(packet), 0, 0x101));
        // The adaptation field claims 7 bytes but only one follows, so no value can be read.
        assertEquals(UNSET, TsPcrReader.readPcrFromPacket(bytes(0x47, 1, 1, 0x20, 7, 0x10, 0), 0, 0x101));
    }

    /**
     * Registers a shadow video/avc decoder whose format lists a single performance point at the
     * given size, with a 60-60 frame-rate range. Its profile levels and color formats are left
     * empty.
     */
    private static void addAvcDecoder(String name, String performancePoint) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        format.setString("performance-point-" + performancePoint + "-range", "60-60");
        MediaCodecInfo.CodecCapabilities capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                .setColorFormats(new int[0]).build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build());
    }

    @Test
    public void querySupportLevelRatesTheFirstDecoderWithPerformancePoints() {
        // small.avc is listed first, so the rating of 1 comes from it even though big.avc is also
        // present.
        addAvcDecoder("small.avc", "640x360");
        addAvcDecoder("big.avc", "1920x1080");
        assertEquals(1, VideoCodecSupport.querySupportLevel(false));
        // reset removes every registered codec, so the next case sees only what is added after it.
        ShadowMediaCodecList.reset();
        addAvcDecoder("big.avc", "1920x1080");
        assertEquals(2, VideoCodecSupport.querySupportLevel(false));
        // No decoder offers tunneling.
        assertEquals(0, VideoCodecSupport.querySupportLevel(true));
        ShadowMediaCodecList.reset();
        // With no decoders at all the rating is 0.
        assertEquals(0, VideoCodecSupport.querySupportLevel(false));
    }

    @Test
    public void bitSetCountsAcrossChainedWords() {
        // position holds the first 64-bit word of bits, and source links to the next word once a
        // higher bit is touched.
        PolymorphicStream bits = new PolymorphicStream(8);
        // 0b1011 sets bits 0, 1 and 3.
        bits.position = 0b1011;
        assertTrue(bits.isSet(3));
        assertFalse(bits.isSet(2));
        // Only bits 0 and 1 lie below index 3, giving 2.
        assertEquals(2, bits.countOnesBefore(3));
        // Reading a high bit grows the chain with a zero word.
        assertNull(bits.source);
        assertFalse(bits.isSet(70));
        PolymorphicStream next = (PolymorphicStream) bits.source;
        assertNotNull(next);
        next.position = 0b10;
        // Bit 65 is bit 1 of the second word: 64 + 1.
        assertTrue(bits.isSet(65));
        // Bits 0, 1 and 3 of the first word plus bit 65 make 4.
        assertEquals(4, bits.countOnesBefore(66));
        // Words print highest first and are joined by "xx": "10" is the second word and "1011" the
        // first.
        assertEquals("10xx1011", bits.toString());
        // reset clears the bits of every word but keeps the chain, so the second word is still the
        // same object.
        bits.reset();
        assertEquals(0, bits.countOnesBefore(200));
        assertSame(next, bits.source);
    }

    @Test
    public void parseHeadersSplitsAtTheFirstColonWithinTheBudget() throws Exception {
        // Each line splits at its first colon only, so "a:b:c" keeps "b:c" as the value. A leading
        // colon gives an empty name, and a line without a colon is stored with an empty name and
        // the whole line as its value. Both \r\n and \n end a line, and the empty line stops
        // parsing, so "after" is never read.
        PolymorphicStream reader = new PolymorphicStream(new LineSource("a:b:c\r\n:x\nplain\n\nafter\n"));
        assertArrayEquals(new String[] {"a", "b:c", "", "x", "", "plain"}, reader.parseHeaders().namesAndValues);
        // The first line leaves 4 of the 262144 bytes, too few for the next one.
        char[] longLine = new char[262140];
        Arrays.fill(longLine, 'x');
        PolymorphicStream limited = new PolymorphicStream(new LineSource(new String(longLine) + "\nabcdefghij\n\n"));
        // The 10-character second line doesn't fit in the 4 bytes left, so parsing fails with
        // EOFException instead of returning partial headers.
        assertThrows(EOFException.class, limited::parseHeaders);
    }

    @Test
    public void putTimestampKeepsTheRunningMinimum() {
        // source becomes a SparseLongArray holding the highest value seen for each key, and
        // position holds the smallest of those values.
        PolymorphicStream times = new PolymorphicStream(0);
        times.putTimestamp(1, 5);
        times.putTimestamp(2, 9);
        times.putTimestamp(2, 12);
        // Key 1 holds 5 and key 2 holds 12, so the minimum is 5.
        assertEquals(5, times.position);
        times.putTimestamp(1, 7);
        // Key 1 rises to 7, which is still below key 2's 12, so the minimum becomes 7.
        assertEquals(7, times.position);
        times.putTimestamp(1, 3); // lower values are ignored
        assertEquals(7, times.position);
        assertEquals(7, ((SparseLongArray) times.source).get(1));
    }

    @Test
    public void throwAfterDelayThrowsTheFirstExceptionAfter100Ms() {
        PolymorphicStream delay = new PolymorphicStream(9);
        Exception first = new Exception("first");
        Exception second = new Exception("second");
        // The first call only records the exception and starts the 100 ms window; it doesn't
        // throw.
        delay.throwAfterDelay(first);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // After 100 ms of shadow clock time, the next call throws the stored exception with the
        // new one attached as suppressed.
        Exception thrown = assertThrows(Exception.class, () -> delay.throwAfterDelay(second));
        assertSame(first, thrown);
        assertArrayEquals(new Throwable[] {second}, first.getSuppressed());
        // The stored exception is cleared once it has been thrown.
        assertNull(delay.source);
    }

    @Test
    public void chunkIndexShiftsTimesByTheOffset() {
        long[] times = {1000, 2000, 3000};
        // The four arrays give, per segment, the size, offset, duration and start time. The later
        // checks of length 30 and start 10 read from the first two arrays.
        ChunkTable table = new ChunkTable(new int[] {10, 20, 30}, new long[] {0, 10, 30}, new long[] {1000, 1000, 500}, times);
        // Both indexes shift times by 1000, so the start times read as 0, 1000 and 2000.
        PolymorphicStream legacy = new PolymorphicStream(table, 1000L, 1);
        PolymorphicStream current = new PolymorphicStream(new SegmentChunks(new int[] {10, 20, 30}, new long[] {0, 10, 30}, new long[] {1000, 1000, 500}, times), 1000L, 0);
        for (PolymorphicStream index : new PolymorphicStream[] {legacy, current}) {
            assertEquals(3, index.getSegmentCount(0));
            // 2000 minus the offset of 1000.
            assertEquals(1000, index.getTimeUs(1));
            assertEquals(500, index.getDurationUs(2, 0));
            // 1500 lies between the shifted starts 1000 and 2000, so it falls in segment 1.
            assertEquals(1, index.getSegmentNum(1500, 0));
            // Times before the first segment clamp to segment 0.
            assertEquals(0, index.getSegmentNum(-5000, 0));
        }
        assertEquals(10, legacy.getLegacySegmentUrl(1).start);
        assertEquals(30, current.getSegmentUrl(2).length);
    }

    @Test
    public void forwardingInputTakesTheOffsetOff() {
        PeekableInput input = new PeekableInput(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, 10);
        // Reported length and positions are 2 lower than those of the underlying input. Bytes are
        // still read from where the underlying input stands, which starts at 0.
        PolymorphicStream forward = new PolymorphicStream(input, 2L);
        assertEquals(8, forward.getLength());
        byte[] buffer = new byte[5];
        // Peeked bytes land at buffer index 2 onward, so indexes 0 and 1 stay 0.
        assertTrue(forward.peekFully(buffer, 2, 3, false));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 2}, buffer);
        // Underlying peek position 3 minus the offset of 2.
        assertEquals(1, forward.getPeekPosition());
        forward.resetPeekPosition();
        assertEquals(3, forward.read(buffer, 0, 3));
        // After reading 3 bytes the underlying position is 3, which is reported as 1.
        assertEquals(1, forward.getPosition());
        forward.setLimit(5);
        // With the limit set to 5, a 4-byte readFully from here fails with UncheckedIOException
        // rather than returning a short read.
        assertThrows(java.io.UncheckedIOException.class, () -> forward.readFully(buffer, 0, 4, true));
        // An offset of 11 is larger than the input length of 10 and is rejected.
        assertThrows(IllegalArgumentException.class, () -> new PolymorphicStream(input, 11L));
    }

    @Test
    public void frameListenerForwardsOnceAndReportsASecondEnd() {
        List<String> events = new ArrayList<>();
        FrameListener listener = new FrameListener() {
            public void onFrameAvailable(long timeUs) { events.add("frame " + timeUs); }
            public void onEnded() { events.add("ended"); }
            public void postError(FrameProcessingException error) { events.add(error.getMessage()); }
            public void onOutputSizeChanged(int width, int height) { events.add(width + "x" + height); }
        };
        // Runnable::run runs callbacks on the calling thread, so each event is recorded before its
        // call returns.
        FrameProcessor processor = new FrameProcessor(Runnable::run, listener);
        PolymorphicStream frames = new PolymorphicStream(processor);
        frames.onFrameAvailable(0);
        // A first frame at time 0 sets firstFrameAtZero on the processor.
        assertTrue(processor.firstFrameAtZero);
        frames.onOutputSizeChanged(640, 480);
        frames.onEnded();
        // The second onEnded is not forwarded. Instead, the listener gets an error whose message
        // names the repeat.
        frames.onEnded();
        // A frame after onEnded is also reported as an error rather than forwarded as a frame.
        frames.onFrameAvailable(5);
        assertEquals(Arrays.asList("frame 0", "640x480", "ended", "onEnded() received multiple times",
                "onOutputFrameAvailableForRendering() received after onEnded()"), events);
    }

    @Test
    public void cuesProgressAndOutputRoles() {
        ArrayFrozenList cues = new ArrayFrozenList(new Object[] {"cue"}, 1);
        // A single event at time 500 holding the given cue list.
        PolymorphicStream event = new PolymorphicStream(500L, cues, 5);
        // Before 500 there are no cues; from 500 on, the same list object is returned.
        assertTrue(event.getCuesAtTime(499).isEmpty());
        assertSame(cues, event.getCuesAtTime(500));
        assertEquals(0, event.getNextEventTimeIndex(499));
        // No event lies after 500, so the result is -1.
        assertEquals(-1, event.getNextEventTimeIndex(500));
        assertEquals(500, event.getEventTime(0));
        // Only index 0 exists.
        assertThrows(IllegalArgumentException.class, () -> event.getEventTime(1));

        ProgressState progress = new ProgressState();
        new PolymorphicStream(42L, progress, 6).onError(new Exception());
        // onError stores the constructor's 42 into the progress value.
        assertEquals(42, progress.value.get());

        List<Object> received = new ArrayList<>();
        OutputSink target = new OutputSink() {
            public void seekMap(SeekPoints seekPoints) { received.add(seekPoints.getSeekPosition(0)); }
            public TrackSink track(int id, int type) { received.add(id); return null; }
            public void end() { received.add("end"); }
        };
        PolymorphicStream output = new PolymorphicStream(100L, target, 7);
        // The lambda answers 7 for any time, and the wrapper adds its offset of 100, so the target
        // sees 107.
        output.seekMap(timeUs -> 7);
        output.track(3, 2);
        output.end();
        // The track id and the end call pass through unchanged.
        assertEquals(Arrays.asList(107L, 3, "end"), received);
    }
}
