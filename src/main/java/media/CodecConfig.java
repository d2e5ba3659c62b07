package media;

/** The format of a track: its MIME type. */
public class CodecConfig {
   public final String mimeType;

   public CodecConfig(String mimeType) {
      this.mimeType = mimeType;
   }
}
