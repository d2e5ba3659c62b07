package app.model;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Maps font files into memory.
 */
public final class FontFileReader {

	private FontFileReader() {
	}

	/**
	 * Maps the whole font read-only, or returns null when it cannot be opened. The resolver hands
	 * out file-backed streams for file and content URIs.
	 */
	public static MappedByteBuffer mapFont(final Context context, final Uri uri) {
		try(InputStream stream = context.getContentResolver().openInputStream(uri)) {
			if(!(stream instanceof FileInputStream)) {
				return null;
			}
			final FileChannel channel = ((FileInputStream)stream).getChannel();
			return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
		} catch(final IOException e) {
			return null;
		}
	}
}
