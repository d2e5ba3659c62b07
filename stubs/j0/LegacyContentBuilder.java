/* Stand-in for androidx.core's ContentInfoCompat builder used below API 31. */
package j0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class LegacyContentBuilder implements ContentBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ReceivedContent build() {
        // No null-clip or source-range check, unlike ContentInfoCompat's builder.
        return new ReceivedContent(clip, source, linkUri, extras);
    }
}
