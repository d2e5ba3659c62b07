/*
 * Carries many unrelated roles in one type, each instance using only the members for its kind.
 * Kinds 10 and 11 wrap a peekable input and report positions and length minus the offset in
 * position. Kind 1 and the other segment kinds index chunk tables. Kind 2 parses header lines
 * under a byte budget. Kind 8 forms a chain of 64-bit words as a bitset. Kind 4 forwards frame
 * events to a FrameProcessor's executor, while other members track a minimum timestamp, a single
 * timed event or a delayed exception.
 */
package app.model;

import android.os.SystemClock;
import android.util.SparseLongArray;

import builders.HeaderListBuilder;
import callbacks.TimestampTask;
import clock.PositionClock;
import collect.ArrayFrozenList;
import common.PairTask;
import dash.ByteRange;
import effect.FrameProcessor;
import effect.SizeChangeTask;
import extractor.InputReader;
import extractor.OutputSink;
import extractor.PeekableInput;
import extractor.SeekPoints;
import extractor.SegmentChunks;
import extractor.TrackSink;
import http.HeaderList;
import legacy.ChunkTable;
import legacy.PeekableStream;
import lines.LineSource;
import listeners.FailureListener;
import playback.FrameListener;
import playback.FrameProcessingException;
import playback.PlaybackSettings;
import runnables.IndexedTask;
import seeking.ForwardingSeekPoints;
import subtitle.TimedCues;
import tracking.ProgressState;
import util.Conditions;
import util.MediaUtils;

import java.io.EOFException;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// One class for several roles; kind selects which role an instance plays and how source and position are used.
public final class PolymorphicStream implements TimedCues, FailureListener, FrameListener, PositionClock, InputReader, OutputSink {
    /**
     * Fixed at construction; every switch below reads it, and calling a member meant for another
     * kind fails on the cast of source.
     */
    public final int kind;
    /**
     * Holds the wrapped object, the next word of a bitset chain, a SparseLongArray or a pending
     * exception, depending on the role.
     */
    public Object source;
    /**
     * Holds an offset, byte budget, bit word, deadline, minimum timestamp or event time, depending
     * on the role.
     */
    public long position;

    /**
     * Erasure makes the cast unchecked, so a checked throwable leaves a method that does not
     * declare it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    @Override
    public long getPeekPosition() {
        switch (this.kind) {
            case 10: {
                // Positions are relative to the stored offset; for example, a peek position of
                // 1000 with offset 200 is reported as 800.
                return ((PeekableStream) this.source).getPeekPosition() - this.position;
            }
            default: {
                return ((PeekableInput) this.source).getPeekPosition() - this.position;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                if (this.source == null) {
                    return Long.toBinaryString(this.position);
                }
                // Higher words come first, joined by "xx"; for example, word 5 with next word 1
                // prints "1xx101".
                return ((PolymorphicStream) this.source).toString() + "xx" + Long.toBinaryString(this.position);
            default:
                return super.toString();
        }
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        switch (this.kind) {
            case 10:
                return ((PeekableStream) this.source).peekFully(buffer, offset, length, allowEndOfInput);
            default:
                return ((PeekableInput) this.source).peekFully(buffer, offset, length, allowEndOfInput);
        }
    }

    @Override
    public long getLength() {
        switch (this.kind) {
            case 10: {
                return ((PeekableStream) this.source).streamLength - this.position;
            }
            default: {
                return ((PeekableInput) this.source).streamLength - this.position;
            }
        }
    }

    @Override
    public void resetPeekPosition() {
        switch (this.kind) {
            case 10: {
                ((PeekableStream) this.source).peekBufferPosition = 0;
                return;
            }
            default: {
                ((PeekableInput) this.source).peekBufferPosition = 0;
                return;
            }
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackSettings settings) {
    }

    /**
     * The error is queued on the processor's executor as a PairTask instead of being handled on
     * the calling thread.
     */
    @Override
    public void postError(FrameProcessingException error) {
        ((FrameProcessor) this.source).executor.execute(new PairTask(this, error, 23));
    }

    @Override
    public PlaybackSettings getPlaybackParameters() {
        return PlaybackSettings.DEFAULT;
    }

    @Override
    public void seekMap(SeekPoints seekPoints) {
        ((OutputSink) this.source).seekMap(new ForwardingSeekPoints(this, seekPoints, seekPoints));
    }

    @Override
    public TrackSink track(int id, int type) {
        return ((OutputSink) this.source).track(id, type);
    }

    @Override
    public void onEnded() {
        FrameProcessor processor = (FrameProcessor) this.source;
        // A second end is reported as an error rather than queued again.
        if (processor.ended) {
            this.postError(new FrameProcessingException("onEnded() received multiple times"));
            return;
        }
        // The flag is set before queuing so that onFrameAvailable rejects frames from now on.
        processor.ended = true;
        processor.executor.execute(new IndexedTask(this, 16));
    }

    @Override
    public void end() {
        ((OutputSink) this.source).end();
    }

    public long getSegmentCount(long periodDurationUs) {
        switch (this.kind) {
            // Kind 1 reads a ChunkTable and every other kind a SegmentChunks; the period duration
            // is not used.
            case 1:
                return ((ChunkTable) this.source).length;
            default:
                return ((SegmentChunks) this.source).length;
        }
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        ((FrameProcessor) this.source).executor.execute(new SizeChangeTask(this, width, height, 0));
    }

    public long getFirstSegmentNum() {
        switch (this.kind) {
            case 1: {
                return 0L;
            }
            default: {
                return 0L;
            }
        }
    }

    public long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs) {
        switch (this.kind) {
            case 1: {
                return 0L;
            }
            default: {
                return 0L;
            }
        }
    }

    public ByteRange getLegacySegmentUrl(long segmentNum) {
        int index = (int) segmentNum;
        ChunkTable table = (ChunkTable) this.source;
        // The segment number is cast to int and used directly as the array index, so it must be
        // within the table.
        return new ByteRange(table.offsets[index], null, table.sizes[index]);
    }

    public ByteRange getSegmentUrl(long segmentNum) {
        int index = (int) segmentNum;
        SegmentChunks chunks = (SegmentChunks) this.source;
        return new ByteRange(chunks.offsets[index], null, chunks.sizes[index]);
    }

    @Override
    public List getCuesAtTime(long timeUs) {
        ArrayFrozenList cues;
        // Cues become visible at the stored start time; for example, with position 5000, time 4999
        // gives EMPTY and 5000 gives the list.
        if (timeUs >= this.position) {
            cues = (ArrayFrozenList) this.source;
        } else {
            cues = ArrayFrozenList.EMPTY;
        }
        return cues;
    }

    @Override
    public void setLimit(int limit) {
        switch (this.kind) {
            case 10: {
                ((PeekableStream) this.source).setLimit(limit);
                return;
            }
            default: {
                ((PeekableInput) this.source).setLimit(limit);
                return;
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        ((ProgressState) this.source).value.set(this.position);
    }

    public long getTimeUs(long segmentNum) {
        switch (this.kind) {
            case 1: {
                // This removes the offset; for example, a table time of 3000000 with position
                // 1000000 gives 2000000.
                return ((ChunkTable) this.source).timesUs[(int) segmentNum] - this.position;
            }
            default: {
                return ((SegmentChunks) this.source).timesUs[(int) segmentNum] - this.position;
            }
        }
    }

    public long getDurationUs(long segmentNum, long periodDurationUs) {
        switch (this.kind) {
            case 1:
                // Durations are differences of times, so the offset is not applied.
                return ((ChunkTable) this.source).durationsUs[(int) segmentNum];
            default:
                return ((SegmentChunks) this.source).durationsUs[(int) segmentNum];
        }
    }

    public long getSegmentNum(long timeUs, long periodDurationUs) {
        switch (this.kind) {
            case 1: {
                // Table times include the offset that getTimeUs removes, so it is
                // added back before the search.
                long shiftedTimeUs = timeUs + this.position;
                return MediaUtils.binarySearchFloor(((ChunkTable) this.source).timesUs, shiftedTimeUs, true);
            }
            default: {
                long shiftedTimeUs = timeUs + this.position;
                return MediaUtils.binarySearchFloor(((SegmentChunks) this.source).timesUs, shiftedTimeUs, true);
            }
        }
    }

    @Override
    public long getEventTime(int index) {
        // Only one event, index 0, exists.
        Conditions.require(index == 0);
        // The single event's time is the stored position.
        return this.position;
    }

    // Reads header lines until an empty one; position holds the remaining byte budget.
    public HeaderList parseHeaders() throws EOFException {
        HeaderListBuilder builder = new HeaderListBuilder(2);
        while (true) {
            // The remaining budget is passed to each read and then reduced by the line's length;
            // kind 2 starts it at 262144.
            String line = ((LineSource) this.source).readLine(this.position);
            this.position -= line.length();
            // An empty line ends the header block.
            if (line.length() == 0) {
                return builder.build();
            }
            // The search starts at index 1 so a leading colon belongs to the name; for example,
            // ":path:/x" gives name ":path" and value "/x".
            int colon = StringsKt.indexOf(line, ':', 1, false);
            if (colon != -1) {
                String name = line.substring(0, colon);
                Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                colon++;
                String value = line.substring(colon);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
                builder.add(name, value);
                continue;
            }
            // A line whose only colon is the first character gets an empty name and the rest as
            // its value.
            if (line.charAt(0) == ':') {
                String value = line.substring(1);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
                builder.add("", value);
                continue;
            }
            // A line with no colon is kept whole under an empty name.
            builder.add("", line);
        }
    }

    // Counts the set bits below the given index, across the chained words.
    public int countOnesBefore(int index) {
        PolymorphicStream next = (PolymorphicStream) this.source;
        if (next == null) {
            // The guard is needed because Java masks shift counts to six bits, so 1L << 64 would
            // equal 1 and give a zero mask.
            if (index >= Long.SIZE) {
                return Long.bitCount(this.position);
            }
            // For example, word 0b1011 with index 2 masks to 0b11 and counts 2.
            return Long.bitCount(this.position & (1L << index) - 1L);
        }
        if (index < Long.SIZE) {
            return Long.bitCount(this.position & (1L << index) - 1L);
        }
        // Every bit of this word lies below the index, so its full count is added to the count in
        // the next word; index 64 adds 0 from the next word.
        int countAbove = next.countOnesBefore(index - Long.SIZE);
        return Long.bitCount(this.position) + countAbove;
    }

    public boolean isSet(int index) {
        if (index >= Long.SIZE) {
            if (this.source == null) {
                // Reading past this word creates the next word (kind 8, all zero), so lookups
                // extend the chain.
                this.source = new PolymorphicStream(8);
            }
            return ((PolymorphicStream) this.source).isSet(index - Long.SIZE);
        }
        return (this.position & 1L << index) != 0L;
    }

    /**
     * Zeroes every word in the chain while keeping the links.
     */
    public void reset() {
        this.position = 0L;
        PolymorphicStream next = (PolymorphicStream) this.source;
        if (next != null) {
            next.reset();
        }
    }

    // Keeps the first exception and throws it once 100 ms have passed since it arrived.
    public void throwAfterDelay(Exception exception) {
        try {
            long now = SystemClock.elapsedRealtime();
            // The first exception opens the window, and the deadline is kept in position.
            if (this.source == null) {
                this.source = exception;
                this.position = 100L + now;
            }
            // Before the deadline the call returns quietly; an exception passed during the window
            // is not kept.
            if (now >= this.position) {
                Exception pending = (Exception) this.source;
                // Only the exception passed on the throwing call is attached as suppressed; for
                // example, e1 at 0 ms, e2 at 50 ms and e3 at 120 ms throws e1 with e3 suppressed.
                if (pending != exception) {
                    pending.addSuppressed(exception);
                }
                // Clearing before the throw lets the next exception start a new window.
                this.source = null;
                throw pending;
            }
        }
        catch (Throwable throwable) {
            // This also catches the pending exception just thrown and rethrows it unchecked.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        switch (this.kind) {
            case 10: {
                return ((PeekableStream) this.source).readFully(buffer, offset, length, allowEndOfInput);
            }
            default: {
                return ((PeekableInput) this.source).readFully(buffer, offset, length, allowEndOfInput);
            }
        }
    }

    @Override
    public long getPosition() {
        switch (this.kind) {
            case 10: {
                // The stored offset is subtracted as in getPeekPosition.
                return ((PeekableStream) this.source).position - this.position;
            }
            default: {
                return ((PeekableInput) this.source).position - this.position;
            }
        }
    }

    public long getAvailableSegmentCount(long periodDurationUs, long nowUs) {
        switch (this.kind) {
            // Every segment in the table counts as available, whatever the times passed.
            case 1:
                return ((ChunkTable) this.source).length;
            default:
                return ((SegmentChunks) this.source).length;
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // The index is 0 while the event is still ahead; for example, with position 5000, time
        // 4000 gives 0 and time 5000 gives -1.
        if (this.position <= timeUs) {
            return -1;
        }
        return 0;
    }

    // Stores the timestamp for the id and keeps position at the smallest stored value.
    public void putTimestamp(int id, long timestamp) {
        SparseLongArray sparseLongArray = (SparseLongArray)this.source;
        // A missing id reads as Long.MIN_VALUE + 1.
        long previous = sparseLongArray.get(id, -9223372036854775807L);
        // A first value or a larger value is stored; an equal or smaller one is ignored.
        if (previous == -9223372036854775807L || timestamp > previous) {
            sparseLongArray.put(id, timestamp);
            // The minimum can change only when a new id appears or when the id holding it rises;
            // for example, with {a:10, b:20}, raising b to 30 keeps 10, but raising a to 40
            // rescans to 30.
            if (previous == -9223372036854775807L || previous == this.position) {
                if (sparseLongArray.size() == 0) {
                    throw new NoSuchElementException();
                }
                long minimum = Long.MAX_VALUE;
                for (int index = 0; index < sparseLongArray.size(); index++) {
                    minimum = Math.min(minimum, sparseLongArray.valueAt(index));
                }
                this.position = minimum;
            }
        }
    }

    @Override
    public void onFrameAvailable(long presentationTimeUs) {
        FrameProcessor processor = (FrameProcessor) this.source;
        if (processor.ended) {
            this.postError(new FrameProcessingException("onOutputFrameAvailableForRendering() received after onEnded()"));
            return;
        }
        // A zero timestamp marks that frames start at time zero.
        if (presentationTimeUs == 0L) {
            processor.firstFrameAtZero = true;
        }
        // The latest timestamp is kept, and the same value goes to the queued task.
        this.position = presentationTimeUs;
        processor.executor.execute(new TimestampTask(this, presentationTimeUs, 4));
    }

    public long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUs) {
        switch (this.kind) {
            case 1:
                // Both branches return Long.MIN_VALUE + 1.
                return -9223372036854775807L;
            default:
                return -9223372036854775807L;
        }
    }

    public PolymorphicStream(long position, Object source, int kind) {
        this.kind = kind;
        this.position = position;
        this.source = source;
    }

    public PolymorphicStream(int kind) {
        this.kind = kind;
        // Kind 8 leaves source null as a single word and kind 9 leaves both fields at their
        // defaults; every other kind gets a SparseLongArray for putTimestamp.
        switch (this.kind) {
            default: {
                this.source = new SparseLongArray();
                return;
            }
            case 8: {
                this.position = 0L;
                return;
            }
            case 9: 
        }
    }

    public PolymorphicStream(Object source, long position, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = position;
    }

    public PolymorphicStream(FrameProcessor processor) {
        this.kind = 4;
        this.source = processor;
    }

    public PolymorphicStream(LineSource source) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        // This sets the byte budget for parseHeaders.
        this.position = 262144L;
    }

    public PolymorphicStream(PeekableStream stream) {
        this.kind = 10;
        this.source = stream;
        // A length of -1 is allowed; the offset is set to -1.
        Conditions.require(stream.streamLength >= -1L);
        this.position = -1L;
    }

    public PolymorphicStream(PeekableInput input, long startPosition) {
        this.kind = 11;
        this.source = input;
        // The start position must not exceed the stream length and becomes the offset subtracted
        // from positions and length.
        Conditions.require(input.streamLength >= startPosition);
        this.position = startPosition;
    }

    /**
     * The three-argument forms pass false, so reaching the end of input is not allowed.
     */
    @Override
    public void peekFully(byte[] buffer, int offset, int length) {
        switch (this.kind) {
            case 10: {
                ((PeekableStream) this.source).peekFully(buffer, offset, length, false);
                return;
            }
            default: {
                ((PeekableInput) this.source).peekFully(buffer, offset, length, false);
                return;
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        switch (this.kind) {
            case 10: {
                return ((PeekableStream) this.source).read(buffer, offset, length);
            }
            default: {
                return ((PeekableInput) this.source).read(buffer, offset, length);
            }
        }
    }

    @Override
    public void advancePeekPosition(int length) {
        switch (this.kind) {
            case 10: {
                ((PeekableStream) this.source).advancePeekPosition(length, false);
                return;
            }
            default: {
                ((PeekableInput) this.source).advancePeekPosition(length, false);
                return;
            }
        }
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        switch (this.kind) {
            case 10: {
                ((PeekableStream) this.source).readFully(buffer, offset, length, false);
                return;
            }
            default: {
                ((PeekableInput) this.source).readFully(buffer, offset, length, false);
                return;
            }
        }
    }

    @Override
    public long getStartOffset() {
        return this.position;
    }
}
