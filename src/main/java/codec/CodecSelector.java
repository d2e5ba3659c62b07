package codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import collect.ArrayFrozenList;
import java.util.ArrayList;
import java.util.List;
import media.TrackFormat;

/** Finds the platform's decoders for a format. */
public final class CodecSelector {
    private CodecSelector() {
    }

    /** The decoders of the format's type in platform order, with the requested features. */
    public static ArrayFrozenList select(CodecRequest request, TrackFormat format, boolean tunneling, boolean secure)
            throws CodecException {
        String mimeType = format.sampleMimeType;
        List<Object> found = new ArrayList<>();
        try {
            MediaCodecList list = new MediaCodecList(tunneling || secure ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS);
            for (MediaCodecInfo info : list.getCodecInfos()) {
                if (info.isEncoder() || !supports(info, mimeType)) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mimeType);
                if ((request == CodecRequest.VIDEO && capabilities.getVideoCapabilities() == null)
                        || (tunneling && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))
                        || (secure && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))) {
                    continue;
                }
                found.add(new CodecInfo(capabilities));
            }
        } catch (RuntimeException e) {
            throw new CodecException("Failed to query decoders for " + mimeType, e);
        }
        return new ArrayFrozenList(found.toArray(), found.size());
    }

    private static boolean supports(MediaCodecInfo info, String mimeType) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
