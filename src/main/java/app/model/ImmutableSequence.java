package app.model;

import java.util.AbstractList;

/**
 * A list that cannot change (AbstractList refuses add, set and remove). subList gives a slice that
 * shares this list's elements.
 */
public abstract class ImmutableSequence extends AbstractList<Object> {
    /** The array holding the elements, or null when there is none to share. */
    public Object[] getInternalArray() {
        return null;
    }

    /** Where this list's elements start and end in the internal array. */
    public int getStartOffset() {
        return 0;
    }

    public int getEndOffset() {
        return getStartOffset() + size();
    }

    @Override
    public ImmutableSequence subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        return length == size() ? this : new ImmutableListSlice(this, fromIndex, length);
    }
}
