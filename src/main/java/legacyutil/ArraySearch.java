package legacyutil;

/** The older name of the array search; MediaUtils does the work. */
public final class ArraySearch {
    private ArraySearch() {
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        return util.MediaUtils.binarySearchFloor(array, value, inclusive);
    }
}
