package app.common;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/**
 * The emoji font's typeface with its metadata.
 */
public final class EmojiMetadata {

	public final Typeface typeface;

	public final ByteBuffer metadata;

	public EmojiMetadata(final Typeface typeface, final ByteBuffer metadata) {
		this.typeface = typeface;
		this.metadata = metadata;
	}
}
