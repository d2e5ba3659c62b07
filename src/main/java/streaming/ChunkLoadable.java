/*
 * Couples a track's URI with a Transport built from it at construction; the Transport carries
 * nothing but that URI.
 */
package streaming;

import android.net.Uri;

/** Loads one track's packets over its transport. */
public final class ChunkLoadable implements loading.LoadTask {
   public final Transport transport;

   public ChunkLoadable(Uri uri) {
      this.transport = new Transport(uri);
   }

   public static final class Transport {
      public final Uri uri;

      public Transport(Uri uri) {
         this.uri = uri;
      }
   }
}
