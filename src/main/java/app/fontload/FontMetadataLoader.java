package app.fontload;

import android.content.Context;

import app.emoji.LoaderCallback;
import app.fonts.FontInfo;

import java.util.function.Supplier;

/**
 * Loads the emoji font from a font provider; the callback is cleared once loading ends.
 */
public final class FontMetadataLoader {

	public final Object lock = new Object();

	public final Context context;

	private final Supplier<FontInfo[]> fetcher;

	public LoaderCallback callback;

	public FontMetadataLoader(final Context context, final Supplier<FontInfo[]> fetcher, final LoaderCallback callback) {
		this.context = context;
		this.fetcher = fetcher;
		this.callback = callback;
	}

	/** Fetches the fonts and returns the first one. */
	public FontInfo retrieveFont() {
		final FontInfo[] fonts = fetcher.get();
		if(fonts == null || fonts.length == 0) {
			throw new RuntimeException("No font was fetched");
		}
		return fonts[0];
	}

	public void cleanUp() {
		synchronized(lock) {
			callback = null;
		}
	}
}
