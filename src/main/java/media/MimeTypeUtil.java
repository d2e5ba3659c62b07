package media;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** MIME type helpers: the normal spelling of a type and the track type it carries. */
public final class MimeTypeUtil {
    private static final List<String> TEXT_TYPES = Arrays.asList("application/cea-608",
            "application/cea-708", "application/x-mp4-cea-608", "application/x-subrip",
            "application/ttml+xml", "application/x-quicktime-tx3g", "application/x-mp4-vtt",
            "application/x-rawcc", "application/vobsub", "application/pgs", "application/dvbsubs");
    private static final List<String> METADATA_TYPES = Arrays.asList("application/id3",
            "application/x-emsg", "application/x-scte35", "application/x-icy");

    private MimeTypeUtil() {
    }

    /** Lower case, with the known aliases mapped to their usual names; null stays null. */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String lower = mimeType.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "audio/x-flac": return "audio/flac";
            case "audio/mp3": return "audio/mpeg";
            case "audio/x-wav": return "audio/wav";
            default: return lower;
        }
    }

    /** 1 audio, 2 video, 3 text, 4 image, 5 metadata, 6 camera motion, -1 unknown. */
    public static int trackTypeOf(String mimeType) {
        if (mimeType == null || mimeType.indexOf('/') < 0) {
            return -1;
        }
        switch (mimeType.substring(0, mimeType.indexOf('/'))) {
            case "audio": return 1;
            case "video": return 2;
            case "text": return 3;
            case "image": return 4;
            default: break;
        }
        if (TEXT_TYPES.contains(mimeType)) {
            return 3;
        }
        if (METADATA_TYPES.contains(mimeType)) {
            return 5;
        }
        return "application/x-camera-motion".equals(mimeType) ? 6 : -1;
    }
}
