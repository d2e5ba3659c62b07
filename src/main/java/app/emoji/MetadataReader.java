package app.emoji;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata in an OpenType font: the "Emji" data map of the "meta" table.
 */
public final class MetadataReader {

	private static final int META_TAG = 0x6D657461; // "meta"

	private static final int EMJI_TAG = 0x456D6A69; // "Emji"

	private MetadataReader() {
	}

	/** Returns the metadata bytes as a read-only slice of the font. */
	public static ByteBuffer read(final ByteBuffer font) throws IOException {
		final ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
		try {
			final int tables = buffer.getShort(4) & 0xFFFF;
			for(int i = 0; i < tables; i++) {
				final int record = 12 + 16 * i;
				if(buffer.getInt(record) != META_TAG) {
					continue;
				}
				final int meta = buffer.getInt(record + 8);
				final int maps = buffer.getInt(meta + 12);
				for(int j = 0; j < maps; j++) {
					final int map = meta + 16 + 12 * j;
					if(buffer.getInt(map) == EMJI_TAG) {
						buffer.position(meta + buffer.getInt(map + 4));
						buffer.limit(buffer.position() + buffer.getInt(map + 8));
						return buffer.slice().asReadOnlyBuffer();
					}
				}
			}
		} catch(final IndexOutOfBoundsException | IllegalArgumentException e) {
			throw new IOException("No emoji metadata in the font", e);
		}
		throw new IOException("No emoji metadata in the font");
	}
}
