/* Stand-in for androidx.core's ContentInfoCompat: content offered to a view. */
package j0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stores the fields exactly as given, with no flags and no checks, unlike androidx
 * ContentInfoCompat, which rejects a null clip or an out-of-range source.
 */
public final class ReceivedContent {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    public ReceivedContent(ClipData clip, int source, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }
}
