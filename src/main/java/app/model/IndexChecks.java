package app.model;

import java.util.Objects;

public final class IndexChecks {
    /** index must be in [0, size). */
    public static int checkElementIndex(int index, int size) {
        return Objects.checkIndex(index, size);
    }

    /** 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        Objects.checkFromToIndex(start, end, size);
    }
}
