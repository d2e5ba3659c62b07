/* Stand-in for androidx.core's ContentInfoCompat builder. */
package j0;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ReceivedContent build();
}
