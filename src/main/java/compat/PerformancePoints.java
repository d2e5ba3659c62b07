package compat;

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;
import android.os.Build;

/** The performance point decoders are checked against: 1280x720 at 60 frames per second. */
public final class PerformancePoints {
    private PerformancePoints() {
    }

    /** Performance points exist from API 29 on. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < 29) {
            throw new UnsupportedOperationException("Performance points need API 29");
        }
    }

    public static PerformancePoint create() {
        return new PerformancePoint(1280, 720, 60);
    }
}
