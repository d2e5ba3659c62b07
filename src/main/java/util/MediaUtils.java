package util;

import android.os.Build;
import java.util.Arrays;

public final class MediaUtils {
    public static final int API_LEVEL = Build.VERSION.SDK_INT;

    private MediaUtils() {
    }

    /**
     * The index of the last element below value (with inclusive, the first one equal to it when
     * there is one), in a sorted array; 0 when every element is larger.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }
}
