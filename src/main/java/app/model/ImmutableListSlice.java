/*
 * Presents a window of another ImmutableSequence without copying: reads and bounds are shifted by
 * offset into the delegate, and the window shares the delegate's backing array.
 */
package app.model;

public final class ImmutableListSlice
extends ImmutableSequence {
    public final ImmutableSequence delegate;
    public final transient int length;
    public final transient int offset;

    public ImmutableListSlice(ImmutableSequence sequence, int offset, int length) {
        this.delegate = sequence;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getStartOffset() {
        // Offsets are relative to the delegate's own start, so a slice of a slice still points
        // into the shared array.
        int start = this.delegate.getStartOffset();
        return start + this.offset;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.delegate.getInternalArray();
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getEndOffset() {
        int start = this.delegate.getStartOffset();
        return start + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        return this.delegate.get(index + this.offset);
    }

    @Override
    public final ImmutableSequence subList(int fromIndex, int toIndex) {
        // Bounds are checked against this slice, then shifted so the new view comes from the
        // delegate directly; for example, with offset 2, subList(1, 3) becomes delegate.subList(3,
        // 5).
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        ImmutableSequence sequence = this.delegate;
        fromIndex += this.offset;
        toIndex += this.offset;
        return sequence.subList(fromIndex, toIndex);
    }
}
