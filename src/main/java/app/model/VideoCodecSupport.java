/*
 * Reports "video/avc" decoder support for the given tunneling flag as 0, 1 or 2. The first
 * selected decoder whose codec info has a non-empty list of supported performance points decides
 * the result: 2 if any point covers the target from PerformancePoints.create, else 1. A null MIME
 * type, no such decoder, or a CodecException gives 0.
 */
package app.model;

import android.media.MediaCodecInfo;
import codec.CodecException;
import codec.CodecInfo;
import codec.CodecRequest;
import codec.CodecSelector;
import collect.ArrayFrozenList;
import compat.PerformancePoints;
import java.util.List;
import media.CodecConfigBuilder;
import media.MimeTypeUtil;
import media.TrackFormat;

public abstract class VideoCodecSupport {
  public static int querySupportLevel(boolean tunneling) {
    try {
      CodecConfigBuilder builder = new CodecConfigBuilder();
      builder.sampleMimeType = MimeTypeUtil.normalize("video/avc");
      TrackFormat format = new TrackFormat(builder);
      if (format.sampleMimeType != null) {
        ArrayFrozenList allDecoders = CodecSelector.select(
            CodecRequest.VIDEO, format, tunneling, false);
        // Decoders that lack codec info, video capabilities or performance points are skipped, not
        // counted as unsupported.
        for (int i = 0; i < allDecoders.count; i++) {
          if (((CodecInfo) allDecoders.get(i)).mediaCodecInfo != null) {
            if (((CodecInfo) allDecoders.get(i)).mediaCodecInfo.getVideoCapabilities() != null) {
              List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints = ((CodecInfo) allDecoders.get(i)).mediaCodecInfo.getVideoCapabilities().getSupportedPerformancePoints();
              if (performancePoints != null && !performancePoints.isEmpty()) {
                int result = 1;
                PerformancePoints.prepare();
                MediaCodecInfo.VideoCapabilities.PerformancePoint targetPerformancePoint = PerformancePoints.create();
                for (int j = 0; j < performancePoints.size(); j++) {
                  if ((performancePoints.get(j)).covers(targetPerformancePoint)) {
                    result = 2;
                    break;
                  }
                }
                // Returns at the first qualifying decoder; later decoders are not examined.
                return result;
              }
            }
          }
        }
      }
    } catch (CodecException e) {
      // Decoder lookup failed; report no support.
    }
    return 0;
  }
}
