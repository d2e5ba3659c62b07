package seeking;

import app.model.PolymorphicStream;
import extractor.SeekPoints;

/** Seek points of a wrapped map with the owner's start offset added to each position. */
public final class ForwardingSeekPoints implements SeekPoints {
    private final PolymorphicStream owner;
    private final SeekPoints wrapped;

    public ForwardingSeekPoints(PolymorphicStream owner, SeekPoints wrapped, SeekPoints delegate) {
        this.owner = owner;
        this.wrapped = wrapped;
    }

    @Override
    public long getSeekPosition(long timeUs) {
        return wrapped.getSeekPosition(timeUs) + owner.position;
    }
}
