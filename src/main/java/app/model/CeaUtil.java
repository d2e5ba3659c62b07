/*
 * Parses SEI messages from a NAL unit buffer and copies the closed-caption byte triples of
 * qualifying user-data messages into each given track. consumeSeiMessages walks the messages one
 * by one, checks the user-data header, and calls consumeCcData with the buffer positioned just
 * after that header. The walker then restores the position from an offset computed in advance.
 */
package app.model;

import android.util.Log;

import bytes.ByteReader;
import extractor.TrackSink;

public abstract class CeaUtil {
    public static void consumeSeiMessages(long timestampUs, ByteReader seiBuffer, TrackSink[] outputs) {
        // A single trailing byte is not parsed as a message.
        while (seiBuffer.bytesRemaining() > 1) {
            int payloadType = 0;
            int nextByte;
            // Type and size are each a sum of bytes that continues while the byte read is 255; for
            // example, 255 then 10 gives 265.
            do {
                if (seiBuffer.bytesRemaining() == 0) {
                    payloadType = -1;
                    break;
                }
                nextByte = seiBuffer.readUnsignedByte();
                payloadType += nextByte;
            } while (nextByte == 255);
            int payloadSize = 0;
            do {
                if (seiBuffer.bytesRemaining() == 0) {
                    payloadSize = -1;
                    break;
                }
                nextByte = seiBuffer.readUnsignedByte();
                payloadSize += nextByte;
            } while (nextByte == 255);
            // This is taken before any field is read, so the jump at the end skips the whole
            // payload whatever consumeCcData consumed.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesRemaining()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }
                boolean isValidCcDescriptor = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    // 1195456820 is the "GA94" user identifier.
                    isValidCcDescriptor &= userIdentifier == 1195456820;
                }
                if (isValidCcDescriptor) {
                    consumeCcData(timestampUs, seiBuffer, outputs);
                }
            }

            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void consumeCcData(long timestampUs, ByteReader ccBuffer, TrackSink[] outputs) {
        int ccFlags = ccBuffer.readUnsignedByte();
        if ((ccFlags & 64) != 0) {
            ccBuffer.skipBytes(1);
            // The low five bits count 3-byte constructs; for example, flags 69 has bit 64 set and
            // a count of 5, giving 15 bytes.
            int sampleLength = (ccFlags & 31) * 3;
            int sampleStart = ccBuffer.position;
            for (TrackSink output : outputs) {
                // Rewinding lets each output receive the same bytes.
                ccBuffer.setPosition(sampleStart);
                output.sampleData(sampleLength, ccBuffer);
                // Long.MIN_VALUE + 1 marks an unknown time; the bytes are still written but no
                // metadata follows.
                if (timestampUs != -9223372036854775807L) {
                    output.sampleMetadata(timestampUs, 1, sampleLength, 0, null);
                }
            }
        }
    }
}
