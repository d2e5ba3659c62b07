package app.fonts;

import android.net.Uri;

/**
 * One font a font provider returned: where to read it and the provider's result code (0 is OK).
 */
public final class FontInfo {

	public final Uri source;

	public final int resultCode;

	public FontInfo(final Uri source, final int resultCode) {
		this.source = source;
		this.resultCode = resultCode;
	}
}
