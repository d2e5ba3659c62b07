package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import app.fonts.FontInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Creates typefaces from provider fonts.
 */
public class TypefaceFactory {

	public static TypefaceFactory impl = new TypefaceFactory();

	/**
	 * Copies the first font with result code 0 to a temporary file and creates the typeface from
	 * it. Returns null when there is no such font or it cannot be read.
	 */
	public Typeface createFromFontInfo(final Context context, final FontInfo[] fonts, final int style) {
		for(final FontInfo font : fonts) {
			if(font.resultCode != 0) {
				continue;
			}
			File file = null;
			try(InputStream in = context.getContentResolver().openInputStream(font.source)) {
				if(in == null) {
					return null;
				}
				file = File.createTempFile(".font", null, context.getCacheDir());
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return Typeface.create(Typeface.createFromFile(file), style);
			} catch(final IOException | RuntimeException e) {
				return null;
			} finally {
				if(file != null) file.delete();
			}
		}
		return null;
	}
}
