/*
 * Reads the 33-bit clock base from the adaptation field of one transport packet for one PID; any
 * missing or mismatched part yields Long.MIN_VALUE + 1.
 */
package app.model;

import bytes.ByteReader;

public abstract class TsPcrReader {
    // Returns the 33-bit program clock reference that follows the packet header, or the unset time if there is none.
    public static long readPcrFromPacket(ByteReader parsableByteArray, int packetStart, int pid) {
        parsableByteArray.setPosition(packetStart);
        if (parsableByteArray.bytesRemaining() < 5) {
            return -9223372036854775807L;
        }
        int header = parsableByteArray.readInt();
        // Bit 23 of the four header bytes is tested, and packets with it set are skipped.
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        // Mask 0x1FFF00 keeps 13 bits, which are shifted down to compare with the PID.
        if (((header & 2096896) >> 8) != pid) {
            return -9223372036854775807L;
        }
        boolean adaptationFieldExists = ((header & 32) != 0);
        if (!adaptationFieldExists) {
            return -9223372036854775807L;
        }
        // The adaptation field must hold at least 7 bytes: one flags byte and six clock bytes.
        if (parsableByteArray.readUnsignedByte() < 7) {
            return -9223372036854775807L;
        }
        if (parsableByteArray.bytesRemaining() < 7) {
            return -9223372036854775807L;
        }
        int adaptationFieldFlags = parsableByteArray.readUnsignedByte();
        if (!((adaptationFieldFlags & 16) == 16)) {
            return -9223372036854775807L;
        }
        byte[] buffer = new byte[6];
        parsableByteArray.readBytes(buffer, 0, 6);
        // This takes 32 bits from bytes 0 to 3 and the top bit of byte 4; byte 5 and the rest of
        // byte 4 are dropped.
        return ((long)(buffer[0] & 255) << 25) | ((long)(buffer[1] & 255) << 17) | ((long)(buffer[2] & 255) << 9) | ((long)(buffer[3] & 255) << 1) | ((long)(buffer[4] & 255) >> 7);
    }
}
